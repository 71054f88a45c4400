/*
 * Holds two separate plan-list adapters for RecyclerViews. A caller passes plans, a context and a
 * click callback through RecyclerAdapter, and may later swap the list with updateList; both keep
 * plans sorted by ascending price. Each row shows a plan's title, description and price, gets a
 * check mark and blue shadow when it counts as current, and reports taps to the callback.
 */
package com.JalriVan.HandyPOS.ui.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.CodeShare.UserClass
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Plan
import com.JalriVan.HandyPOS.R

class PlansViewModel : ViewModel() {
    val mAdapter: PlansAdapter = PlansAdapter()
    val mAdapter2: PlansAdapter = PlansAdapter()

    class PlansAdapter : RecyclerView.Adapter<PlansAdapter.ViewHolder>() {
        var myPlans: MutableList<Plan> = ArrayList()
        lateinit var myCallback: (Plan) -> Unit
        lateinit var context: Context
        // Must run before any row binds, because context and myCallback are lateinit and
        // onBindViewHolder reads both; it does not notify the view itself.
        fun RecyclerAdapter(_plans: List<Plan>, context: Context, _myCallback: (Plan) -> Unit) {
            // sortedBy is stable and returns a new list: prices 5, 0, 5 become 0, 5, 5, with the
            // two fives kept in input order.
            myPlans = _plans.sortedBy { f -> f.price }.toMutableList()
            this.context = context
            myCallback = _myCallback
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(myPlans[position], context, myCallback);
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_plan, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return myPlans.size
        }

        class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            private var view: View = v
            private var imgCheck: ImageView = v.findViewById(R.id.Img_Check)
            private var txtTitle: TextView = v.findViewById(R.id.Txt_Title)
            private var txtDesc: TextView = v.findViewById(R.id.Txt_Desc)
            private var txtTotal: TextView = v.findViewById(R.id.Txt_Total)
            private var txtViewDetail: TextView = v.findViewById(R.id.Txt_ViewDetail)
            private var mainConstrainLayout: ConstraintLayout = v.findViewById(R.id.MainConstrainLayout)

            /**
             * Each branch sets both the check icon and the detail label, and the background is
             * then chosen from that icon's visibility, so a recycled holder never keeps a stale
             * highlight.
             */
            fun bind(plan: Plan, context: Context, myCallback: (Plan) -> Unit) {
                // With no active plan, the starter plan is shown as the current one
                if (UserClass.listOfPlan.filter { f -> f.playStat == 1 }.count() == 0 && plan.id_Subcription == 1L) {
                    txtViewDetail.text = getString(R.string.ViewDetail)
                    imgCheck.visibility = View.VISIBLE
                } else if (plan.playStat == 1) {
                    txtViewDetail.text = getString(R.string.ViewDetail)
                    imgCheck.visibility = View.VISIBLE
                } else {
                    imgCheck.visibility = View.GONE
                    txtViewDetail.text = getString(R.string.ViewAndSelect)
                }
                // With store details, titles containing '(' are shortened through splitIKP with
                // index 0 and then trimmed; the price string is shown as given.
                plan.getSplan?.apply {
                    txtTitle.text = if (title.contains("(")) title.splitIKP("(", 0).trim() else title
                    txtDesc.text = description
                    txtTotal.text = price
                } ?: kotlin.run {
                    if (plan.id_Subcription == 1L) {
                        txtTitle.text = getString(R.string.Start)
                        txtDesc.text = getString(R.string.StartPlanDesc)
                        txtTotal.text = formatWithSomeCurrentCurrency(0.0, UserClass.user.userData!!.locale, false)
                    } else {
                        txtTitle.text = "----"
                        txtDesc.text = ""
                        txtTotal.text = getString(R.string.Zero)
                    }
                }
                if (imgCheck.visibility == View.VISIBLE) {
                    mainConstrainLayout.setBackgroundResource(R.drawable.shadow_blue_background)
                } else {
                    mainConstrainLayout.setBackgroundResource(R.drawable.shadow_background)
                }

                // The listener is set anew on each bind, so a recycled row always reports the plan
                // it currently shows.
                itemView.setOnClickListener {
                    myCallback(plan)
                }
            }
        }

        // Keeps the context and callback from RecyclerAdapter, so that method must have run before
        // rows bind.
        fun updateList(list: List<Plan>) {
            myPlans = list.sortedBy { f -> f.price }.toMutableList()
            notifyDataSetChanged()
        }
    }
}
