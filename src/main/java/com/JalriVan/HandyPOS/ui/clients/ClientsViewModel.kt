/*
 * Filters clients by a case-insensitive text search and shows the results in one of two
 * RecyclerView adapters. filter sends its result to ClientsAdapter, which re-sorts rows by name
 * and shows each client's name and phone numbers. filterInSelectClient sends its result to
 * ClientsSelectAdapter, which keeps the given order and shows each client's name and fiscal id. On
 * each adapter, RecyclerAdapter must be called before any row binds, because context and
 * myCallback are lateinit and onBindViewHolder reads both.
 */
package com.JalriVan.HandyPOS.ui.clients

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.Client
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.POS.ModelProducts
import java.util.Locale

class ClientsViewModel : ViewModel() {


    val mAdapter = ClientsAdapter()

    val mClientSelectAdapter = ClientsSelectAdapter()

    /**
     * A client matches when the upper-cased text occurs in nombre, id_Fiscal, telefono or celular,
     * using the default locale. Empty text therefore matches every client. For example, "ana"
     * matches nombre "Mariana". mAdapter re-sorts the list by name, so the order shown on screen
     * can differ from the returned list, which keeps input order.
     */
    fun filter(lstClients : List<Client>, text: String): List<Client>{
        val filteredList: ArrayList<Client> = ArrayList()
        for (client in lstClients) {
            if (client.nombre.uppercase(Locale.getDefault()).contains(text.uppercase(Locale.getDefault())) ||
                client.id_Fiscal.uppercase(Locale.getDefault()).contains(text.uppercase(Locale.getDefault())) ||
                client.telefono.uppercase(Locale.getDefault()).contains(text.uppercase(Locale.getDefault())) ||
                client.celular.uppercase(Locale.getDefault()).contains(text.uppercase(Locale.getDefault()))
            ) {
                filteredList.add(client)
            }
        }
        val list = filteredList.toMutableList()
        mAdapter.updateList(list)
        return list
    }

    /**
     * Uses the same matching rules as filter. mClientSelectAdapter stores the list unsorted, so
     * the rows appear in the same order as the returned list.
     */
    fun filterInSelectClient(lstClients : List<Client>, text: String): List<Client>{
        val filteredList: ArrayList<Client> = ArrayList()
        for (client in lstClients) {
            if (client.nombre.uppercase(Locale.getDefault()).contains(text.uppercase(Locale.getDefault())) ||
                client.id_Fiscal.uppercase(Locale.getDefault()).contains(text.uppercase(Locale.getDefault())) ||
                client.telefono.uppercase(Locale.getDefault()).contains(text.uppercase(Locale.getDefault())) ||
                client.celular.uppercase(Locale.getDefault()).contains(text.uppercase(Locale.getDefault()))
            ) {
                filteredList.add(client)
            }
        }
        val list = filteredList.toMutableList()
        mClientSelectAdapter.updateList(list)
        return list
    }

    class ClientsAdapter: RecyclerView.Adapter<ClientsAdapter.ViewHolder>() {

        lateinit var context: Context
        /**
         * Sets the rows, the context and the click callback in one call. It does not notify the
         * adapter, so rows set here appear only when the RecyclerView next asks for items.
         */
        fun RecyclerAdapter(_clients : List<Client>, context : Context, _myCallback : (client: Client) -> Unit){
            this.clients = _clients
            this.context = context

            myCallback = _myCallback

        }
        lateinit var myCallback : (client: Client) -> Unit
        /**
         * When positive, this value in pixels is forced onto each row's layout width. Zero or a
         * negative value keeps the width from the row layout.
         */
        var widthItems = 150

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
            private val v = view
            private val txtClient : TextView = view.findViewById(R.id.Txt_Client)
            private val txtPhone : TextView = view.findViewById(R.id.txt_Phone)
            fun bind(client: Client, context: Context, widthItems: Int,myCallback: (client: Client) -> Unit)
            {
                if (widthItems > 0){
                    v.layoutParams.width = widthItems
                }
                txtClient.text = client.nombre

                val telefono = client.telefono
                val celular = client.celular
                // Picks which numbers to show. For example, telefono "555" with an empty celular
                // gives "555", and when both are present they appear on two lines.
                txtPhone.text = when {
                    telefono.isNullOrEmpty() && celular.isNullOrEmpty() -> ""
                    !telefono.isNullOrEmpty() && celular.isNullOrEmpty() -> telefono
                    telefono.isNullOrEmpty() && !celular.isNullOrEmpty() -> celular
                    else -> "$telefono\n$celular"
                }

                // The listener is set again on every bind. This way a recycled holder reports the
                // client it currently shows, not the client it showed before.
                itemView.setOnClickListener { myCallback(client) }
            }
        }

