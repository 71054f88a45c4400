package com.JalriVan.HandyPOS

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.JalriVan.HandyPOS.databinding.DialogSelectClientBinding
import com.JalriVan.HandyPOS.ui.clients.ClientsViewModel
import java.util.Calendar

/**
 * The client picker shared by the sale, budget and invoice screens.
 */
class ClientChooser {
    companion object {
        private var dialog: AlertDialog? = null

        /**
         * Shows the clients in a dialog with a search box. Tapping one passes it to myCallback;
         * the dialog stays open until hideDialog. With no clients loaded yet, they are fetched
         * first.
         */
        fun showSelectClient(fragment: Fragment, myCallback: (client: Client) -> Unit) {
            val binding = DialogSelectClientBinding.inflate(fragment.layoutInflater)
            val viewModel = ViewModelProvider(fragment).get(ClientsViewModel::class.java)
            val adapter = viewModel.mClientSelectAdapter
            // 0 keeps the row width from item_select_client.
            adapter.widthItems = 0
            adapter.RecyclerAdapter(CodeShare.UserClass.listOfClients, fragment.requireContext(), myCallback)
            viewModel.filterInSelectClient(CodeShare.UserClass.listOfClients, "")
            binding.LstClients.layoutManager = LinearLayoutManager(fragment.requireContext())
            binding.LstClients.adapter = adapter
            binding.TxtSearch.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.filterInSelectClient(CodeShare.UserClass.listOfClients, s.toString())
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            if (CodeShare.UserClass.listOfClients.isEmpty()) {
                // The same empty query as the Clients screen's search: every client of the group.
                val client = Client(0, "", "", "", "", "", "", "", "",
                    0.0, 0, "", Calendar.getInstance().time, 0.0, "", CodeShare.UserClass.user.userData!!.id_Group)
                CodeShare().getSetClients(client, fragment.requireContext()) {
                    if (it.first) {
                        CodeShare.UserClass.listOfClients = it.second!!.toMutableList()
                        viewModel.filterInSelectClient(CodeShare.UserClass.listOfClients, binding.TxtSearch.text.toString())
                    }
                }
            }

            dialog = AlertDialog.Builder(fragment.requireContext()).setView(binding.root).create()
            dialog!!.show()
        }

        @JvmName("showSelectClientFromFragment")
        fun Fragment.showSelectClient(myCallback: (client: Client) -> Unit) = showSelectClient(this, myCallback)

        fun hideDialog() {
            dialog?.dismiss()
        }
    }
}
