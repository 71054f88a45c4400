/*
 * Holds one RecyclerView adapter that lists e-shop orders, newest first, with a status line for
 * each. filter keeps the orders matching a search text and hands them to the adapter, which sorts
 * them again and redraws every row. RecyclerAdapter must run before the first bind, because
 * onBindViewHolder reads the lateinit context and callback. Each row shows the invoice number,
 * client, date, total and a status whose text and colour depend on void, payment and shipping
 * state.
 */
package com.JalriVan.HandyPOS.ui.Ecommerce

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.EshopInvoiceItem
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.R
import java.util.Locale

class EshopOrdersViewModel : ViewModel() {
    val mAdapter: E_ShopAdapter
    init {
        mAdapter = E_ShopAdapter()
    }

    /**
     * An empty text matches every order, since contains("") is true, so filtering with "" restores
     * the full list sorted by fecha.
     */
    fun filter(lstOrders: List<EshopInvoiceItem>, text: String) {
        val filteredList: MutableList<EshopInvoiceItem> = ArrayList()
        // keep the orders whose client name or invoice number contains the text, ignoring case
        for (item in lstOrders) {
            if (
                item.client.nombre.uppercase(Locale.getDefault()).contains(text.uppercase(Locale.getDefault())) ||
                item.numFact.uppercase(Locale.getDefault()).contains(text.uppercase(Locale.getDefault()))){
                filteredList.add(item)
            }
        }
        mAdapter.updateList(filteredList.sortedByDescending { it.fecha }.toMutableList())
    }

    class E_ShopAdapter : RecyclerView.Adapter<E_ShopAdapter.ViewHolder>(){
        var orders = mutableListOf<EshopInvoiceItem>()
        /**
         * Row width in pixels that bind applies to each item; 0 or a negative value leaves the
         * width from the layout.
         */
        var widthItems : Int = 200
        lateinit var context : Context
        lateinit var myCallback: (EshopInvoiceItem) -> Unit
        /**
         * @param _orders: items to use
         * @param context: context used by the items
         * @param _myCallback: called when an item is clicked
         **/
        fun RecyclerAdapter(_orders : MutableList<EshopInvoiceItem>, context : Context, _myCallback: (EshopInvoiceItem) -> Unit){
            this.orders = _orders
            this.context = context
            myCallback = _myCallback
        }

        class ViewHolder(view: View):RecyclerView.ViewHolder(view){
            private val v = view

            private val invoiceNumber : TextView = view.findViewById(R.id.Txt_InvoiceNumber)
            private val clientName : TextView = view.findViewById(R.id.Txt_Client)
            private val date : TextView = view.findViewById(R.id.txt_Fecha)
            private val txtStatus : TextView = view.findViewById(R.id.txt_Status)
            private val total : TextView = view.findViewById(R.id.Txt_Total)

            /**
             * The checks run in a fixed order: estado 0 wins over everything, then an unpaid
             * order, and only a paid order shows its shipping status.
             */
            fun bind(order: EshopInvoiceItem , context: Context, widthItems :Int, myCallback: (EshopInvoiceItem) -> Unit){
                if(widthItems > 0){
                    v.layoutParams.width = widthItems
                }

                val isPaid = order.isPaid

                invoiceNumber.text = order.numFact
                clientName.text = order.client.nombre

                date.text = Extensions.toDateStringIKP(order.fecha)

                if (order.estado == 0){//Is void
                    txtStatus.text = Extensions.getString(R.string.MsgOrderIsVoid)
                    txtStatus.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                    invoiceNumber.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                }else if(!isPaid){

                    // With payFormType 0, the text starts as PaymentNeedAttention and is replaced
                    // only for approvedState 0 or 2. Any other state, or an exception from
                    // getDeclaredPaymentData, keeps the starting text.
                    if(order.payFormType == 0){
                        txtStatus.text = Extensions.getString(R.string.PaymentNeedAttention)
                        try{
                            val dPayment = order.getDeclaredPaymentData
                            when(dPayment.approvedState){
                                0->{
                                    txtStatus.text = Extensions.getString(R.string.PaymentNeedApproval)
                                }
                                2->{
                                    txtStatus.text = Extensions.getString(R.string.ThisDeclaredPaymentWasDeclined)
                                }
                            }
                        }catch (e : Exception){}
                    }else{
                        txtStatus.text = Extensions.getString(R.string.PaymentNeedAttention)
                    }
                    txtStatus.setTextColor(ContextCompat.getColor(context, R.color.colorRed))

                    invoiceNumber.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                }else{
                    // Rows are recycled, so the colours set red in the other branches are reset
                    // here. Without this, a paid order could show in red.
                    invoiceNumber.setTextColor(ContextCompat.getColor(context, R.color.black))
                    txtStatus.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray))
                    txtStatus.text = when(order.status){
                        // For example, daysPending 3 gives the Pending string followed by "(3 "
                        // plus the Days string and ")".
                        0->{//Pending
                            "${Extensions.getString(R.string.Pending)} (${order.daysPending} ${Extensions.getString(R.string.Days)})"
                        }1->{//Sended
                            Extensions.getString(R.string.Sended)
                        }2->{//Delivered
                            Extensions.getString(R.string.Delivered)
                        }else->{
                            ""
                        }
                    }
                }

                // Formats the total with the locale from the current user's data; a null userData
                // throws here.
                total.text = Extensions.formatWithSomeCurrentCurrency(order.totalFactura, CodeShare.UserClass.user.userData!!.locale, true)

                // The listener is set again on every bind, so a recycled row reports the order it
                // currently shows.
                itemView.setOnClickListener { myCallback(order) }
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(orders[position], context, widthItems, myCallback)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_eshop_order,parent,false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return orders.size
        }

        fun updateList(list: MutableList<EshopInvoiceItem>) {
            // Replaces the list with a copy sorted by fecha, newest first. notifyDataSetChanged
            // then rebinds every visible row.
            orders = list.sortedByDescending { it.fecha }.toMutableList()
            notifyDataSetChanged()
        }

    }

}
