/*
 * Searches invoices by date range and optional client, shows the results in a grid, and shows
 * their count, tax and total. Search criteria, client name, results and a searchDone flag live in
 * the shared CodeShare.UserClass.queryInvoices object, so a recreated fragment rebuilds its fields
 * and list from there in onCreateView. doSearch writes the criteria into that object, shows a
 * blocking loading dialog, and its callback replaces the list, picks a column count or an
 * empty-state adapter, and recomputes totals. Changing a date clears the results, while choosing a
 * client does not, and tapping an invoice opens its detail screen.
 */
package com.JalriVan.HandyPOS.ui.Invoices

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.ClientChooser.Companion.hideDialog
import com.JalriVan.HandyPOS.ClientChooser.Companion.showSelectClient
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.DatePickerWithSetDateFragment
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.getScreen
import com.JalriVan.HandyPOS.Extensions.Companion.isDemoUser
import com.JalriVan.HandyPOS.Extensions.Companion.toDateStringIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toPxInt
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.InvoiceDroid
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter

import java.util.Calendar
import java.util.Date
import kotlin.math.floor

class Invoices : Fragment() {

    private lateinit var viewModel: InvoicesViewModel
    lateinit var dialogLoading: AlertDialog
    var mCurrentOrientation: Int = 0
    private lateinit var txtTotal: TextView
    private lateinit var txtTax: TextView
    private lateinit var txtCantidad: TextView
    private lateinit var txtClient: TextView
    private lateinit var txtStartDate: TextView
    private lateinit var txtEndDate: TextView
    /**
     * Start and end of the search range; onCreateView replaces them from the saved query or the
     * demo range, and the date pickers overwrite them.
     */
    var startDate: Date = CodeShare().newDateWithHourAt(Calendar.getInstance(), 0,0)
    var endDate: Date = CodeShare().newDateWithHourAt(Calendar.getInstance(), 23,59)
    /**
     * Client id for the search filter; 0 means no client is chosen, and the client label is then
     * left blank.
     */
    var selectedClient: Long = 0
    lateinit var listOfInvoices: RecyclerView


    companion object {
        fun newInstance() = Invoices()
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.invoices_fragment, container, false)
        viewModel = ViewModelProvider(this).get(InvoicesViewModel::class.java)
        retainInstance = true
        mCurrentOrientation = resources.configuration.orientation
        val activity = context as MainActivity

        txtStartDate = view.findViewById(R.id.Txt_FechaIn)
        txtEndDate = view.findViewById( R.id.Txt_FechaEnd)
        txtClient = view.findViewById(R.id.Txt_Client)
        txtCantidad = view.findViewById(R.id.txt_Cantidad)
        txtCantidad.text = "0"
        txtTax = view.findViewById(R.id.Txt_Tax)
        txtTotal = view.findViewById(R.id.Txt_Total)
        listOfInvoices = view.findViewById(R.id.Lst_Invoices)
        listOfInvoices.setHasFixedSize(true)
        // Binds the adapter to the shared result list; a tap on an item goes to onInvoiceSelected.
        viewModel.mAdapter.RecyclerAdapter(
                CodeShare.UserClass.queryInvoices.list,
                requireContext()
        ) {it2 -> this.onInvoiceSelected(it2)}

        // A previous search exists, so restore its criteria into the fields and pick the grid
        // width according to whether it returned anything.
        if(CodeShare.UserClass.queryInvoices.searchDone) {
            selectedClient = CodeShare.UserClass.queryInvoices.query.id_User
            startDate = CodeShare.UserClass.queryInvoices.query.fechaIni
            endDate = CodeShare.UserClass.queryInvoices.query.fechaEnd
            if(CodeShare.UserClass.queryInvoices.list.size>0) {
                val columnCount = this.getItemsProductsPerWidth()
                listOfInvoices.layoutManager = GridLayoutManager(context, columnCount)
            } else {
                listOfInvoices.layoutManager = GridLayoutManager(context, 1)
            }
        } else if (activity.isDemoUser()){
            startDate = CodeShare().newDate(1,1,2021)
            txtStartDate.text = startDate.toDateStringIKP()
            endDate = CodeShare().newDateWithHourAtEndOfDay(31,12,2021,23, 59)
            txtEndDate.text = endDate.toDateStringIKP()
            doSearch()
        } else {
            listOfInvoices.layoutManager = GridLayoutManager(context, 1)
        }

        // The real adapter is attached only when there are results; otherwise a placeholder
        // prompting a search is shown.
        if(CodeShare.UserClass.queryInvoices.list.size>0) {
            listOfInvoices.adapter = viewModel.mAdapter
        }else{
            listOfInvoices.adapter =
                    EmptyRecyclerViewAdapter(
                        Extensions.getString(R.string.EmptyListLetsSearch),
                        R.drawable.emptylist300px
                    )
        }

