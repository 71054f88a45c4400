/*
 * Shows report summary cards in a RecyclerView grid, each with an image, a title and a table built
 * from prebuilt row views. The view model holds one summary adapter and one chart adapter. The
 * summary adapter needs RecyclerAdapter to be called with rows, context and callback before
 * binding, and updateList replaces the rows. spanSizeLookup lets a GridLayoutManager give each
 * card as many columns as its columns value.
 */
package com.JalriVan.HandyPOS.ui.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ReportCardDataPeriod

class ReportByPeriodViewModel : ViewModel() {

    class ReportSummaryPeriodAdapter : RecyclerView.Adapter<ReportSummaryPeriodAdapter.ViewHolder>() {

        var data: List<ReportCardDataPeriod> = ArrayList()
        lateinit var myCallback: (data: ReportCardDataPeriod) -> Unit
        lateinit var context: Context
        /**
         * For both sizes, -1 means no fixed size from the adapter; only positive values override
         * the layout.
         */
        var widthItems = -1
        var heightItems = -1


        fun RecyclerAdapter(_data: List<ReportCardDataPeriod>, context: Context, _myCallback: (data: ReportCardDataPeriod) -> Unit) {
            this.data = _data
            this.context = context
            this.myCallback = _myCallback
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = data[position]
            holder.bind(item, context, widthItems, heightItems, myCallback)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v_ = LayoutInflater.from(parent.context).inflate(R.layout.item_report_sale_summary_period, parent, false)
            return ViewHolder(v_)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {

            private val itemImg = v.findViewById<View>(R.id.Img_ItemImg) as ImageView
            private val txtTitle = v.findViewById<View>(R.id.Txt_Title) as TextView
            private val table = v.findViewById<View>(R.id.table) as TableLayout


            fun bind(data: ReportCardDataPeriod, context: Context, widthItems: Int, heightItems: Int, myCallback: (data: ReportCardDataPeriod) -> Unit) {

                if (widthItems > 0) {
                    v.layoutParams.width = widthItems
                }

                // A card that wraps its width is stretched to the parent's width, but only when
                // the adapter sets no width.
                if (data.width == ViewGroup.LayoutParams.WRAP_CONTENT && widthItems == -1) {
                    v.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }

                if (heightItems > 0) {
                    v.layoutParams.height = heightItems
                }

                // The card's own height is applied after the adapter's, so it wins; with
                // heightItems 300 and data.height 500 the row is 500 high.
                if (data.height > 0) {
                    v.layoutParams.height = data.height
                }

                itemImg.setImageResource(data.imageResource)

                txtTitle.text = data.txt_Title

                // The table is cleared on every bind and filled with this card's rows.
                table.removeAllViews()
                // A row view may still be attached to the table of another card from an earlier
                // bind, and a View can have only one parent, so it is detached first. A failing
                // row is skipped, and the remaining rows are still added.
                for (r in data.tableReport.mTableLayout) {
                    try {
                        (r.first.parent as? ViewGroup)?.removeView(r.first)
                        table.addView(r.first, r.second)
                    }
                    catch (e: Exception){
                    }
                }

                for(h in data.tableReport.headers) {
                    if(h.isStretchCol) {
                        // The column index is the header's position in the headers list.
                        table.setColumnStretchable(data.tableReport.headers.indexOf(h),true)
                    }
                }

                itemView.setOnClickListener { myCallback(data) }
            }

        }

        fun updateList(list: List<ReportCardDataPeriod>) {
            data = list
            notifyDataSetChanged()
        }

        /**
         * Created once on first use; it reads data at call time, so it follows lists set later by
         * updateList.
         */
        val spanSizeLookup: GridLayoutManager.SpanSizeLookup by lazy {
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return data[position].columns
                }
            }
        }


    }

    val mAdapter = ReportSummaryPeriodAdapter()
    val mAdapterChart = ReportSummaryChartAdapter()

}
