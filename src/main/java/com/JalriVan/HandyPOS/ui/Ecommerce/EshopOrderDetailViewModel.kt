/*
 * Holds one e-shop order and an adapter that lists that order's invoice products in a
 * RecyclerView, sorted by name. The caller must call RecyclerAdapter with the products, a Context
 * and a click callback before any row is bound, and can call updateList later to swap in a new
 * list. Each row shows the quantity, the undiscounted price, the discount, the tax and the total,
 * formatted with the current user's locale. Tapping a row passes that product to the callback.
 */
package com.JalriVan.HandyPOS.ui.Ecommerce

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.EshopInvoiceItemWithClient
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.JalriVan.HandyPOS.InvoiceProduct
import com.JalriVan.HandyPOS.R

class EshopOrderDetailViewModel : ViewModel() {
    /**
     * Starts null, and nothing in this class sets it.
     */
    var query: EshopInvoiceItemWithClient? = null
    /**
     * Created once with the ViewModel, so the adapter and its list live as long as the ViewModel,
     * through configuration changes.
     */
    val mAdapter = EshopDetailAdapter()

    class EshopDetailAdapter : RecyclerView.Adapter<EshopDetailAdapter.ViewHolder>() {
        var invoiceProducts: MutableList<InvoiceProduct> = ArrayList()
        lateinit var context: Context
        // Row width in pixels, applied to each item view; 0 or less keeps the width from the
        // layout.
        var widthItems = 150
        lateinit var myCallback: (InvoiceProduct) -> Unit

        // Must run before the first bind: context and myCallback are lateinit, so binding without
        // this call throws UninitializedPropertyAccessException. The products are copied into a
        // new sorted list, so later changes to the caller's list are not shown.
        fun RecyclerAdapter(_invoices: List<InvoiceProduct>, context: Context, _myCallback: (InvoiceProduct) -> Unit) {
            invoiceProducts = _invoices.sortedBy { it.name }.toMutableList()
            this.context = context
            myCallback = _myCallback
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_invoice_product, parent, false)

            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return invoiceProducts.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = invoiceProducts[position]

            holder.bind(item, context, widthItems, myCallback)
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val v: View = view
            private val txtName: TextView = view.findViewById(R.id.txt_Name)
            private val txtSubtotal: TextView = view.findViewById(R.id.txt_Subtotal)
            private val txtDiscount: TextView = view.findViewById(R.id.txt_Discount)
            private val txtTax: TextView = view.findViewById(R.id.txt_Tax)
            private val total: TextView = view.findViewById(R.id.Txt_Total)

            fun bind(invoiceProduct: InvoiceProduct, context: Context, widthItems: Int, myCallback: (InvoiceProduct) -> Unit) {
                if (widthItems > 0) {
                    v.layoutParams.width = widthItems
                }

                // Removes embedded line breaks from the product name.
                txtName.text = invoiceProduct.name.replace("\n", "")
                // Only the subtotal is shown per unit, with a bold quantity prefix. The discount,
                // tax and total lines below are multiplied by cantidad: taxAmount 1.5 with
                // cantidad 4 shows 6.0 before formatting. Each line throws NullPointerException if
                // userData is null.
                txtSubtotal.text = HtmlCompat.fromHtml("<b>" + invoiceProduct.cantidad + "x</b> " + invoiceProduct.totalWithoutDiscount.formatWithSomeCurrentCurrency(CodeShare.user.userData!!.locale, true), HtmlCompat.FROM_HTML_MODE_LEGACY)
                txtDiscount.text = "-" + (invoiceProduct.discountAmount * invoiceProduct.cantidad).formatWithSomeCurrentCurrency(CodeShare.user.userData!!.locale, true) + "(-" + invoiceProduct.descuento + "%)"

                txtTax.text = "+" + (invoiceProduct.taxAmount * invoiceProduct.cantidad).formatWithSomeCurrentCurrency(CodeShare.user.userData!!.locale, true) + "(+" + invoiceProduct.tax + "%)"

                total.text = (invoiceProduct.totalWithTax * invoiceProduct.cantidad).formatWithSomeCurrentCurrency(CodeShare.user.userData!!.locale, true)

                // Set on every bind, so a recycled view drops the listener of the product it
                // showed before.
                v.setOnClickListener { myCallback(invoiceProduct) }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateList(list: List<InvoiceProduct>) {
            // Replaces and redraws the whole list; no per-item diff is made.
            invoiceProducts = list.sortedBy { it.name }.toMutableList()
            notifyDataSetChanged()
        }
    }
}