        /**
         * Starts empty, so getItemCount is 0 until RecyclerAdapter or updateList supplies data.
         */
        var clients: List<Client> = mutableListOf()

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(clients[position],context,  widthItems,myCallback)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_client,parent,false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return clients.size
        }

        fun updateList(list: MutableList<Client>) {
            // Sorts ascending by nombre using plain String ordering, which is case-sensitive, so
            // "bob" comes after "Zoe".
            this.clients = list.sortedBy { it.nombre }.toMutableList()
            notifyDataSetChanged()
        }
        /**
         * Only NameAZ and NameZA choose the order. Any other sortBy value falls back to A to Z by
         * name.
         */
        fun updateList(list: List<Client>,sortBy: ModelProducts.ProductAdapter.sortBy){
            this.clients = when(sortBy) {
                ModelProducts.ProductAdapter.sortBy.NameAZ -> list.sortedBy { it.nombre }.toMutableList()
                ModelProducts.ProductAdapter.sortBy.NameZA -> list.sortedByDescending { it.nombre }.toMutableList()
                else -> {
                    list.sortedBy { it.nombre }.toMutableList()
                }
            }
            notifyDataSetChanged()
        }
    }

    class ClientsSelectAdapter: RecyclerView.Adapter<ClientsSelectAdapter.ViewHolder>() {

        lateinit var context: Context
        /**
         * Has the same role and the same must-run-before-binding rule as
         * ClientsAdapter.RecyclerAdapter.
         */
        fun RecyclerAdapter(_clients : List<Client>, context : Context, _myCallback : (client: Client) -> Unit){
            this.clients = _clients
            this.context = context

            myCallback = _myCallback

        }
        lateinit var myCallback : (client: Client) -> Unit
        /**
         * Follows the same pixel-width rule as ClientsAdapter.widthItems: a positive value
         * overrides the row width.
         */
        var widthItems = 150

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
            private val v = view
            private val txtClient : TextView = view.findViewById(R.id.Txt_Client)
            private val txtIdFiscal : TextView = view.findViewById(R.id.txt_IdFiscal)
            fun bind(client: Client, context: Context, widthItems: Int,myCallback: (client: Client) -> Unit)
            {
                if (widthItems > 0){
                    v.layoutParams.width = widthItems
                }
                txtClient.text = client.nombre
                txtIdFiscal.text = client.id_Fiscal
                itemView.setOnClickListener { myCallback(client) }
            }
        }

        var clients: List<Client> = mutableListOf()

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(clients[position],context,  widthItems,myCallback)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_client,parent,false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return clients.size
        }

        fun updateList(list: MutableList<Client>) {
            // Stores the list as given, without sorting, unlike ClientsAdapter.updateList. The
            // filtered order is therefore what appears on screen.
            this.clients = list
            notifyDataSetChanged()
        }
        /**
         * Only NameAZ and NameZA choose the order, and any other value sorts A to Z. Unlike the
         * other overload, this one always re-sorts.
         */
        fun updateList(list: List<Client>,sortBy: ModelProducts.ProductAdapter.sortBy){
            this.clients = when(sortBy) {
                ModelProducts.ProductAdapter.sortBy.NameAZ -> list.sortedBy { it.nombre }.toMutableList()
                ModelProducts.ProductAdapter.sortBy.NameZA -> list.sortedByDescending { it.nombre }.toMutableList()
                else -> {
                    list.sortedBy { it.nombre }.toMutableList()
                }
            }
            notifyDataSetChanged()
        }
    }
}
