/*
 * Shows a list of budgets in a RecyclerView and narrows it by search text. The view model owns one
 * adapter. filter matches the text against each budget's client name and number, then passes the
 * matches to updateList, which sorts them newest first and redraws. RecyclerAdapter must run
 * before any row binds, because it sets the lateinit context and callback that onBindViewHolder
 * reads. Each row shows the number, client, date and total with tax, and a tap passes its budget
 * to the callback.
 */
package com.JalriVan.HandyPOS.ui.Budgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.BudgetDroid
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.POS.ModelProducts

import java.util.Locale

class BudgetsViewModel: ViewModel() {
    val mAdapter = BudgetsAdapter()

    fun filter(lstInvoices: MutableList<BudgetDroid>, text: String) {
        // Both sides are uppercased with the default locale, so "ana" matches a client named
        // "Ana". An empty text matches every budget, since any string contains the empty string.
        mAdapter.updateList(lstInvoices.filter { invoice ->  invoice.clientName.uppercase(Locale.getDefault()).contains(text.uppercase(Locale.getDefault())) || invoice.numPresu.uppercase(Locale.getDefault()).contains(text.uppercase(Locale.getDefault())) }.toMutableList())
    }

    class BudgetsAdapter : RecyclerView.Adapter<BudgetsAdapter.ViewHolder>() {
        var budgets: MutableList<BudgetDroid> = mutableListOf()
        lateinit var context : Context
        lateinit var myCallback: (BudgetDroid) -> Unit
        /**
         * Row width in pixels that bind applies; zero or a negative value keeps the width from the
         * item layout.
         */
        var widthItems = 150

        /**
         * Replaces the list and sets the context and callback the rows need, but it does not
         * notify the RecyclerView that the data changed.
         */
        fun RecyclerAdapter(_budgets: MutableList<BudgetDroid>, context: Context, _myCallback: (BudgetDroid) -> Unit) {
            this.budgets = _budgets
            this.context = context
            this.myCallback = _myCallback
        }

        class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
            private val invoiceNumber: TextView = itemView.findViewById(R.id.Txt_InvoiceNumber)
            private val clientName: TextView = itemView.findViewById(R.id.Txt_Client)
            private val date : TextView = itemView.findViewById(R.id.txt_Fecha)
            private val total : TextView = itemView.findViewById(R.id.Txt_Total)

            fun bind(budget: BudgetDroid, context: Context, widthItems : Int, myCallback: (BudgetDroid) -> Unit) {

                if (widthItems > 0) {
                    v.layoutParams.width = widthItems
                }

                // Numeric invoice numbers are zero-padded to 8 digits
                invoiceNumber.text = "# " + Extensions.splitIKP(budget.numPresu, "-", 2, budget.numPresu).let { number ->
                    if (Extensions.isNumeric(number)) number.padStart(8, '0')
                    else number
                }

                clientName.text = budget.clientName

                date.text = Extensions.toDateStringIKP(budget.fecha)

                // The shown total is total plus tax, formatted with the locale of
                // CodeShare.UserClass.user. The !! throws if that user's userData is null.
                total.text = Extensions.formatWithSomeCurrentCurrency(budget.total + budget.tax, CodeShare.UserClass.user.userData!!.locale,true)

                // The listener is set again on every bind, replacing the one left by a recycled
                // row, so a tap reports the budget shown now.
                itemView.setOnClickListener {
                    myCallback(budget)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BudgetsAdapter.ViewHolder {
            // Rows are inflated without being attached to the parent, because the RecyclerView
            // attaches them itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_invoice, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: BudgetsAdapter.ViewHolder, position: Int) {
            holder.bind(budgets[position], context, widthItems, myCallback)
        }

        override fun getItemCount(): Int {
            return budgets.size
        }

        fun updateList(list: MutableList<BudgetDroid>) {
            // sortedByDescending builds a new list, so later changes to the caller's list do not
            // change what is shown.
            budgets = list.sortedByDescending { it.fecha }.toMutableList()
            notifyDataSetChanged()
        }

        /**
         * Sorts by client name or by total. PriceAZ puts totals 30, 10, 20 in the order 10, 20,
         * 30. The price cases compare total alone, without tax.
         */
        fun updateList(list: MutableList<BudgetDroid>, sort: ModelProducts.ProductAdapter.sortBy) {
            when (sort) {
                ModelProducts.ProductAdapter.sortBy.NameAZ -> {
                    budgets = list.sortedBy { it.clientName }.toMutableList()
                }
                ModelProducts.ProductAdapter.sortBy.NameZA -> {
                    budgets = list.sortedByDescending { it.clientName }.toMutableList()
                }
                ModelProducts.ProductAdapter.sortBy.PriceAZ -> {
                    budgets = list.sortedBy { it.total }.toMutableList()
                }
                ModelProducts.ProductAdapter.sortBy.PriceZA -> {
                    budgets = list.sortedByDescending { it.total }.toMutableList()
                }
            }
            notifyDataSetChanged()
        }

    }
}
