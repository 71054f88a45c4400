/*
 * Lets the user pick a client and a date range, runs a budget or order search through
 * CodeShare().getBudgets, and shows the results as a grid with count, tax and total fields. The
 * query, the result list, the client name and the searchDone flag all live in the shared
 * CodeShare.UserClass.queryBudgets rather than in the fragment. That lets onCreateView restore the
 * last search when the view is rebuilt, but only if the search was made in the same orders or
 * budgets mode. Changing either date empties the shared list. Tapping a result navigates to the
 * detail screen with its Id_Presu.
 */
package com.JalriVan.HandyPOS.ui.Budgets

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
import com.JalriVan.HandyPOS.BudgetDroid
import com.JalriVan.HandyPOS.CatalogActivity
import com.JalriVan.HandyPOS.ClientChooser
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.DatePickerWithSetDateFragment
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter
import java.util.Calendar
import java.util.Date
import kotlin.math.floor

class BudgetsFragment : Fragment() {
    companion object {
        fun newInstance() = BudgetsFragment()
    }

    private lateinit var viewModel: BudgetsViewModel
    var mCurrentOrientation = 0

    lateinit var listOfInvoices : RecyclerView
    lateinit var dialogLoading: AlertDialog
    /**
     * The default range is the current day, built from the current calendar with hour 0:00 for the
     * start and 23:59 for the end.
     */
    var startDate : Date = CodeShare().newDateWithHourAt(Calendar.getInstance(),0,0)
    var endDate : Date = CodeShare().newDateWithHourAt(Calendar.getInstance(),23,59)
    var selectedClient : Long = 0
    /**
     * Read from the "isOrdersView" argument; it picks the query string in doSearch and is
     * forwarded when opening a detail from MainActivity.
     */
    var isOrdersView = false
    lateinit var txtClient : TextView
    lateinit var txtStartDate : TextView
    lateinit var txtEndDate : TextView
    lateinit var txtCantidad : TextView
    lateinit var txtTax : TextView
    lateinit var txtTotal : TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.invoices_fragment, container, false)
        viewModel = ViewModelProvider(this).get(BudgetsViewModel::class.java)

        arguments?.let {
            isOrdersView = it.getBoolean("isOrdersView",false)
        }

        // Keeps the fragment instance, and so fields such as startDate and selectedClient, across
        // configuration changes.
        setRetainInstance(true)
        // The orientation is stored so that onConfigurationChanged re-lays the grid only on a real
        // rotation.
        mCurrentOrientation = resources.configuration.orientation

        txtClient = view.findViewById(R.id.Txt_Client)
        txtStartDate = view.findViewById(R.id.Txt_FechaIn)
        txtEndDate = view.findViewById(R.id.Txt_FechaEnd)
        txtCantidad = view.findViewById(R.id.txt_Cantidad)
        txtCantidad.text = "0"
        txtTax = view.findViewById(R.id.Txt_Tax)
        txtTotal = view.findViewById(R.id.Txt_Total)
        listOfInvoices = view.findViewById(R.id.Lst_Invoices)
        listOfInvoices.setHasFixedSize(true)

        // The adapter is bound to the shared list before the restore check, and each item click is
        // routed to onBudgetSelected.
        viewModel.mAdapter.RecyclerAdapter(CodeShare.UserClass.queryBudgets.list, requireContext()) { onBudgetSelected(it) }
        if (CodeShare.UserClass.queryBudgets.searchDone) {
            // Only restore the previous search if it was made for the same view (orders or budgets)
            if ((isOrdersView && CodeShare.UserClass.queryBudgets.query.query == "SearchOrders=1") || (!isOrdersView && CodeShare.UserClass.queryBudgets.query.query == "SearchOrders=0")) {
                // Restores the stored client and dates so that the fields match the results that
                // are being redisplayed.
                selectedClient = CodeShare.UserClass.queryBudgets.query.id_User
                startDate = CodeShare.UserClass.queryBudgets.query.fechaIni
                endDate = CodeShare.UserClass.queryBudgets.query.fechaEnd
                // Results get a width-based column count; an empty list uses one column so the
                // placeholder spans the full width.
                if (CodeShare.UserClass.queryBudgets.list.size > 0) {
                    val columnCount = getItemsProductsPerWidth()
                    listOfInvoices.layoutManager = GridLayoutManager(
                        context,
                        columnCount
                    )
                }else listOfInvoices.layoutManager = GridLayoutManager(context, 1)
            }
            else{
                // The stored search belongs to the other mode, so the shared state is wiped to
                // keep its results out of this view.
                CodeShare.UserClass.queryBudgets.searchDone = false
                CodeShare.UserClass.queryBudgets.clientName = ""
                CodeShare.UserClass.queryBudgets.list.clear()
                listOfInvoices.layoutManager = GridLayoutManager(context, 1)
            }
        }else if (context?.let { Extensions.isDemoUser(it) }!!){
            startDate = CodeShare().newDate(1,1,2021)
            txtStartDate.text = Extensions.toDateStringIKP(startDate)
            endDate = CodeShare().newDateWithHourAtEndOfDay(31,12,2021,23,59)
            txtEndDate.text = Extensions.toDateStringIKP(endDate)
            doSearch()
        }else listOfInvoices.layoutManager = GridLayoutManager(context, 1)

        // If the demo search above has not delivered results yet, this placeholder shows until the
        // search callback installs the results adapter.
        if (CodeShare.UserClass.queryBudgets.list.size > 0) listOfInvoices.adapter = viewModel.mAdapter
        else listOfInvoices.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch),R.drawable.emptylist300px)

        view.findViewById<Button>(R.id.Btn_Search).setOnClickListener { doSearch() }
        // The client name is shown only when the stored query carries a client id.
        if (CodeShare.UserClass.queryBudgets.query.id_User > 0) txtClient.text = CodeShare.UserClass.queryBudgets.clientName
        else txtClient.text = ""
        txtClient.setOnClickListener { selectClient() }
        txtStartDate.text = Extensions.toDateStringIKP(startDate)
        txtStartDate.setOnClickListener { selectStartDate() }
        txtEndDate.text = Extensions.toDateStringIKP(endDate)
        txtEndDate.setOnClickListener { selectEndDate() }
        // Totals are computed only for a non-empty list; otherwise the count keeps the "0" set
        // above.
        if (CodeShare.UserClass.queryBudgets.list.size > 0) updateTotals()

        return view
    }

    override fun onResume() {
        super.onResume()
        if(context is MainActivity)(context as MainActivity).delayedHide(300)
        FirebaseFunc.setFragmentEventView(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    // Number of grid columns for the screen width; also sets the item width on the adapter
    private fun getItemsProductsPerWidth() : Int {
        var columnCount = 1
        // The base cell width is 150, or 200 in landscape, plus an overhead of 10 per cell.
        var cellSize = 150
        var mOverHead = 10f
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cellSize = 200
        }
        activity?.let {
            val info = Extensions.getScreen(it)
            if (info != null) {
                // Example: a width of 800 gives floor(800 / 160) = 5 columns, which portrait then
                // caps at 4.
                columnCount = floor(info.first.toInt() / (cellSize + mOverHead)).toInt()
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && columnCount > 4) columnCount = 4
                // Spreads the leftover width over the cells. The margin is converted from px by
                // dividing by density, so the width is treated as dp. Example: width 800, margin
                // 16dp and 4 columns gives (800 - 32) / 4 = 192, so the cell grows by 192 - 160 =
                // 32 to 182 before conversion to px.
                cellSize = cellSize + (floor(((info.first.toInt() - (2 * resources.getDimension(R.dimen.list_horizontal_margin) / (resources.displayMetrics.density))) / columnCount)) - (cellSize + mOverHead)).toInt()
                cellSize = Extensions.toPxInt(cellSize,requireActivity())
                // Only a positive width is passed to the adapter.
                if (cellSize > 0) viewModel.mAdapter.widthItems = cellSize
            }
        }
        return columnCount
    }

    /**
     * On a change of orientation, asks the host activity to recreate this fragment, then rebuilds
     * the grid for the new width or restores the empty placeholder.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mCurrentOrientation != newConfig.orientation) {
            if(context is MainActivity) {
                (context as MainActivity).recreateFragment(this)
            }else if(context is CatalogActivity) (context as CatalogActivity).recreateFragment(this)
            if (CodeShare.UserClass.queryBudgets.list.size>0) {
                listOfInvoices.setHasFixedSize(true)
                val columnCount = getItemsProductsPerWidth()
                listOfInvoices.layoutManager = GridLayoutManager(context, columnCount)
            }else {
                listOfInvoices.layoutManager = GridLayoutManager(context, 1)
                listOfInvoices.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch),R.drawable.emptylist300px)
            }
        }
    }

    /**
     * Builds a loading dialog that cannot be cancelled and stores it in dialogLoading, which the
     * doSearch callback dismisses. The "$" in the layout's message text is replaced with msg, and
     * the window is then sized to wrap its content.
     */
    private fun setProgressDialog(msg:String) {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.loading, null)
        builder.setView(dialogView)
        builder.setCancelable(false)
        dialogLoading = builder.create()
        val mTxtView = dialogView.findViewById<TextView>(R.id.Txt_Msg)
        mTxtView?.let {
            var emptyText = it.text.toString()
            emptyText = emptyText.replace("$", msg,false)
            mTxtView.text = emptyText
        }
        dialogLoading.show()
        if (dialogLoading.window != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialogLoading.window!!.attributes)
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogLoading.window!!.attributes = layoutParams
        }
    }

    /**
     * Empties the shared results and resets the totals, so that the shown list never disagrees
     * with newly chosen dates. The stored query and searchDone are left as they are.
     */
    private fun clear() {
        CodeShare.UserClass.queryBudgets.list.clear()
        listOfInvoices.layoutManager = GridLayoutManager(context, 1)
        listOfInvoices.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch),R.drawable.emptylist300px)
        updateTotals()
    }

    private fun selectClient(){
       // The callback closes the chooser and stores the client's id and name. Unlike a date
       // change, this does not clear the current results.
       ClientChooser.showSelectClient(this) {
           ClientChooser.hideDialog()
           selectedClient = it.id_Cliente
           txtClient.text = it.nombre
       }
    }

    private fun selectStartDate() {
        // The picker is shown only when the host is MainActivity or CatalogActivity; with any
        // other host, nothing opens.
        val newFragment = DatePickerWithSetDateFragment(startDate) { day, month, year -> onStartDateSelected(day, month, year) }
        if (context is MainActivity) newFragment.show((context as MainActivity).supportFragmentManager, "datePicker")
        else if (context is CatalogActivity) newFragment.show((context as CatalogActivity).supportFragmentManager, "datePicker")
    }

    private fun onStartDateSelected(day: Int, month: Int, year: Int) {
        // One is added to month, which is taken as zero-based. The hours are passed explicitly, so
        // the start falls at 0:00.
        startDate = CodeShare().newDateWithHourAtEndOfDay(day,month+1,year,0,0)
        txtStartDate.text = Extensions.toDateStringIKP(startDate)
        clear()
    }

    private fun selectEndDate() {
        val newFragment = DatePickerWithSetDateFragment(endDate) { day, month, year -> onEndDateSelected(day, month, year) }
        if (context is MainActivity) newFragment.show((context as MainActivity).supportFragmentManager, "datePicker")
        else if (context is CatalogActivity) newFragment.show((context as CatalogActivity).supportFragmentManager, "datePicker")
    }

    private fun onEndDateSelected(day: Int, month: Int, year: Int) {
        // The end date is set to 23:59 so that budgets from the whole last day fall inside the
        // range.
        endDate = CodeShare().newDateWithHourAtEndOfDay(day,month+1,year,23,59)
        txtEndDate.text = Extensions.toDateStringIKP(endDate)
        clear()
    }

    private fun onBudgetSelected(invoice: BudgetDroid) {
        var mBundle = Bundle()
        // The detail screen receives the budget id; only the MainActivity path also forwards the
        // orders flag.
        mBundle.putLong("Id_Presu",invoice.id_Presu)
        if(context is MainActivity) {
            if (isOrdersView) mBundle.putBoolean("isOrdersView",true)
            (context as MainActivity).findNavController(R.id.nav_host_fragment).navigate(R.id.navI_BudgetDetail,mBundle)
        }else if(context is CatalogActivity) (context as CatalogActivity).findNavController(R.id.nav_host_fragment_content_catalog).navigate(R.id.navI_BudgetDetail, mBundle)
    }

    private fun doSearch() {
        // The query is written to shared state before the request, so a recreated fragment can
        // restore it. The query string matches the one checked in onCreateView.
        CodeShare.UserClass.queryBudgets.query.fechaIni = startDate
        CodeShare.UserClass.queryBudgets.query.fechaEnd = endDate
        CodeShare.UserClass.queryBudgets.query.id_User = selectedClient
        CodeShare.UserClass.queryBudgets.query.id_Group = CodeShare.UserClass.user.userData!!.id_Group
        CodeShare.UserClass.queryBudgets.query.query = if (isOrdersView) "SearchOrders=1" else "SearchOrders=0"
        // The client name is stored from the text field so it can be shown again on restore.
        CodeShare.UserClass.queryBudgets.clientName = txtClient.text.toString()
        // The message " (Budget)" replaces the "$" in the loading text.
        setProgressDialog(" (" + Extensions.getString(R.string.Budget) + ")")
        // The callback receives a pair: a success flag and a list of budgets.
        CodeShare().getBudgets(CodeShare.UserClass.queryBudgets.query,requireContext()) {
            dialogLoading.dismiss()
            // searchDone is set even on failure, so a later onCreateView takes the restore path,
            // which then shows an empty list.
            CodeShare.UserClass.queryBudgets.searchDone = true
            if (it.first) {
                // Replaces the shared list with a fresh mutable copy, and the adapter is updated
                // with the same list.
                CodeShare.UserClass.queryBudgets.list = it.second!!.toMutableList()
                if (CodeShare.UserClass.queryBudgets.list.size > 0) {
                    val columnCount = getItemsProductsPerWidth()
                    listOfInvoices.layoutManager = GridLayoutManager(context, columnCount)
                    viewModel.mAdapter.updateList(CodeShare.UserClass.queryBudgets.list)
                    listOfInvoices.adapter = viewModel.mAdapter
                    updateTotals()
                } else{
                    listOfInvoices.layoutManager = GridLayoutManager(context, 1)
                    listOfInvoices.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListAfterSearch),R.drawable.emptysearch300px)
                    updateTotals()
                }

            } else {
                // On failure the first item carries the error message in numPresu
                Dialogalert.newInstance(0, it.second!![0].numPresu, "", "", "doSearchInvoices").show(parentFragmentManager, "ErrorInternet")
                // After the error dialog, the view falls back to the empty-search placeholder and
                // zero totals.
                CodeShare.UserClass.queryBudgets.list.clear()
                listOfInvoices.layoutManager = GridLayoutManager(context, 1)
                listOfInvoices.adapter = EmptyRecyclerViewAdapter(Extensions.getString(
                    R.string.EmptyListAfterSearch),
                    R.drawable.emptysearch300px)
                updateTotals()
            }
        }
    }

    /**
     * Sums tax and total in separate passes, then shows the sum of totals plus the sum of taxes,
     * so each total is treated as before tax. Example: totals 100 and 50 with taxes 21 and 10.5
     * give a tax of 31.5 and a total of 181.5. An empty list shows zeros and a count of "0".
     */
    private fun updateTotals() {
        var total = 0.0
        var tax = 0.0
        for (invoice in CodeShare.UserClass.queryBudgets.list) {
            tax = tax + invoice.tax
        }
        txtTax.text = Extensions.formatWithSomeCurrentCurrency(tax, CodeShare.UserClass.user.userData!!.locale,true)

        for (invoice in CodeShare.UserClass.queryBudgets.list) {
            total = total + invoice.total
        }
        total = total + tax
        txtTotal.text = Extensions.formatWithSomeCurrentCurrency(total, CodeShare.UserClass.user.userData!!.locale,true)
        txtCantidad.text = CodeShare.UserClass.queryBudgets.list.size.toString()
    }

}
