/*
 * Holds two adapters in a ViewModel, the card list adapter defined here and
 * ReportSummaryChartAdapter, so they and their lists outlive configuration changes such as
 * rotation. ReportSummaryAdapter follows the chart adapter's pattern: RecyclerAdapter supplies the
 * list, Context and click callback before the first bind, and updateList swaps the list. Each
 * ViewHolder fills its text fields from one ReportCardData and forwards taps to the callback.
 */
package com.JalriVan.HandyPOS.ui.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ReportCardData

class ReportSummaryViewModel : ViewModel()
{
    val mAdapter = ReportSummaryAdapter()
    val mAdapterChart = ReportSummaryChartAdapter()

    class ReportSummaryAdapter : RecyclerView.Adapter<ReportSummaryAdapter.ViewHolder>() {

        var sales: List<ReportCardData> = listOf()
        lateinit var context: Context
        // lateinit like context, so binding before RecyclerAdapter has set both throws
        // UninitializedPropertyAccessException.
        lateinit var myCallback:  (ReportCardData) -> Unit
        // Default card width of 150 pixels, narrower than the chart cards' 250; zero or less keeps
        // the layout's own width.
        var widthItems = 150

        fun RecyclerAdapter(_sales: List<ReportCardData>, context: Context, _myCallback: (ReportCardData) -> Unit) {
            this.sales = _sales
            this.context = context
            this.myCallback = _myCallback
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val sale = sales[position]
            holder.bind(sale, context, widthItems, myCallback)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_report_sale_summary, parent, false))
        }

        override fun getItemCount(): Int {
           return sales.size
        }

        fun updateList(list: List<ReportCardData>) {
            this.sales = list

            notifyDataSetChanged()
        }

        class ViewHolder(view: View): RecyclerView.ViewHolder(view) {

            private val v: View = view
            private val txtCalendarTitle: TextView = view.findViewById(R.id.Txt_CalendarTitle)
            private val txtCalendarText: TextView = view.findViewById(R.id.Txt_CalendarText)
            private val txtTitle: TextView = view.findViewById(R.id.Txt_Title)
            private val txtPrice: TextView = view.findViewById(R.id.Txt_Price)
            private val txtViewDetail: TextView = view.findViewById(R.id.Txt_ViewDetail)

            fun bind(sale: ReportCardData, context: Context, widthItems: Int, myCallback: (ReportCardData) -> Unit) {

                if (widthItems > 0)
                    v.layoutParams.width = widthItems

                txtCalendarTitle.text = sale.txt_CalendarTitle
                txtCalendarText.text =  sale.txt_CalendarText
                txtTitle.text = sale.txt_Title
                txtPrice.text = sale.txt_Price

                // The listener is set again on each bind, so a recycled view reports the item it
                // currently shows, not the one it was first bound to.
                itemView.setOnClickListener { myCallback(sale) }

            }
        }

    }

}
