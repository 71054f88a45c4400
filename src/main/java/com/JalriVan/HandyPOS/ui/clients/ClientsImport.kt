/*
 * Shows the contacts in CodeShare.UserClass.listOfContacts as a grid for import, with a search box
 * placed in the activity toolbar. onCreateView gets the view model and installs the search box
 * through jobInAttach. It then gives the contacts and a click callback to the view model's adapter
 * and sizes the grid from the screen width. Typing in the search box filters through the view
 * model and swaps between that adapter and an empty-state adapter. onDestroyView takes the search
 * box out of the toolbar again, and an orientation change rebuilds the fragment.
 */
package com.JalriVan.HandyPOS.ui.clients

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.getScreen
import com.JalriVan.HandyPOS.Extensions.Companion.hideKeyboard
import com.JalriVan.HandyPOS.Extensions.Companion.toPxInt
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter

class ClientsImport : Fragment() {
    companion object {
        fun newInstance() = ClientsImport()
    }

    private lateinit var viewModel: ClientsImportViewModel
    private var isToolDone: Boolean = false
    var mCurrentOrientation: Int = 0
    private lateinit var listOfContacts: RecyclerView
    private lateinit var rowView:View
    private var txtSearch: EditText? = null

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.clients_import_fragment, container, false)

        viewModel = ViewModelProvider(this).get(ClientsImportViewModel::class.java)

        // Reset so jobInAttach runs for every new view, pairing with the removal in onDestroyView.
        // The flag only prevents a second insertion during one view's life.
        isToolDone = false
        jobInAttach()
        setRetainInstance(true)
        mCurrentOrientation = resources.configuration.orientation

        listOfContacts = root.findViewById(R.id.Lst_Contacts) as RecyclerView

        listOfContacts.setHasFixedSize(true)
        // Tapping a contact hides the keyboard and opens the new/edit client screen with param1
        // set to 0 and param2 set to the contact's id.
        viewModel.mAdapter.RecyclerAdapter(CodeShare.UserClass.listOfContacts, requireContext()){
            txtSearch?.hideKeyboard()
            val bundle = Bundle().apply {
                putLong("param1", 0)
                putString("param2", it.id)
            }
            (context as MainActivity).findNavController(R.id.nav_host_fragment)
                .navigate(R.id.navI_NewEditClient,bundle)
        }
        val itemsProductsPerWidth = getItemsProductsPerWidth()
        listOfContacts.layoutManager = GridLayoutManager(context, itemsProductsPerWidth)
        listOfContacts.adapter = viewModel.mAdapter

        val textView35:TextView = root.findViewById(R.id.textView35) as TextView
        // The $ placeholder in the string is replaced by the contact count, so with 12 contacts
        // the text shows 12 in its place.
        textView35.text = Extensions.getString(R.string.ImportContactMsgToUser).replace("$",CodeShare.UserClass.listOfContacts.size.toString())

        return root
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        FirebaseFunc.setFragmentEventView(this)
    }

    // Columns of about 210dp each (at most 4 in portrait); also sets the item width on the adapter
    private fun getItemsProductsPerWidth(): Int {
        var returnValue = 1
        this.activity?.getScreen()?.let {
            val mWidth = it.first.toInt()
            val w = 210
            // Integer division already floors the result. A width of 900 gives 900/210 = 4
            // columns; 1300 gives 6, which is cut to 4 only in portrait.
            returnValue = Math.floor((mWidth/w).toDouble()).toInt()
            if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT  && returnValue >4) {
                returnValue=4
            }
            // The horizontal margin is converted from pixels to dp and counted for both sides
            // before the rest is shared among the columns. For example, 900 wide with a 16dp
            // margin gives (900 - 32) / 4 = 217.
            val aValue = Math.floor(((( mWidth.toFloat() - resources.getDimension(R.dimen.list_horizontal_margin) / resources.displayMetrics.density * 2) / returnValue).toDouble()))
            val elementWidth = aValue.toInt()
            // The item is kept 10 below its column width, so 217 becomes 207, which is then
            // converted to pixels for the adapter.
            val width = 200 + (elementWidth - 210)

            val pxWidth = width.toPxInt(requireActivity())
            if (pxWidth > 0){
                viewModel.mAdapter.widthItems = pxWidth
            }
        }
        return returnValue
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a change of orientation recreates the fragment, which recomputes the column count.
        // Other configuration changes keep the current grid.
        if (mCurrentOrientation!=newConfig.orientation) {
            (context as MainActivity).recreateFragment(this)
        }

    }

    private fun jobInAttach() {
        if (!isToolDone)
        {
            isToolDone=true
            // Any failure, such as a host that is not MainActivity, is swallowed and leaves the
            // toolbar without a search box.
            try {
                val mainActivity = context as MainActivity

                mainActivity.OnAttach(this)

                val inflater = mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                rowView = inflater.inflate(R.layout.tool_search, null)
                txtSearch = rowView.findViewById(R.id.Txt_Search)
                txtSearch!!.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // When the filter returns nothing, the grid drops to one column and shows
                        // an empty-state adapter. A blank query gets a different message and image
                        // than a query with no matches. Otherwise the columns are recomputed and
                        // the view model's adapter is restored.
                        if (viewModel.filter(CodeShare.UserClass.listOfContacts,s.toString()).size==0) {
                            listOfContacts.layoutManager = GridLayoutManager(mainActivity, 1)
                            if (s.isNullOrEmpty()){
                                listOfContacts.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearchOrCreate),R.drawable.emptylist300px)
                            }else{
                                listOfContacts.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListAfterSearch),R.drawable.emptysearch300px)
                            }
                        }else{
                            val itemsProductsPerWidth = getItemsProductsPerWidth()
                            listOfContacts.layoutManager = GridLayoutManager(mainActivity, itemsProductsPerWidth)
                            listOfContacts.adapter = viewModel.mAdapter
                        }
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })
                val layoutParams = Toolbar.LayoutParams(
                    Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.END
                rowView.layoutParams = layoutParams
                // Inserted just before the toolbar's last child rather than added at the end.
                mainActivity.toolbar.addView(rowView, mainActivity.toolbar.childCount - 1)
            }catch (e: Exception) {}
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the search box added in jobInAttach so copies do not pile up in the shared
        // toolbar when the view is recreated. The catch also covers the case where rowView was
        // never set.
        try {
            val toolbar = (context as MainActivity).toolbar
            toolbar.removeView(rowView)
        }catch (e: Exception) {}
    }

}
