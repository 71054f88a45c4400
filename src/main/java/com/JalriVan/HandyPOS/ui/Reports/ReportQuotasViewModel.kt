/*
 * Keeps one quota-card adapter in a ViewModel so the same instance serves each new fragment view.
 * RecyclerAdapter must be called first to set the data, context and click callback. updateList
 * then swaps in new data and redraws every row. Each bound card takes the width the fragment
 * computed, an icon chosen by quota type, a "used of max" text, and a warning whose style depends
 * on how close used is to max.
 */
package com.JalriVan.HandyPOS.ui.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.PlanTypesQ
import com.JalriVan.HandyPOS.R

class ReportQuotasViewModel : ViewModel() {

    val mAdapter = SubsQuotasAdapter()

    class SubsQuotasAdapter() : RecyclerView.Adapter<SubsQuotasAdapter.ViewHolder>() {
        var data: List<PlanTypesQ> = listOf()
        lateinit var context: Context
        lateinit var myCallback: (data: PlanTypesQ) -> Unit
        // Card width in pixels; the fragment overwrites the default, and bind applies it only when
        // it is positive.
        var widthItems: Int = 150

        // Sets the fields without notifying, so it suits the first setup before the adapter is
        // attached.
        fun RecyclerAdapter(
            _data: List<PlanTypesQ>,
            context: Context,
            _myCallback: (data: PlanTypesQ) -> Unit
        ) {
            data = _data
            this.context = context
            myCallback = _myCallback
        }

        override fun onBindViewHolder(holderRecyc: ViewHolder, position: Int) {
            val item = data[position]
            holderRecyc.bind(item, context, widthItems, myCallback)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.item_subs_quota, parent, false)
            return ViewHolder(v)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        fun updateList(list: List<PlanTypesQ>) {
            data = list
            // The whole list is rebound, because there is no per-item diff.
            notifyDataSetChanged()
        }

        class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {

            private val itemImg = v.findViewById<View>(R.id.Image) as ImageView
            private val txtTitle = v.findViewById<View>(R.id.Txt_Title) as TextView
            private val txtQuota = v.findViewById<View>(R.id.Txt_Quota) as TextView
            private val txtWarning = v.findViewById<View>(R.id.Txt_Warning) as TextView

            fun bind(
                data: PlanTypesQ,
                context: Context,
                widthItems: Int,
                myCallback: (data: PlanTypesQ) -> Unit
            ) {
                if (widthItems > 0) {
                    v.layoutParams.width = widthItems
                }

                // Types 5 and 6 share one icon; any other type leaves whatever image the recycled
                // view already had.
                when (data.type) {
                    1 -> itemImg.setImageResource(R.drawable.icon_product)
                    2 -> itemImg.setImageResource(R.drawable.icon_invoice2)
                    3 -> itemImg.setImageResource(R.drawable.icon_ecommerce2)
                    4 -> itemImg.setImageResource(R.drawable.icon_budget)
                    5 -> itemImg.setImageResource(R.drawable.ic_clients)
                    6 -> itemImg.setImageResource(R.drawable.ic_clients)
                    else -> {
                    }
                }

                txtTitle.text = data.name

                // "$" takes the used amount and "#" takes the max, for example "3" and "10".
                txtQuota.text = Extensions.getString(R.string.AmountOf)
                    .replace("$", "${data.used}")
                    .replace("#", "${data.max}")

                // Checks are ordered from the worst case down. With max 10: used 11 means
                // exceeded, 10 means exhausted, 7 to 9 means almost exceeded (yellow), and 6 or
                // less hides the warning. Used 0 with max 0 counts as exhausted.
                if (data.used > (data.max)) {
                    txtWarning.visibility = View.VISIBLE
                    txtWarning.text = Extensions.getString(R.string.WarningPlanExceeded)
                        .replace("$", "${data.max}")
                    Extensions.setStyle(txtQuota, R.style.RedWithShadowLightBlackBold_NoFont)

                } else {
                    if (data.used == (data.max)) {
                        txtWarning.visibility = View.VISIBLE
                        txtWarning.text = Extensions.getString(R.string.WarningPlanExhausted)
                            .replace("$", "${data.max}")
                        Extensions.setStyle(txtQuota, R.style.RedWithShadowLightBlackBold_NoFont)
                    } else {
                        // The comparison is done in Double, so with max 5 the threshold is 3.5 and
                        // used 4 already triggers the yellow warning.
                        if (data.used >= (data.max * 0.7)) {
                            txtWarning.visibility = View.VISIBLE
                            txtWarning.text = Extensions.getString(R.string.WarningPlanAlmostExceeded)
                                .replace("$", "${data.max}")
                            Extensions.setStyle(
                                txtQuota,
                                R.style.YellowWithShadowLightBlackBold_NoFont
                            )
                        } else {
                            txtWarning.visibility = View.GONE
                            Extensions.setStyle(
                                txtQuota,
                                R.style.BlackWithShadowLightBlueBold_NoFont
                            )
                        }
                    }
                }

                //region --------- OnClickListener

                itemView.setOnClickListener {
                    // This hands the bound quota to the callback given to RecyclerAdapter.
                    myCallback(data)
                }

                //endregion -------- OnClickListener
            }
        }
    }
}
