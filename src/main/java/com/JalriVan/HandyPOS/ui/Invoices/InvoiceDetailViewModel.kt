/*
 * Shows an invoice's products as RecyclerView rows sorted by name, with one adapter held by the
 * view model. The caller must first pass items, a context and a click callback to RecyclerAdapter,
 * because binding reads the lateinit context and callback. updateList later replaces the items and
 * redraws every row. Each row shows the name, quantity times unit price, discount and tax for the
 * whole quantity, and the total, formatted with the current user's locale.
 */
package com.JalriVan.HandyPOS.ui.Invoices

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.JalriVan.HandyPOS.InvoiceProduct
import com.JalriVan.HandyPOS.R

class InvoiceDetailViewModel : ViewModel() {
    val mAdapter: InvoicesDetailAdapter

    init {
        // Built once in init, so the rows and callback last as long as this view model does.
        mAdapter = InvoicesDetailAdapter()
    }



    class InvoicesDetailAdapter : RecyclerView.Adapter<InvoicesDetailAdapter.ViewHolder>() {
        var invoiceProducts: MutableList<InvoiceProduct> = ArrayList()
        lateinit var context: Context
        /**
         * Row width in pixels, applied to each bound row's layout params.
         */
        var widthItems = 150
        lateinit var myCallback: (InvoiceProduct) -> Unit

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val v: View = view
            private val txtName = view.findViewById(R.id.txt_Name) as TextView
            private val txtSubtotal = view.findViewById(R.id.txt_Subtotal) as TextView
            private val txtDiscount = view.findViewById(R.id.txt_Discount) as TextView
            private val txtTax = view.findViewById(R.id.txt_Tax) as TextView
            private val total = view.findViewById(R.id.Txt_Total) as TextView

            fun bind(
                invoiceProduct: InvoiceProduct,
                context: Context,
                widthItems: Int,
                myCallback: (InvoiceProduct) -> Unit
            ) {
                // Zero or negative values leave the width from the inflated layout unchanged.
                if (widthItems > 0) {
                    v.layoutParams.width = widthItems
                }
                // Line breaks are removed so the name reads as one line.
                txtName.text = invoiceProduct.name.replace("\n", "")
                // The price is not multiplied here: cantidad 3 and totalWithoutDiscount 10 give
                // "3x" followed by 10 formatted. userData must be set before binding, or the !!
                // throws.
                txtSubtotal.text = "${invoiceProduct.cantidad}x${invoiceProduct.totalWithoutDiscount.formatWithSomeCurrentCurrency(
                        CodeShare.UserClass.user.userData!!.locale,
                        true
                )}"
                // The per-unit discount is scaled by quantity (2.5 × 3 = 7.5) and followed by the
                // percentage in parentheses.
                txtDiscount.text = "-${
                    (invoiceProduct.discountAmount * invoiceProduct.cantidad).formatWithSomeCurrentCurrency(
                            CodeShare.UserClass.user.userData!!.locale,
                            true
                    )
                }(-${invoiceProduct.descuento}%)"
                txtTax.text = "+${
                    (invoiceProduct.taxAmount * invoiceProduct.cantidad).formatWithSomeCurrentCurrency(
                            CodeShare.UserClass.user.userData!!.locale,
                            true
                    )
                }(+${invoiceProduct.tax}%)"
                total.text =
                    (invoiceProduct.totalWithTax * invoiceProduct.cantidad).formatWithSomeCurrentCurrency(
                            CodeShare.UserClass.user.userData!!.locale,
                            true
                    )
                // The listener is set again on every bind, so a recycled row reports the product
                // it now shows.
                itemView.setOnClickListener {
                    myCallback(invoiceProduct)
                }
            }
        }

        // Sets the items (sorted by name), the context and the click callback
        fun RecyclerAdapter(
            _invoices: List<InvoiceProduct>,
            context: Context,
            _myCallback: (InvoiceProduct) -> Unit
        ) {
            // sortedBy returns a new list, so the caller's list is left unchanged; items with
            // equal names keep their input order.
            invoiceProducts = _invoices.sortedBy { it.name }.toMutableList()
            this.context = context
            myCallback = _myCallback
        }

        /**
         * If RecyclerAdapter has not run yet, reading the lateinit context or callback throws.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(invoiceProducts[position], context, widthItems, myCallback)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_invoice_product,
                    parent,
                    false
                )
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return invoiceProducts.size
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateList(list: List<InvoiceProduct>) {
            invoiceProducts = list.sortedBy { it.name }.toMutableList()
            // There is no diffing, so every row is rebound after each update.
            notifyDataSetChanged()
        }
    }
}
