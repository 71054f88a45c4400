/*
 * Shows report cards in a RecyclerView, one per ReportCardDataChart, each drawn as either a line
 * chart or a pie chart. The owner calls RecyclerAdapter first to hand over the list, the Context
 * and the callback. Later it swaps the list through updateList, which redraws every card. Each
 * ViewHolder has both chart views in its layout. On bind it shows the one chosen by chartType (0
 * line, 1 pie), hides the other and sets that chart's data and styling again, because recycled
 * holders keep whatever the previous item left.
 */
package com.JalriVan.HandyPOS.ui.Reports

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.CustomMarker
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ReportCardDataChart
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.PercentFormatter

class ReportSummaryChartAdapter : RecyclerView.Adapter<ReportSummaryChartAdapter.ViewHolder>()
{
    /**
     * Starts empty, so no cards render until RecyclerAdapter or updateList supplies data.
     */
    var sales: List<ReportCardDataChart> = listOf()
    /**
     * lateinit, so binding any item before RecyclerAdapter has run throws
     * UninitializedPropertyAccessException, because onBindViewHolder reads this field and
     * myCallback.
     */
    lateinit var context : Context
    lateinit var myCallback:  (ReportCardDataChart) -> Unit
    /**
     * Card width in pixels, applied in bind; zero or a negative value keeps the width from the
     * item layout.
     */
    var widthItems = 250

    /**
     * Sets all three fields together and replaces any earlier list without notifying the
     * RecyclerView, so it belongs before the adapter shows data, or should be followed by
     * updateList.
     */
    fun RecyclerAdapter(_sales: List<ReportCardDataChart>, context: Context, _myCallback: (ReportCardDataChart) -> Unit)
    {
        this.sales = _sales
        this.context = context
        this.myCallback = _myCallback
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) 
    {
        val sale = sales[position]
        holder.bind(sale, context,widthItems, myCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder 
    {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_report_sale_summary_chart, parent, false))
    }

    override fun getItemCount(): Int 
    {
       return sales.size
    }