        view.findViewById<Button>(R.id.Btn_Search).setOnClickListener {
            doSearch()
        }
        // The client name saved by doSearch is shown only when the saved query has a client id
        // above 0.
        if(CodeShare.UserClass.queryInvoices.query.id_User>0) txtClient.text = CodeShare.UserClass.queryInvoices.clientName else txtClient.text = ""
        txtClient.setOnClickListener {
            selectClient()
        }

        txtStartDate.text = startDate.toDateStringIKP()
        txtStartDate.setOnClickListener { selectStartDate() }
        txtEndDate.text = endDate.toDateStringIKP()
        txtEndDate.setOnClickListener { selectEndDate() }

        // With an empty list the totals are not computed here; the count label was set to "0"
        // above.
        if(CodeShare.UserClass.queryInvoices.list.size>0) this.updateTotals()

        return view
    }

    override fun onResume() {
        super.onResume()
        (context as MainActivity).delayedHide(300)
        FirebaseFunc.setFragmentEventView(this)
    }

    // Column count for the grid; also stretches the item width to fill the screen
    private fun getItemsProductsPerWidth(): Int {

        // The first element of the screen pair is used as the screen width; if it is null, the
        // method returns 1 column and leaves the item width unchanged.
        val screen = activity?.getScreen()
        // Base item width is 150 in portrait and 200 in landscape, plus 10 of spacing per column
        // in the division below.
        var width =  150
        if(this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            width =  200
        }
        var columnCount = 1
        screen?.let {
            val screenWidth = it.first.toInt()
            columnCount = floor(screenWidth.toDouble() / (width + 10)).toInt()
            // Portrait is capped at 4 columns even on wide screens.
            if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && columnCount > 4 ){
                columnCount = 4
            }
            // Widens each item so the columns fill the screen minus both side margins (margin
            // converted to the same units as the screen width). Example: screen width 400, margin
            // 16, portrait: columnCount = floor(400 / 160) = 2, width = 150 + floor(368 / 2) - 160 = 174.
            width += floor(((screenWidth - (this.resources.getDimension(R.dimen.list_horizontal_margin) / this.resources.displayMetrics.density) * 2) / columnCount)).toInt() - (width + 10)
            val itemWidthPx = width.toPxInt(requireActivity())
            // The widened width is converted to pixels and applied to the adapter only if it is
            // positive.
            if( itemWidthPx > 0) viewModel.mAdapter.widthItems = itemWidthPx
        }
        return columnCount

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only an orientation change rebuilds the layout; the grid is resized from the shared list
        // so existing results keep their place.
        if (mCurrentOrientation != newConfig.orientation) {
            (context as MainActivity).recreateFragment(this)

            if(CodeShare.UserClass.queryInvoices.list.size>0) {
                listOfInvoices.setHasFixedSize(true)
                val columnCount = this.getItemsProductsPerWidth()
                listOfInvoices.layoutManager = GridLayoutManager(context, columnCount)
            } else {
                listOfInvoices.layoutManager = GridLayoutManager(context, 1)
                listOfInvoices.adapter =
                        EmptyRecyclerViewAdapter(
                            Extensions.getString(R.string.EmptyListLetsSearch),
                            R.drawable.emptylist300px
                        )
            }

        }
    }

    /**
     * Builds a non-cancelable loading dialog whose message text has its "$" replaced by msg; it
     * stays up until doSearch's callback dismisses dialogLoading, so this must run before that
     * dismiss.
     */
    fun setProgressDialog(msg: String) {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.loading, null)
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(false)
        dialogLoading = dialogBuilder.create()
        dialogView.findViewById<TextView>(R.id.Txt_Msg)?.let {it.text = it.text.toString().replace("$",msg) }
        dialogLoading.show()
        // The window attributes are adjusted after show(), shrinking the dialog to wrap its
        // content.
        if (dialogLoading.window != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialogLoading.window!!.attributes)
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialogLoading.window!!.attributes = layoutParams
        }
    }

    /**
     * Empties the shared results so a list from the old date range is never shown with new dates;
     * updateTotals then writes zero sums and a count of 0.
     */
    private fun clear(){
        CodeShare.UserClass.queryInvoices.list.clear()
        listOfInvoices.layoutManager = GridLayoutManager(context, 1)
        listOfInvoices.adapter =
                EmptyRecyclerViewAdapter(
                    Extensions.getString(R.string.EmptyListLetsSearch),
                    R.drawable.emptylist300px
                )
        updateTotals()
    }

    private fun selectClient(){

        // The picker callback stores the client's id and name; the results are kept until the next
        // search.
        showSelectClient() { it2 ->
            hideDialog()
            selectedClient = it2.id_Cliente
            txtClient.text = it2.nombre
        }

    }
    private fun selectStartDate(){
        val newFragment = DatePickerWithSetDateFragment(startDate) { day, month, year -> onStartDateSelected(day,month,year) }
        (context as MainActivity).supportFragmentManager.let { newFragment.show(it, "datePicker") }
    }
    @SuppressLint("SetTextI18n")
    private fun onStartDateSelected(day:Int, month: Int, year: Int) {
        // The picker's month is shifted by one before building the date (a month value of 0
        // becomes 1); the start is set at 0:00, while the end date uses 23:59, so the whole end
        // day is included.
        startDate = CodeShare().newDateWithHourAtEndOfDay(day,month+1,year, 0,0)
        txtStartDate.text = startDate.toDateStringIKP()
        this.clear()
    }

    private fun selectEndDate(){
        val newFragment = DatePickerWithSetDateFragment(endDate) { day,month,year -> onEndDateSelected(day,month,year) }
        (context as MainActivity).supportFragmentManager.let { newFragment.show(it, "datePicker") }
    }

    @SuppressLint("SetTextI18n")
    private fun onEndDateSelected(day:Int, month: Int, year: Int) {
        // The end of the range is set at 23:59 of the chosen day, then the stale results are
        // cleared.
        endDate = CodeShare().newDateWithHourAtEndOfDay(day,month+1,year,23, 59)
        txtEndDate.text = endDate.toDateStringIKP()
        this.clear()
    }

    private fun onInvoiceSelected(invoice: InvoiceDroid){
        val  bundle = Bundle()
        // The detail destination receives only the invoice id, under the key "Id_Fact".
        bundle.putLong("Id_Fact", invoice.id_Fact)
        (context as MainActivity).findNavController(R.id.nav_host_fragment).navigate(R.id.navI_InvoiceDetail, bundle)
    }

    private fun doSearch(){
        // Criteria are copied into the shared query before the request, so a recreated fragment
        // can restore them; the group id comes from the user data and throws if it is missing.
        CodeShare.UserClass.queryInvoices.query.fechaIni = startDate
        CodeShare.UserClass.queryInvoices.query.fechaEnd = endDate
        CodeShare.UserClass.queryInvoices.query.id_User = selectedClient
        CodeShare.UserClass.queryInvoices.query.id_Group = CodeShare.UserClass.user.userData?.id_Group!!
        // The label text is saved so it can be shown again in onCreateView.
        CodeShare.UserClass.queryInvoices.clientName = txtClient.text.toString()
        setProgressDialog(" (Facturas)")
        CodeShare().getInvoices(CodeShare.UserClass.queryInvoices.query, requireContext() ){
            dialogLoading.dismiss()
            // The flag is set whether or not the request succeeded, so the criteria are restored
            // next time either way.
            CodeShare.UserClass.queryInvoices.searchDone = true
            val imgEmptySearch: Int = R.drawable.emptysearch300px

            @Suppress("BooleanLiteralArgument")
            if(it.first){
                // The shared list is replaced with a mutable copy, so clear() can empty it later.
                CodeShare.UserClass.queryInvoices.list = it.second!!.toMutableList()
                if(CodeShare.UserClass.queryInvoices.list.size>0) {
                    val columnCount = this.getItemsProductsPerWidth()
                    listOfInvoices.layoutManager = GridLayoutManager(context, columnCount)
                    // The adapter is given the new list before being attached, since it may still
                    // hold the list from onCreateView.
                    viewModel.mAdapter.updateList(CodeShare.UserClass.queryInvoices.list)
                    listOfInvoices.adapter = viewModel.mAdapter
                    this.updateTotals()
                } else {
                    listOfInvoices.layoutManager = GridLayoutManager(context, 1)
                    listOfInvoices.adapter =
                            EmptyRecyclerViewAdapter(
                                Extensions.getString(R.string.EmptyListAfterSearch),
                                imgEmptySearch
                            )
                    this.updateTotals()
                }
            }else{
                Dialogalert.newInstance(0,it.second!![0].numFact, "","","doSearchInvoices").show(parentFragmentManager, "ErrorInternet")
                listOfInvoices.layoutManager = GridLayoutManager(context, 1)
                listOfInvoices.adapter =
                        EmptyRecyclerViewAdapter(
                            Extensions.getString(R.string.EmptyListAfterSearch),
                            imgEmptySearch
                        )
                updateTotals()
            }

        }
    }

    /**
     * Sums tax and total over the shared list and shows the grand total as total plus tax,
     * formatted with the user's locale. Example: invoices with totals 100 and 50 and taxes 16 and
     * 8 give a tax of 24, a total of 174 and a count of 2.
     */
    private fun updateTotals(){
        var total =  0.0
        var tax =  0.0
        for (invoice in CodeShare.UserClass.queryInvoices.list){tax += invoice.tax}
        val taxFormatted= Extensions.formatWithSomeCurrentCurrency(tax, CodeShare.UserClass.user.userData!!.locale, true)
        txtTax.text = taxFormatted
        for (invoice in CodeShare.UserClass.queryInvoices.list){total += invoice.total}
        val totalFormatted = Extensions.formatWithSomeCurrentCurrency(total + tax, CodeShare.UserClass.user.userData!!.locale, true)
        txtTotal.text = totalFormatted
        txtCantidad.text = CodeShare.UserClass.queryInvoices.list.size.toString()
    }

}
