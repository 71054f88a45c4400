/*
 * Filters a given list of invoices by a search text and shows the matches in a list adapter. The
 * adapter keeps its own sorted copy of the list and redraws every row whenever that list is
 * replaced. Each row shows a padded invoice number, the client, a formatted date and the total
 * including tax, and reports taps through a callback. RecyclerAdapter must be called to supply the
 * context and callback before any row is bound.
 */
package com.JalriVan.HandyPOS.ui.Invoices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.JalriVan.HandyPOS.Extensions.Companion.isNumeric
import com.JalriVan.HandyPOS.Extensions.Companion.toDateStringIKP
import com.JalriVan.HandyPOS.InvoiceDroid
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.POS.ModelProducts
import java.util.Locale

class InvoicesViewModel : ViewModel() {

    val mAdapter: InvoicesAdapter = InvoicesAdapter()

    /**
     * Matching ignores case and checks both the client name and numFact. An empty text matches
     * every invoice, because any string contains "". The matches are then shown newest first
     * through updateList.
     */
    fun filter(
        lstInvoices: List<InvoiceDroid>,
        text: String
    ) {
        val filtered: MutableList<InvoiceDroid> = ArrayList()

        lstInvoices.forEach {
            if (it.clientName.uppercase(Locale.getDefault()).contains(text.uppercase(Locale.getDefault())) || it.numFact.uppercase(Locale.getDefault())
                .contains(text.uppercase(Locale.getDefault()))
            ) {
                filtered.add(it)
            }
        }
        mAdapter.updateList(filtered)
    }

    class InvoicesAdapter : RecyclerView.Adapter<InvoicesAdapter.ViewHolder>() {
        var invoices: MutableList<InvoiceDroid> = ArrayList()
        /**
         * Both lateinit fields are set only by RecyclerAdapter, so binding a row before that call
         * throws UninitializedPropertyAccessException.
         */
        lateinit var context: Context
        lateinit var myCallback: (m: InvoiceDroid) -> Unit
        /**
         * This is the width in pixels given to each row's root view; zero or a negative value
         * keeps the layout's own width.
         */
        var widthItems : Int = 150

        /**
         * Unlike updateList, this keeps the list in the given order and does not notify the
         * adapter to redraw.
         */
        fun RecyclerAdapter(
            _invoices: MutableList<InvoiceDroid>,
            context: Context,
            _myCallback: (m: InvoiceDroid) -> Unit
        ) {
            this.invoices = _invoices
            this.context = context
            this.myCallback = _myCallback
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(invoices[position], context, widthItems, myCallback)
        }

        override fun onCreateViewHolder (
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_invoice, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount() = invoices.size

        fun updateList(list: MutableList<InvoiceDroid>) {
            // sortedByDescending returns a new list, so the caller's list is not reordered.
            invoices = list.sortedByDescending {it.fecha}.toMutableList()
            notifyDataSetChanged()
        }

        fun updateList(list: MutableList<InvoiceDroid>, sort: ModelProducts.ProductAdapter.sortBy) {
            // The when must cover all four sortBy values. Names compare by character code, so
            // uppercase names sort before lowercase ones.
            invoices = when (sort) {
                ModelProducts.ProductAdapter.sortBy.PriceAZ-> list.sortedBy {it.total}.toMutableList()
                ModelProducts.ProductAdapter.sortBy.NameAZ-> list.sortedBy {it.clientName}.toMutableList()
                ModelProducts.ProductAdapter.sortBy.PriceZA-> list.sortedByDescending {it.total}.toMutableList()
                ModelProducts.ProductAdapter.sortBy.NameZA -> list.sortedByDescending {it.clientName}.toMutableList()
            }
            notifyDataSetChanged()
        }

        // Stores  and recycles views as they are scrolled off screen
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private var rootView: View = view

            private val invoiceNumber: TextView =
                itemView.findViewById(R.id.Txt_InvoiceNumber)
            private val clientName: TextView = itemView.findViewById(R.id.Txt_Client)
            private val date: TextView = itemView.findViewById(R.id.txt_Fecha)
            private val total: TextView = itemView.findViewById(R.id.Txt_Total)

            fun bind(
                invoice: InvoiceDroid,
                context: Context,
                widthItems: Int,
                myCallback: (m: InvoiceDroid) -> Unit
            ) {
                if (widthItems > 0) {
                    rootView.layoutParams.width = widthItems
                }

                val numberPart : String = Extensions.splitIKP(invoice.numFact, "-", 2, invoice.numFact)
                // Only a part that isNumeric accepts is padded, so "42" shows as "00000042"; a
                // part with eight or more characters is unchanged.
                val paddedNumber : String = if (numberPart.isNumeric()) numberPart.padStart(8, '0') else numberPart
                invoiceNumber.text = "# ${paddedNumber}"

                clientName.text = invoice.clientName

                date.text = invoice.fecha.toDateStringIKP()

                // The displayed amount includes tax, so a total of 100 with a tax of 16 shows 116.
                val total1 = invoice.total + invoice.tax
                // The !! throws when the current user has no userData.
                total.text = total1.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true)

                // The listener is set again on every bind, so a recycled row reports the invoice
                // it now shows.
                itemView.setOnClickListener { myCallback(invoice)}

            }
        }
    }
}
