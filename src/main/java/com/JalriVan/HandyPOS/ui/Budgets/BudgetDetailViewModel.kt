/*
 * Keeps one adapter in a ViewModel, so it outlives configuration changes, and lists invoice
 * products sorted by name in a RecyclerView. RecyclerAdapter must run first to supply the
 * products, context and click callback, because onBindViewHolder hands the lateinit context and
 * callback to each ViewHolder and reading them unset throws. updateList later swaps in a new
 * sorted copy and redraws every row. Each row formats its amounts with the current user's locale.
 */
package com.JalriVan.HandyPOS.ui.Budgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.CodeShare.UserClass
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.JalriVan.HandyPOS.InvoiceProduct
import com.JalriVan.HandyPOS.R

class BudgetDetailViewModel : ViewModel() {
    val mAdapter: BudgetDetailAdapter = BudgetDetailAdapter()


    class BudgetDetailAdapter : RecyclerView.Adapter<BudgetDetailAdapter.ViewHolder>() {
        // Define the data set for your RecyclerView adapter
        var invoiceProducts: MutableList<InvoiceProduct> = mutableListOf()
        lateinit var context: Context
        // Row width in pixels forced onto each row; zero or less keeps the layout file's width.
        var widthItems: Int = 150
        lateinit var myCallback: (InvoiceProduct) -> Unit

        // A plain method, not a constructor; it stores a sorted mutable copy, so later edits to
        // the caller's list are not shown.
        fun RecyclerAdapter(
            _invoices: List<InvoiceProduct>,
            context: Context,
            _myCallback: (InvoiceProduct) -> Unit
        ) {
            this.invoiceProducts = _invoices.sortedBy { it.name }.toMutableList()
            this.context = context
            this.myCallback = _myCallback
        }

        override fun onBindViewHolder(holder: BudgetDetailAdapter.ViewHolder, position: Int) {
            val item: InvoiceProduct = invoiceProducts[position]
            holder.bind(item, context, widthItems, myCallback)

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_invoice_product, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = invoiceProducts.size

        fun updateList(list: List<InvoiceProduct>) {
            invoiceProducts = list.sortedBy { it.name }.toMutableList()
            // Redraws all rows, since the new list may differ anywhere.
            notifyDataSetChanged()
        }

        // Provide a reference to the views for each data item
        class ViewHolder  constructor(view: View) : RecyclerView.ViewHolder(view) {
            private val v: View = view
            private val txtName: TextView = view.findViewById(R.id.txt_Name)
            private val txtSubtotal: TextView = view.findViewById(R.id.txt_Subtotal)
            private val txtDiscount: TextView = view.findViewById(R.id.txt_Discount)
            private val txtTax: TextView = view.findViewById(R.id.txt_Tax)
            private val total: TextView = view.findViewById(R.id.Txt_Total)

            fun bind(
                invoiceProduct: InvoiceProduct,
                context: Context,
                widthItems: Int,
                myCallback: (InvoiceProduct) -> Unit
            ) {
                // Skipping non-positive values also keeps special widths such as MATCH_PARENT
                // (-1).
                if (widthItems > 0){
                    v.layoutParams.width = widthItems
                }
                txtName.text =  invoiceProduct.name.replace("\n", "")
                // The subtotal shows totalWithoutDiscount after the count without multiplying it,
                // e.g. "3x" then the formatted amount; userData!! throws if no user data is
                // loaded.
                txtSubtotal.text = "${invoiceProduct.cantidad}x${
                    (invoiceProduct.totalWithoutDiscount).formatWithSomeCurrentCurrency(
                        UserClass.user.userData!!.locale, true)}"
                // Amount is discountAmount times cantidad, e.g. 2.5 and 4 give -10 formatted, then
                // the percentage in brackets.
                txtDiscount.text = "-${
                    (invoiceProduct.discountAmount * invoiceProduct.cantidad).formatWithSomeCurrentCurrency(
                        UserClass.user.userData!!.locale, true)}" +
                        "(-${invoiceProduct.descuento}%)"
                txtTax.text = "+${
                    (invoiceProduct.taxAmount * invoiceProduct.cantidad).formatWithSomeCurrentCurrency(
                        UserClass.user.userData!!.locale, true)}"+
                        "(+${invoiceProduct.tax}%)"

                total.text = (invoiceProduct.totalWithTax * invoiceProduct.cantidad).formatWithSomeCurrentCurrency(
                    UserClass.user.userData!!.locale, true)


                // Set again on every bind so a recycled row reports the item it now shows.
                itemView.setOnClickListener {
                    myCallback(invoiceProduct)
                }
            }
        }

    }
}
