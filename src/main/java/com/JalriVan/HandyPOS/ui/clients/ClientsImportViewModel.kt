/*
 * Holds the adapter for a contact-import list and filters contacts into it by a search text.
 * filter() scans the given contacts, keeps those where any of five text fields contains the search
 * text (case-insensitive), pushes the result into mAdapter and returns it. The adapter sorts what
 * it receives, binds each contact to a row and sends taps to a callback. The adapter's
 * RecyclerAdapter() must run before rows are bound, because it sets the lateinit context and
 * callback that onBindViewHolder reads.
 */
package com.JalriVan.HandyPOS.ui.clients

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.AndroidContactItem
import com.JalriVan.HandyPOS.R
import java.util.Locale

class ClientsImportViewModel : ViewModel() {

    val mAdapter = ImportClientsAdapter()

    /**
     * Example: text "ana" becomes "ANA" and matches a name "Mariana" through "MARIANA". An empty
     * text is contained in every string, so every contact is kept. The returned list keeps the
     * input order, while the adapter shows its own sorted copy.
     */
    fun filter(lstClients: List<AndroidContactItem>, text: String): MutableList<AndroidContactItem> {
        val filteredModeList: MutableList<AndroidContactItem> = ArrayList()

        for (clientItem in lstClients) {
            val filter = text.uppercase(Locale.getDefault())
            if (listOf(clientItem.nombre, clientItem.phone, clientItem.phone2, clientItem.email, clientItem.emailWork).any { it.uppercase(Locale.getDefault()).contains(filter)}){

                filteredModeList.add(clientItem)
            }
        }
        mAdapter.updateList(filteredModeList.toMutableList())
        return filteredModeList
    }


    class ImportClientsAdapter : RecyclerView.Adapter<ImportClientsAdapter.ViewHolder>() {

        /**
         * When above zero, bind() sets each row's root width to this value in pixels.
         */
        var widthItems: Int = 150
        lateinit var myCallback: (AndroidContactItem) -> Unit
        lateinit var context: Context
        var contacts: List<AndroidContactItem> = ArrayList<AndroidContactItem>()

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val v: View = view
            private val txtClient: TextView = view.findViewById(R.id.Txt_Client)
            private val txtPhone: TextView = view.findViewById(R.id.txt_Phone)
            private val txtEmail: TextView = view.findViewById(R.id.txt_Email)

            fun bind(contact: AndroidContactItem, context: Context, widthItems: Int, myCallback: (AndroidContactItem) -> Unit) {
                if (widthItems > 0) {
                    v.layoutParams.width = widthItems
                }
                txtClient.text = contact.nombre
                // Both numbers give "phone - phone2"; with only one, that one is shown; with none,
                // the text is empty.
                txtPhone.text = if (!contact.phone.isNullOrEmpty() && !contact.phone2.isNullOrEmpty())
                    contact.phone + " - " + contact.phone2 else if (!contact.phone.isNullOrEmpty())
                    contact.phone  else if (!contact.phone2.isNullOrEmpty())
                    contact.phone2 else ""
                txtEmail.text = if (!contact.email.isNullOrEmpty()) contact.email else
                    if (!contact.emailWork.isNullOrEmpty()) contact.emailWork else ""

                // INVISIBLE keeps the email line's space, so rows stay the same height whether or
                // not an email exists.
                if (txtEmail.text.isEmpty()) { txtEmail.visibility = View.INVISIBLE }else{ txtEmail.visibility = View.VISIBLE}
                // The listener is set again on every bind, so a recycled row reports the contact
                // it currently shows.
                itemView.setOnClickListener {
                   myCallback(contact)
                }
            }
        }

        fun RecyclerAdapter(_contacts: List<AndroidContactItem>, context: Context, _myCallback: (AndroidContactItem) -> Unit) {
            contacts = _contacts
            this.context = context
            myCallback = _myCallback
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_import_contact, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.apply {
                holder.bind(contacts[position], context,widthItems,myCallback)
            }
        }

        override fun getItemCount() = contacts.size

        fun updateList(list: List<AndroidContactItem>) {
            // The list is sorted by nombre in descending order and the whole list is redrawn.
            contacts = list.sortedByDescending { it.nombre }.toMutableList()
            notifyDataSetChanged()
        }
    }
}
