/*
 * Shows the e-shop orders that were fetched for a date range in a grid, along with money totals
 * and delivery-status counters, and lets the user open one order. All results live in the shared
 * UserClass.query_E_Shop object, which outlives this fragment, so onCreateView,
 * onConfigurationChanged and doSearch each rebuild the grid and totals from that list. doSearch
 * writes the range and filters into the query, runs CodeShare().getEshopInvoices, then replaces
 * the shared query with the returned one. updateTotals must run before showDetailMovements,
 * because it fills the void-invoice fields that the breakdown dialog reads.
 */
package com.JalriVan.HandyPOS.ui.Ecommerce

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.CodeShare.UserClass
import com.JalriVan.HandyPOS.DatePickerWithSetDateFragment
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.EshopInvoiceItem
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.toDateStringIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toPxInt
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter

import java.util.Calendar
import java.util.Date

import kotlin.math.floor

class EshopOrders : Fragment() {

    companion object {
        fun newInstance() = EshopOrders()
    }

    private lateinit var viewModel: EshopOrdersViewModel
    private lateinit var listOfInvoices : RecyclerView
    private var selectedStatusFilter = 0
    private lateinit var dialogLoading : AlertDialog
    private lateinit var txtStartDate : TextView
    private lateinit var txtEndDate : TextView
    private lateinit var txtCantidad : TextView
    private lateinit var txtTax : TextView
    private lateinit var txtTotal : TextView
    private lateinit var txtToSend : TextView
    private lateinit var txtSent : TextView
    private lateinit var txtDelivered : TextView
    /**
     * Defaults to hour 0:00 via newDateDayOneCurrentMonthWithHourAt; replaced by the cached
     * query's fechaIni, by daysAgo, or by the date picker.
     */
    private var startDate : Date = CodeShare().newDateDayOneCurrentMonthWithHourAt(Calendar.getInstance(),0,0)
    /**
     * Defaults to today at 23:59; onEndDateSelected later keeps the same 23:59 hour for any picked
     * day.
     */
    private var endDate : Date = CodeShare().newDateWithHourAt(Calendar.getInstance(),23,59)
    /**
     * tax and total hold the sums over counted invoices from the last updateTotals call; the grand
     * total shown also adds shipping.
     */
    private var tax = 0.0
    private var total = 0.0
    /**
     * The three void fields are written only by updateTotals and read by showDetailMovements for
     * its void-invoices legend.
     */
    private var countVoid = 0
    private var taxVoid = 0.0
    private var totalVoid = 0.0
    /**
     * Comes from the "statusDeclared" argument; -1 means no filter, and 0 or more makes doSearch
     * keep only invoices with payFormType 0.
     */
    private var selectedStatusDeclaredFilter : Int = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.eshop_orders_fragment, container, false)

        viewModel = ViewModelProvider(this).get(EshopOrdersViewModel::class.java)

        // Keep fragment in memory on rotation
        retainInstance = true

        mCurrentOrientation = resources.configuration.orientation
        val activity: MainActivity = context as MainActivity

        // When arguments exist, getInt with a default always yields a value, so this block runs. A
        // value of -1, with cached invoices that were fetched under a different declared filter,
        // discards the cache so stale orders are not shown. Any other change is only recorded
        // here.
        arguments?.getInt("statusDeclared", -1)?.let {
            selectedStatusDeclaredFilter = it
            // Clear if are coming from the notifications
            if(selectedStatusDeclaredFilter == -1 && UserClass.query_E_Shop.invoices.count() > 0 && UserClass.query_E_Shop.lastSelectedStatusDeclaredFilter != selectedStatusDeclaredFilter){
                UserClass.query_E_Shop.searchDone = false
                UserClass.query_E_Shop.invoices.clear()
            }
            else if(UserClass.query_E_Shop.lastSelectedStatusDeclaredFilter != selectedStatusDeclaredFilter){
                UserClass.query_E_Shop.lastSelectedStatusDeclaredFilter = selectedStatusDeclaredFilter
            }
        }

        // Configurar listado de items
        // SetHasFixedSize(true) to improve performance
        listOfInvoices = root.findViewById(R.id.Lst_Invoices)
        listOfInvoices.setHasFixedSize(true)
        // The adapter gets a newly sorted copy of the shared list, newest fecha first, and each
        // tapped invoice goes to onSelectedOrder.
        viewModel.mAdapter.  RecyclerAdapter(
            // To view recently added invoices (on top of the list) we sort descending
            UserClass.query_E_Shop.invoices.sortedByDescending{it.fecha}.toMutableList(),
            requireContext(),) { invoiceSelected ->
            onSelectedOrder(invoiceSelected)
        }

        // A previous search or cached invoices restore the earlier date range. Only a non-empty
        // list gets the multi-column grid; otherwise a single column lets the placeholder span the
        // width.
        if(UserClass.query_E_Shop.searchDone || UserClass.query_E_Shop.invoices.count() > 0) {
            startDate = UserClass.query_E_Shop.fechaIni
            endDate = UserClass.query_E_Shop.fechaEnd
            if (UserClass.query_E_Shop.invoices.count() > 0) {
                listOfInvoices.layoutManager =
                    GridLayoutManager(context, getItemsProductsPerWidth())
            }
            else{
                listOfInvoices.layoutManager = GridLayoutManager(context, 1)
            }

        }
        else{
            listOfInvoices.layoutManager = GridLayoutManager(context, 1)
        }

        // An empty list gets the placeholder adapter, so the real adapter is only attached once
        // there is data to show.
        if(UserClass.query_E_Shop.invoices.count() > 0){
            listOfInvoices.adapter = viewModel.mAdapter
        }else{
            listOfInvoices.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch)
                ,R.drawable.emptylist300px)
        }

        // Listen for click on Search button
        root.findViewById<ImageView>(R.id.Btn_Search).setOnClickListener{
            doSearch()
        }

        // Drop Down to Locate Items by ...
        val lstState : Spinner = root.findViewById(R.id.lst_States)
        Extensions.fillWithString(lstState,R.string.LstDeliveryStatus,R.string.All)
        // Only the spinner position is stored here; doSearch maps it to the server-side delivery
        // filter, so changing the spinner does not refetch.
        lstState.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedStatusFilter = position
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Text to filter
        // Listen for text change in filter textbox
        root.findViewById<EditText>(R.id.Txt_Filter).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each edit re-filters using the full shared list and the whole current text, so
                // deleting characters widens the result again.
                viewModel.filter(UserClass.query_E_Shop.invoices, s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Empty
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty
            }

        })

        // Busqueda por Fechas
        txtStartDate = root.findViewById(R.id.Txt_FechaIn)
        txtStartDate.text= startDate.toDateStringIKP()
        txtStartDate.setOnClickListener {
            selectStartDate()
        }
        txtEndDate = root.findViewById(R.id.Txt_FechaEnd)
        txtEndDate.text= endDate.toDateStringIKP()
        txtEndDate.setOnClickListener {
            selectEndDate()
        }

        txtCantidad = root.findViewById(R.id.txt_Cantidad)
        // Counters start at zero and are overwritten below only if cached invoices exist.
        txtCantidad.text = "0"
        txtTax = root.findViewById(R.id.Txt_Tax)
        txtTotal = root.findViewById(R.id.Txt_Total)
        txtToSend = root.findViewById(R.id.Txt_ToSend)
        txtToSend.text = Extensions.getString(R.string.Pending) +": 0"
        txtSent = root.findViewById(R.id.Txt_Sended)
        txtSent.text = Extensions.getString(R.string.Sended) +": 0"
        txtDelivered = root.findViewById(R.id.Txt_Delivered)
        txtDelivered.text = Extensions.getString(R.string.Delivered) +": 0"

        if(UserClass.query_E_Shop.invoices.count() > 0){
            updateTotals()

            // Sub Totales Pendientes / Enviados / Entregados
            val pending = UserClass.query_E_Shop.invoices.count{
                    // Pending counts status 0 only for estado 1 invoices, while sent and delivered
                    // count status 1 and 2 whatever their estado.
                    i -> i.status == 0 && i.estado == 1
            }
            val sent = UserClass.query_E_Shop.invoices.count{
                    i -> i.status == 1
            }
            val delivered = UserClass.query_E_Shop.invoices.count{
                    i -> i.status == 2
            }
            updatePendingAndSent(pending,sent,delivered)
        }

        // Bundle.getInt without a default returns 0 for a missing key, so any arguments bundle
        // without "status" resets the spinner to position 0.
        arguments?.getInt("status")?.let{
            lstState.setSelection(it)
            selectedStatusFilter = it
        }
        arguments?.getInt("daysAgo")?.let{
            // A positive daysAgo moves the range to end today at 23:59 and starts a search at
            // once; getDaysAgo receives daysAgo plus one, e.g. 7 is passed as 8.
            if (it > 0) {
                val cal = Calendar.getInstance()
                startDate = Extensions.getDaysAgo(cal.time,it+1)
                txtStartDate.text= startDate.toDateStringIKP()
                endDate = CodeShare().newDateWithHourAt(cal,23,59)
                txtEndDate.text= endDate.toDateStringIKP()
                doSearch()
            }
        }

        // View details of Sales / waiting for approval and denied and cancelled
        root.findViewById<LinearLayout>(R.id.linearLayout3).setOnClickListener {
            showDetailMovements()
        }

        return root
    }

    private fun updatePendingAndSent(
        pending: Int,
        sent: Int,
        delivered: Int
    ) {
        // Each label is the localized prefix, a colon and the count, e.g. a pending count of 3
        // gives the Pending string followed by ": 3".
        txtToSend.text = Extensions.getString(R.string.Pending) + ": " + pending
        txtSent.text = Extensions.getString(R.string.Sended) + ": " + sent
        txtDelivered.text = Extensions.getString(R.string.Delivered) + ": " + delivered

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only on first creation.
        FirebaseFunc.setFragmentEventView(this)
    }

    /**
     * It will ensure the number of products per row so that fits nice in any screen.
     * It will also calculate the width of each unified item so it have the same width
     */
    private fun getItemsProductsPerWidth(): Int {

        // Get the screen size
        val screen = activity?.let {
            Extensions.getScreen(it)
        }

        var desiredWidth = 200
        if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            desiredWidth = 230
        }
        var itemsPerWidth = 1

        if(screen != null){
            // Get the x dimension
            val screenWidth = screen.first.toInt()
            // Example in landscape with a width of 900: the cell is 240, so floor(900 / 240) gives
            // 3 columns.
            val itemcell = desiredWidth + 10
            itemsPerWidth = floor((screenWidth.toDouble() / itemcell)).toInt()
            if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (itemsPerWidth > 4.0) {
                    itemsPerWidth = 4
                }
            }

            // Spread the width left after the side margins over the items of a row
            val marginRight = resources.getDimension(R.dimen.list_horizontal_margin)  / resources.displayMetrics.density * 2
            val availablePercentPerItem: Float = (screenWidth - marginRight) / itemsPerWidth
            val availablePercentRounded = floor(availablePercentPerItem.toDouble())
            // Continuing the example with a margin of 16: (900 - 32) / 3 = 289.33, floored to 289,
            // so the width becomes 230 + 289 - 240 = 279, which is the per-item share without the
            // 10 spacing.
            desiredWidth += availablePercentRounded.toFloat().toInt() - itemcell

            // The width is converted with toPxInt and applied only when it is positive; otherwise
            // the adapter keeps its previous width.
            val desiredWidthInPixels = desiredWidth.toPxInt(requireActivity())
            if(desiredWidthInPixels > 0) {
                viewModel.mAdapter?.widthItems = desiredWidthInPixels
            }
        }

        return itemsPerWidth
    }

    /**
     * Set in onCreateView and compared here; this method does not update it.
     */
    var mCurrentOrientation = 0
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a real orientation change rebuilds the layout, recomputing columns and item width
        // for the new screen before the totals and counters are refreshed.
        if (mCurrentOrientation != newConfig.orientation) {
            (context as MainActivity).recreateFragment(this)

            if(UserClass.query_E_Shop.invoices.count() > 0) {
                listOfInvoices.setHasFixedSize(true)
                listOfInvoices.layoutManager =
                    GridLayoutManager(context, getItemsProductsPerWidth())
            }
            else{
                listOfInvoices.layoutManager = GridLayoutManager(context, 1)
                listOfInvoices.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch)
                    ,R.drawable.emptylist300px)
            }

            updateTotals()

            // Sub Totales Pendientes / Enviados / Entregados
            val pending = UserClass.query_E_Shop.invoices.count{
                    i -> i.status == 0 && i.estado == 1
            }
            val sent = UserClass.query_E_Shop.invoices.count{
                    i -> i.status == 1
            }
            val delivered = UserClass.query_E_Shop.invoices.count{
                    i -> i.status == 2
            }
            updatePendingAndSent(pending,sent,delivered)
        }

    }


    /**
     * Builds a non-cancelable loading dialog whose text has its "$" replaced by msg, and stores it
     * in dialogLoading, which doSearch's callback dismisses.
     */
    private fun setProgressDialog(msg: String) {

        val builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.loading, null)

        builder.setView(dialogView)
        builder.setCancelable(false)

        dialogLoading = builder.create()

        val txtMsg = dialogView.findViewById<TextView>(R.id.Txt_Msg)
        if(txtMsg != null){
            txtMsg.text = txtMsg.text.toString().replace("$",msg)
        }

        dialogLoading.show()

        // The wrap-content size is applied to the window's attributes after show(), copying the
        // existing attributes first so that only width and height change.
        if (dialogLoading.window != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialogLoading.window!!.attributes)
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogLoading.window!!.attributes = layoutParams
        }


    }

    /**
     * Empties the shared invoice list, so that a later updateTotals and the counters all show zero
     * and the placeholder asks for a new search.
     */
    private fun clear(){
        // Clear Current List
        UserClass.query_E_Shop.invoices.clear()
        listOfInvoices.layoutManager = GridLayoutManager(context, 1)
        listOfInvoices.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch)
            ,R.drawable.emptylist300px)
        updateTotals()

        // Sub Totales Pendientes / Enviados / Entregados
        updatePendingAndSent(0,0,0)

    }

    private fun selectStartDate(){
        // The picker opens on the current start date and reports the chosen day back through
        // onStartDateSelected.
        val newFragment = DatePickerWithSetDateFragment(startDate) { day, month, year -> onStartDateSelected(day,month,year) }
        newFragment.show((context as MainActivity).supportFragmentManager,"datePicker")
    }
    private fun onStartDateSelected(day : Int, month: Int, year : Int) {
        // The picker's month is raised by one before the date is built, e.g. 0 is passed as 1, and
        // the start time is set to 0:00.
        startDate = CodeShare().newDateWithHourAtEndOfDay(day, month+1, year, 0,0)
        // Set new Time of Date
        txtStartDate.text = startDate.toDateStringIKP()

        // Changing a date discards results fetched for the old range rather than mixing ranges.
        clear()
    }

    private fun selectEndDate(){
        val newFragment = DatePickerWithSetDateFragment(endDate) { day, month, year -> onEndDateSelected(day,month,year) }
        newFragment.show((context as MainActivity).supportFragmentManager,"datePicker")
    }
    private fun onEndDateSelected(day: Int, month: Int, year : Int) {
        // Same month shift as the start date, but at 23:59, so the whole last day is included.
        endDate = CodeShare().newDateWithHourAtEndOfDay(day,month+1,year,23,59)
        // Set new Time of Date
        txtEndDate.text = endDate.toDateStringIKP()

        clear()
    }

    /**
     * Counts only estado 1 invoices, either with a payFormType other than 0, or with payFormType 0
     * and a declared payment whose approvedState is 1. Example: a counted invoice with total 100,
     * tax 21 and shipping 5, plus an unapproved payFormType 0 one, shows 126. The quantity label
     * counts every invoice, void ones included.
     */
    private fun updateTotals() {

        // Totales
        val paid = UserClass.query_E_Shop.invoices.filter{
                i -> i.estado == 1 && i.payFormType == 0
        }
        val notPaidAndPaid = UserClass.query_E_Shop.invoices.filter{
                i -> i.estado == 1 && i.payFormType != 0
        }.toMutableList()

        // We add to the list the ones that are Approved also
        if(paid.count() > 0) {
            notPaidAndPaid.addAll(paid.filter {
                it.getDeclaredPaymentData.approvedState == 1
            })
        }

        this.tax = notPaidAndPaid.sumOf{
            i -> i.tax
        }

        txtTax.text = Extensions.formatWithSomeCurrentCurrency(this.tax, UserClass.user.userData!!.locale,true)

        val shipping = notPaidAndPaid.sumOf{i -> i.gastosEnvio}
        this.total = notPaidAndPaid.sumOf{
                i -> i.total
        }
        val total = this.total + this.tax + shipping

        txtTotal.text = Extensions.formatWithSomeCurrentCurrency(total, UserClass.user.userData!!.locale,true)

        // VOID
        val void = UserClass.query_E_Shop.invoices.filter{
                i -> i.estado == 0
        }
        this.countVoid = void.count()
        this.taxVoid = void.sumOf { i -> i.tax }
        this.totalVoid = void.sumOf{
                i -> i.total
        }


        txtCantidad.text = UserClass.query_E_Shop.invoices.count().toString()

    }

    private fun onSelectedOrder(invoice: EshopInvoiceItem){
        val bundle = Bundle()
        // The detail destination receives the order under the key "Id_FactEshop".
        bundle.putLong("Id_FactEshop",invoice.id_FactEshop)

        // Navigate to Detail View
        (context as MainActivity).findNavController(R.id.nav_host_fragment).navigate(
            R.id.navI_E_ShopOrderDetail, bundle)
    }

    /**
     * Clears the old results, writes the range and filters into the shared query, shows the
     * loading dialog and fetches. The callback dismisses the dialog and marks the search done in
     * both outcomes.
     */
    private fun doSearch(){


        // Clear Current List
        clear()

        UserClass.query_E_Shop.fechaIni = startDate
        UserClass.query_E_Shop.fechaEnd = endDate
        // Spinner position 0 sends -1; any other position sends position minus one, e.g. position
        // 3 sends 2.
        UserClass.query_E_Shop.deliveryStatusFilter = if(selectedStatusFilter == 0) -1 else selectedStatusFilter - 1
        // Requires userData with an id_Group; a null at either step throws here, before the
        // loading dialog is shown.
        UserClass.query_E_Shop.id_Group = UserClass.user.userData?.id_Group!!

        UserClass.query_E_Shop.errMsg = ""
        setProgressDialog(" (" + Extensions.getString(R.string.OnlineOrders) + ")")



        CodeShare().getEshopInvoices(UserClass.query_E_Shop,requireContext()) {
            dialogLoading.dismiss()
            UserClass.query_E_Shop.searchDone = true

            if(it.first) {
                // On success the shared query is replaced by the returned object, so its own
                // fields, not the ones set above, are what later screens read.
                UserClass.query_E_Shop = it.second!!
                UserClass.query_E_Shop.lastSelectedStatusDeclaredFilter = this.selectedStatusDeclaredFilter

                // If we have a filter for a declared Payment, we filter the list here
                if(this.selectedStatusDeclaredFilter >= 0){
                    // With a declared-payment filter, only invoices with payFormType 0 are kept,
                    // and totals and counters are computed on that reduced list.
                    UserClass.query_E_Shop.invoices = it.second!!.invoices.filter {q ->
                        q.payFormType == 0
                    }.toMutableList()

                }

                if(UserClass.query_E_Shop.invoices.count() > 0) {
                    listOfInvoices.layoutManager =
                        GridLayoutManager(context, getItemsProductsPerWidth())
                    // The shared adapter is reused with the new list, so the grid and the text
                    // filter work on the same data.
                    viewModel.mAdapter.updateList(UserClass.query_E_Shop.invoices)
                    listOfInvoices.adapter = viewModel.mAdapter

                    updateTotals()

                    // Sub Totales Pendientes / Enviados / Entregados
                    val pending = UserClass.query_E_Shop.invoices.count { i ->
                        i.status == 0 && i.estado == 1
                    }
                    val sent = UserClass.query_E_Shop.invoices.count { i ->
                        i.status == 1
                    }
                    val delivered = UserClass.query_E_Shop.invoices.count { i ->
                        i.status == 2
                    }
                    updatePendingAndSent(pending, sent, delivered)
                }
                else{
                    listOfInvoices.layoutManager = GridLayoutManager(context, 1)
                    listOfInvoices.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListAfterSearch)
                        ,R.drawable.emptysearch300px)
                    updateTotals()
                    updatePendingAndSent(0,0,0)
                }
            }
            else{

                // On failure the list, totals and counters are reset to empty. An error dialog
                // appears for any message except the one reporting a zero table count, which is
                // treated as simply no results.
                val errMsg = it.second!!.errMsg
                listOfInvoices.layoutManager = GridLayoutManager(context, 1)
                listOfInvoices.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListAfterSearch)
                    ,R.drawable.emptysearch300px)

                updateTotals()
                updatePendingAndSent(0,0,0)

                if(errMsg != "Eshop Invoices table count is zero"){
                    Dialogalert.newInstance(0,errMsg,"","","doSearchInvoices"
                    ).show(parentFragmentManager, "ErrorInternet")
                }

            }
        }


    }
    private fun showDetailMovements() {
        // Any exception raised while building the breakdown ends the method without showing the
        // dialog.
        try {
            // Sales
            val eshopIssuedInvoices =
                UserClass.query_E_Shop.invoices.filter { i -> i.estado == 1 }
            val eshopCashInvoices =
                eshopIssuedInvoices.filter { i -> i.payFormType == 0 }
            val eshopRestInvoices =
                eshopIssuedInvoices.filter { i -> i.payFormType != 0 }.toMutableList()
            if (eshopCashInvoices.count() > 0) {
                eshopRestInvoices.addAll(eshopCashInvoices.filter {
                    it.getDeclaredPaymentData.approvedState == 1
                })
            }


            // Waiting for Approval and Denied
            val eshopTypeCashInvoices =
                eshopCashInvoices.filter { i -> i.getDeclaredPaymentData.approvedState != 1 }
            // Unapproved payFormType 0 invoices are listed as waiting: their total is subtracted
            // from sales, while their totalFactura sum is shown only in the footnote.
            val moneyPendingToCollect = eshopTypeCashInvoices.sumOf { i -> i.totalFactura }
            val moneyPending = eshopTypeCashInvoices.sumOf { i -> i.total }

            val sumDiscount = eshopRestInvoices.sumOf { i -> i.descuentos }
            val eshopIssued = eshopIssuedInvoices.sumOf { i -> i.total }
            // Sales are the totals of all estado 1 invoices plus the discounts of the counted
            // ones. Example: counted invoices with total 100 and discount 10, plus waiting ones
            // with total 50, give sales 160 and a subtotal of 110.
            val eshopSales = eshopIssued + sumDiscount
            val sumTax = eshopRestInvoices.sumOf { i -> i.tax }
            val sumShippingCost = eshopRestInvoices.sumOf { i -> i.gastosEnvio }
            val eshopSubtotal = eshopSales - moneyPending
            val eshopArticlesSold = eshopIssuedInvoices.sumOf { i ->
                i.cantArt
            }

            val builder = AlertDialog.Builder(requireContext())
            val inflater = layoutInflater
            val resView =
                inflater.inflate(R.layout.dialog_sales_breakdown_with_declared_payment, null)

            builder.setView(resView)

            builder.setCancelable(false)

            val dialog: AlertDialog = builder.create()

            // Article Quantity Info
            var txtSubTitle = resView.findViewById<TextView>(R.id.Txt_SubTitle)
            // The "$" in the ArticlesInCart text is replaced by the summed cantArt of all estado 1
            // invoices, waiting ones included.
            txtSubTitle.text = Extensions.getString(R.string.ArticlesInCart)
                .replace("$",eshopArticlesSold.toString() )

            // Sales
            var textViewMsg = resView.findViewById<TextView>(R.id.textView37)
            textViewMsg.text = Extensions.getString(R.string.Sales) + ":"

            var textView = resView.findViewById<TextView>(R.id.txt_Sales)
            textView.text = Extensions.formatWithSomeCurrentCurrency(eshopSales,
                UserClass.user.userData!!.locale,true)

            // Waiting for approval and Denied
            textViewMsg = resView.findViewById(R.id.textView38)
            textViewMsg.text = Extensions.getString(R.string.WaitingApprovalAndDenied) + ":"
            // Shown negative and marked "(*)" to point to the footnote that holds the totalFactura
            // sum.
            val forApproval = "-" + Extensions.formatWithSomeCurrentCurrency(moneyPending,
                UserClass.user.userData!!.locale,true) + " (*)"
            textView = resView.findViewById(R.id.txt_WaitingApproval)
            textView.text = forApproval

            // Note Total with Tax
            val totalWithTax = Extensions.getString(R.string.LeyendTotalWithTax)
            textViewMsg = resView.findViewById(R.id.textView40)
            val notaTotal = "* " + totalWithTax + ": " + Extensions
                .formatWithSomeCurrentCurrency(moneyPendingToCollect, UserClass.user.userData!!.locale,true)
            textViewMsg.text = notaTotal

            // Sub Total
            textViewMsg = resView.findViewById<TextView>(R.id.textView36)
            textViewMsg.text = Extensions.getString(R.string.Subtotal) + ":"

            textView = resView.findViewById<TextView>(R.id.txt_Subtotal)
            textView.text = Extensions.formatWithSomeCurrentCurrency(eshopSubtotal,
                UserClass.user.userData!!.locale,true)

            // Discounts
            textViewMsg = resView.findViewById<TextView>(R.id.textView1)
            textViewMsg.text = Extensions.getString(R.string.Discount) + ":"

            textView = resView.findViewById<TextView>(R.id.txt_Discount)
            // Discounts are shown negative because they are added into sales above and taken out
            // again in the final total.
            textView.text = "-" + Extensions.formatWithSomeCurrentCurrency(sumDiscount,
                UserClass.user.userData!!.locale,true)

            // Tax
            textViewMsg = resView.findViewById<TextView>(R.id.textView2)
            textViewMsg.text = Extensions.getString(R.string.Tax) + ":"

            textView = resView.findViewById<TextView>(R.id.txt_Tax)
            textView.text = Extensions.formatWithSomeCurrentCurrency(sumTax,
                UserClass.user.userData!!.locale,true)

            //------------------------------------------------------------------------------------
            // Shipping Cost
            //------------------------------------------------------------------------------------
            textViewMsg = resView.findViewById(R.id.textView39)
            textViewMsg.text = Extensions.getString(R.string.Shipping) + ":"
            textView = resView.findViewById<TextView>(R.id.Txt_ShippingCost)
            textView.text = Extensions.formatWithSomeCurrentCurrency(sumShippingCost,
                UserClass.user.userData!!.locale,true)

            //------------------------------------------------------------------------------------

            // Total
            val totalValue = (eshopSubtotal - sumDiscount + sumTax + sumShippingCost)
            textView = resView.findViewById<TextView>(R.id.Txt_Total)
            textView.text = Extensions.formatWithSomeCurrentCurrency(totalValue,
                UserClass.user.userData!!.locale,true)

            // Void Invoices

            val msg = Extensions.getString(R.string.LegendVoidInvoices)
                .replace("$", countVoid.toString()).replace("#", Extensions.formatWithSomeCurrentCurrency(
                    totalVoid+taxVoid,
                    UserClass.user.userData!!.locale,true))
            val tvVoid = resView.findViewById<TextView>(R.id.textView41)

            tvVoid.text = msg
            // The legend is hidden entirely when there are no void invoices.
            if(countVoid > 0) {
                tvVoid.visibility = View.VISIBLE
            } else {
                tvVoid.visibility = View.GONE
            }


            val ivCloseEditor = resView.findViewById<ImageView>(R.id.btn_Back)
            // The dialog is not cancelable, so this button is its only way to close.
            ivCloseEditor.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }
        catch(err : Exception) {

        }
    }

}