    /**
     * notifyDataSetChanged has no per-item diff, so every visible card is rebound and its chart
     * animation replays.
     */
    fun updateList(list: List<ReportCardDataChart>)
    {
        this.sales = list
        notifyDataSetChanged()
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) 
    {
        private val v = view
        private val txtTitle: TextView = view.findViewById(R.id.Txt_Title)
        private val lineChart: LineChart = view.findViewById(R.id.lineChart)
        private val pieChart: PieChart = view.findViewById(R.id.pieChart)
        /**
         * Captured once, when the holder is built and before any bind changes the chart. Every
         * later bind can then restore the stock x-axis formatter, label count and renderer after
         * an item that used title labels or the multi-line renderer.
         */
        private val defaultXFormatter = lineChart.xAxis.valueFormatter
        private val defaultXLabelCount = lineChart.xAxis.labelCount
        private val defaultXRenderer = lineChart.rendererXAxis

        fun bind(sale: ReportCardDataChart, context: Context, widthItems: Int, myCallback: (ReportCardDataChart) -> Unit)
        {
            if( widthItems > 0 )
                v.layoutParams.width = widthItems

            txtTitle.text = sale.txt_Title

            // Only 0 and 1 are handled; any other chartType changes neither chart, so visibility
            // and data stay as the last item bound to this holder left them.
            when(sale.chartType)
            {
                0 -> { //normal chart type
                    pieChart.visibility = View.GONE
                    lineChart.visibility = View.VISIBLE

                    val data = LineData()

                    // An empty first series adds no dataset, and the second series can still be
                    // drawn on its own.
                    if(sale.entriesOrData.size > 0)
                    {
                        val lineDataSet =  LineDataSet(sale.entriesOrData, sale.leyendLineX  )
                        lineDataSet.setDrawValues(false)
                        lineDataSet.lineWidth = 3f
                        // The fill under the line is drawn only when there is no second series.
                        if(sale.entriesOrData2.size == 0) {
                            lineDataSet.setDrawFilled(true)
                            lineDataSet.fillDrawable = AppCompatResources.getDrawable(context, R.drawable.background_chart)
                            lineDataSet.fillAlpha = 50
                        }
                        lineDataSet.setColors(intArrayOf(R.color.colorBlueCalendar), context)
                        // Circles are gray when the line stands alone, and blue to match the line
                        // when a second series is drawn beside it.
                        val colorId = if(sale.entriesOrData2.size == 0) R.color.colorTextGray else R.color.colorBlueCalendar
                        lineDataSet.setCircleColor(context.resources.getColor(colorId))

                        data.addDataSet(lineDataSet)
                    }
                    if(sale.entriesOrData2.size > 0)
                    {
                        // Uses its own legend label, leyendLineX2, and an orange line and circles
                        // to set it apart from the first series.
                        val lineDataSet2 =  LineDataSet(sale.entriesOrData2, sale.leyendLineX2  )
                        lineDataSet2.setDrawValues(false)
                        lineDataSet2.setDrawFilled(false)
                        lineDataSet2.lineWidth = 3f
                        lineDataSet2.setColors(intArrayOf(R.color.colorOrange), context)
                        lineDataSet2.setCircleColor(context.resources.getColor(R.color.colorOrange))

                        data.addDataSet(lineDataSet2)
                    }
                    lineChart.xAxis.labelRotationAngle =0F
                    // Axis labels start from the chart's own defaults on every bind.
                    lineChart.xAxis.valueFormatter = defaultXFormatter
                    lineChart.xAxis.setLabelCount(defaultXLabelCount, false)
                    lineChart.setXAxisRenderer(defaultXRenderer)

                    if(sale.pieTitles.size > 0)
                    {
                        // Each point's x value indexes into pieTitles, so x = 2 shows
                        // pieTitles[2]. Passing true forces exactly pieTitles.size labels: seven
                        // titles give seven evenly spaced labels.
                        lineChart.xAxis.valueFormatter = IndexAxisValueFormatter(sale.pieTitles)
                        lineChart.xAxis.setLabelCount(sale.pieTitles.size, true)
                        // Only the first title is checked for a line break; the later titles
                        // decide nothing.
                        val labelText = sale.pieTitles[0]
                        // multi-line labels need the custom renderer
                        if(labelText.contains("\n")) {
                            lineChart.setXAxisRenderer (
                                CustomXAxisRenderer(lineChart.viewPortHandler, lineChart.xAxis, lineChart.getTransformer(YAxis.AxisDependency.LEFT))
                            )

                        }

                    }

                    data.setValueFormatter(MyValueFormatter())

                    val legend = lineChart.legend
                    legend.textSize = 14f
                    lineChart.data = data

                    lineChart.axisRight.isEnabled = false
                    lineChart.setTouchEnabled(true)
                    lineChart.setPinchZoom(true)

                    lineChart.description.text = sale.leyendTitleX
                    // Coordinates are in pixels from the chart's top-left corner.
                    lineChart.description.setPosition(210F,30F)
                    lineChart.setNoDataText("No data")

                    // The one-second reveal along x replays each time the card is bound, including
                    // when it scrolls back into view.
                    lineChart.animateX(1000, Easing.EaseInExpo)

                    // A new marker is made on every bind and replaces the marker from the previous
                    // item.
                    val mv = CustomMarker(context, R.layout.marker_view)
                    lineChart.setMarker(mv);
                }
                1 -> { //pie type chart
                    pieChart.visibility = View.VISIBLE
                    lineChart.visibility = View.GONE

                    pieChart.description.isEnabled = false
                    // Slices show shares of the total: values 30 and 10 become 75 and 25, which
                    // PercentFormatter below prints with a percent sign.
                    pieChart.setUsePercentValues(true)
                    pieChart.rotationAngle = 0F
                    pieChart.isRotationEnabled = true
                    pieChart.isHighlightPerTapEnabled = true

                    // The negative top and bottom offsets pull the pie closer to the card edges.
                    pieChart.setExtraOffsets(5f, -5f, 10f, -12f);
                    pieChart.isDrawHoleEnabled = true
                    pieChart.setHoleColor(Color.WHITE)

                    pieChart.setDrawEntryLabels(false)
                    pieChart.setTransparentCircleColor(Color.WHITE)
                    pieChart.setTransparentCircleAlpha(110)
                    pieChart.setHoleRadius(35F)
                    pieChart.setTransparentCircleRadius(40F)
                    
                    val dataSet =  PieDataSet(sale.pieEntriesOrData,sale.leyendLineX  )
                    dataSet.setDrawValues(true)

                    // Resource ids are resolved through the Context. With more than three slices
                    // the colors repeat, so the fourth slice takes the first color.
                    dataSet.setColors(intArrayOf(R.color.colorBlueCalendar,R.color.colorOrange,R.color.colorOrangeLight), context)
                    dataSet.valueTextSize = 14F
                    val pieData =  PieData(dataSet)
                    pieData.setValueFormatter(PercentFormatter())
                    pieData.setValueTextSize(14F)
                    pieData.setValueTextColor(Color.WHITE)
                    val legend = pieChart.legend
                    legend.textSize = 14f

                    pieChart.data = pieData
                    pieChart.animateXY(1000, 1000)
                }
            }
        }
    }

}
