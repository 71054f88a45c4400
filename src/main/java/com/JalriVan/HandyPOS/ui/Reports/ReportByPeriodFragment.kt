/*
 * Shows a sales report for a chosen date range as four table cards and two chart cards, each in
 * its own RecyclerView grid. The date fields open pickers that set startDate or endDate and call
 * clear(), which throws away any shown results. The search button runs doSearch, which requests
 * the report and stores the range and sales in the shared CodeShare.UserClass.query_ReportPeriod.
 * It then calls fillData, which builds the tables and hands off to doCharts. That shared query
 * outlives this view, so onCreateView can rebuild the cards from it without a new request.
 * getItemsProductsPerWidth and getItemsProductsPerWidthChart turn screen width into grid columns
 * and item width, and run again when the orientation changes.
 */
package com.JalriVan.HandyPOS.ui.Reports

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.DatePickerWithSetDateFragment
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.JalriVan.HandyPOS.Extensions.Companion.getPercentBetweenTwoNumbers
import com.JalriVan.HandyPOS.Extensions.Companion.getScreen
import com.JalriVan.HandyPOS.Extensions.Companion.isDemoUser
import com.JalriVan.HandyPOS.Extensions.Companion.round
import com.JalriVan.HandyPOS.Extensions.Companion.toDateStringIKP
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ReportCardDataChart
import com.JalriVan.HandyPOS.ReportCardDataPeriod
import com.JalriVan.HandyPOS.SaleResumePerDayM
import com.JalriVan.HandyPOS.SalesReportQueryByPeriod
import com.JalriVan.HandyPOS.SalesReportQueryByPeriodOBJ
import com.JalriVan.HandyPOS.SalesReportQueryByPeriod_ResumePerDayOBJ
import com.JalriVan.HandyPOS.SalesReportQueryByPeriod_ResumePerDayOBJ.Companion.toSaleResumePerDayM
import com.JalriVan.HandyPOS.TableAndroid
import com.JalriVan.HandyPOS.TableAndroidCell
import com.JalriVan.HandyPOS.TableAndroidHeader
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter
import com.github.mikephil.charting.data.PieEntry
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Grids start with placeholder adapters and switch to the view model's adapters only after
 * fillData or doCharts has filled their lists.
 */
class ReportByPeriodFragment : Fragment() {
    companion object {
        fun newInstance() = ReportByPeriodFragment()
    }

    /**
     * Holds mAdapter and mAdapterChart, which are bound in onCreateView to lstCards and
     * lstChartCards.
     */
    private lateinit var viewModel: ReportByPeriodViewModel
    private lateinit var txtStartDate: TextView
    private lateinit var txtEndDate: TextView
    /**
     * Start date is built from the current calendar with hour and minute 0, 0, and the end date
     * with 23, 59, so the last minute of the end day is inside the range.
     */
    private var startDate:Date= CodeShare().newDateDayOneCurrentMonthWithHourAt(Calendar.getInstance(),0,0)
    private var endDate:Date= CodeShare().newDateWithHourAt(Calendar.getInstance(),23,59)
    private lateinit var listOfReportCard: RecyclerView
    /**
     * The adapter keeps this exact list instance, so fillData and clear change it in place and
     * never reassign it.
     */
    private val lstCards = ArrayList<ReportCardDataPeriod>()
    private lateinit var listOfReportCharts: RecyclerView
    private val lstChartCards = ArrayList<ReportCardDataChart>()
    /**
     * Set after a demo user's first successful search, so onCreateView does not start the
     * automatic demo search again.
     */
    var gotUserDemoData:Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The host must be a MainActivity, because isDemoUser is called on it and the cast throws
        // for any other host.
        val actParent = context as MainActivity
        val v: View = inflater.inflate(R.layout.report_by_period_fragment, container, false)
        viewModel = ViewModelProvider(this).get(ReportByPeriodViewModel::class.java)
        // With the instance retained, the fields (dates, lists, gotUserDemoData) survive the
        // activity being recreated. onCreateView still runs again, so every view reference below
        // is looked up anew.
        setRetainInstance(true)
        // Stored so that onConfigurationChanged re-lays out the grids only when the orientation
        // really differs.
        mCurrentOrientation = resources.configuration.orientation

        v.findViewById<ImageView>(R.id.Btn_Search).setOnClickListener { doSearch()}

        txtStartDate=v.findViewById(R.id.Txt_FechaIn)
        txtStartDate.text = startDate.toDateStringIKP()
        txtStartDate.setOnClickListener {
            selectStartDate()
        }
        txtEndDate=v.findViewById(R.id.Txt_FechaEnd)
        txtEndDate.text = endDate.toDateStringIKP()
        txtEndDate.setOnClickListener {
            selectEndDate()
        }

        listOfReportCharts = v.findViewById(R.id.Lst_ReportCharts)
        listOfReportCard=v.findViewById(R.id.Lst_ReportsSales)

        listOfReportCard.setHasFixedSize(true)
        // Gives the shared adapter the live card list once; the trailing lambda is empty. The grid
        // keeps showing the placeholder until fillData attaches this adapter.
        viewModel.mAdapter.RecyclerAdapter(lstCards, requireContext()){

        }
        listOfReportCard.layoutManager = GridLayoutManager(context, 1)
        // One column with the "let's search" placeholder until data exists.
        listOfReportCard.adapter =  EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch), R.drawable.emptylist300px)


        listOfReportCharts.setHasFixedSize(true)
        // Same set-up for the chart adapter and lstChartCards; its placeholder has no text.
        viewModel.mAdapterChart.RecyclerAdapter(lstChartCards, requireContext()){

        }
        listOfReportCharts.layoutManager = GridLayoutManager(context, 1)
        listOfReportCharts.adapter =  EmptyRecyclerViewAdapter("", R.drawable.empty)


        //region add layout
        if( CodeShare.UserClass.query_ReportPeriod.sales.size > 0){
            // Cached sales exist from an earlier search, so the cards are rebuilt without a
            // request. Demo users always see the fixed 2021 range; other users see the range the
            // cache was fetched for, so the fields match the data.
            if(actParent.isDemoUser()){
                startDate = CodeShare().newDate(1,1,2021)
                txtStartDate.text =startDate.toDateStringIKP()
                endDate = CodeShare().newDateWithHourAtEndOfDay(31,12,2021,23,59)
                txtEndDate.text =endDate.toDateStringIKP()
            }else{
                startDate = CodeShare.UserClass.query_ReportPeriod.startDate
                txtStartDate.text = startDate.toDateStringIKP()
                endDate = CodeShare.UserClass.query_ReportPeriod.endDate
                txtEndDate.text =endDate.toDateStringIKP()
            }
            fillData()
        }else{
            // No cached sales: a demo user gets one automatic search over 1 Jan to 31 Dec 2021. If
            // that search succeeds but returns no sales, gotUserDemoData is already true, so a
            // recreated view does not search again.
            if(actParent.isDemoUser() && !gotUserDemoData){
                startDate = CodeShare().newDate(1,1,2021)
                txtStartDate.text = startDate.toDateStringIKP()
                endDate = CodeShare().newDateWithHourAtEndOfDay(31,12,2021,23,59)
                txtEndDate.text =endDate.toDateStringIKP()
                doSearch()
            }
        }

        //endregion

        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first.
        FirebaseFunc.setFragmentEventView(this)

    }
    /**
     * Gives the card grid a fixed height of 182 units per row, converted to pixels. Rows are
     * ceil(count / itemPerW), or 1 when there are more columns than cards. For example, 4 cards in
     * 3 columns give ceil(4/3) = 2 rows, which is 364 units.
     */
    private fun setRecyclerViewHeight(itemPerW:Int){
        val count = lstCards.size
        val rows:Int = if(itemPerW > count) 1 else Math.ceil((count.toDouble() / itemPerW.toDouble())).toInt()
        val params = listOfReportCard.layoutParams
        params.height =  Extensions.toPxInt(rows * 182, requireActivity())
        listOfReportCard.layoutParams = params

    }
    /**
     * Columns are floor(screenW / 310), capped at 4 in portrait. For example, with screenW 800 and
     * a 16-unit margin: floor(800/310) = 2 columns, available width 800 - 32 = 768, 384 per item,
     * extra 384 - 310 + 300 = 374, converted to pixels. Besides returning the count, it sets the
     * adapter's item width and the grid height, so it must run before the adapter binds.
     */
    private fun getItemsProductsPerWidth():Int{
        var itemPerW = 1
        val screenSize = activity?.getScreen()
        if(screenSize != null) {
            val screenW = screenSize.first.toInt()
            val maxSize= 300 //this element has a maximum of 300 units
            val wBorder = 10 //this element has a border of 5, 2 borders
            val minItemW = maxSize + wBorder
            itemPerW = Math.floor( (screenW).toDouble() / (minItemW )).toInt()
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && itemPerW>4) itemPerW = 4 // portrait
            // getDimension returns pixels, so dividing by density gives dp; the value is doubled
            // for the left and right margins.
            val WAvailable = screenW - (this.resources.getDimension(R.dimen.list_horizontal_margin) / this.resources.displayMetrics.density * 2)
            val maxWidthPerItem:Int =  Math.floor((WAvailable/itemPerW).toDouble()).toInt()
            // Works out to the per-column width minus the 10-unit border.
            val extra:Int = (maxWidthPerItem - minItemW ) + maxSize
            val toPxInt = Extensions.toPxInt(extra,requireActivity())
            // The adapter's width is left unchanged when the computed value is not positive.
            if (toPxInt > 0) {
                viewModel.mAdapter.widthItems = toPxInt
            }
            setRecyclerViewHeight(itemPerW)

        }

        return itemPerW
    }
    /**
     * Chart columns start from floor(screenW / 260). Portrait values above 4 are capped at 4.
     * Otherwise a count above 3 is recomputed with 360-unit items, and 2 or 3 drop by one. For
     * example, landscape 1200 gives 4, then floor(1200/360) = 3; portrait 600 gives 2, then 1.
     * Unlike the card version, it does not set the grid height.
     */
    private fun getItemsProductsPerWidthChart():Int{
        var itemPerW = 1
        val screenSize = activity?.getScreen()
        if(screenSize != null) {
            val screenW = screenSize.first.toInt()
            var maxSize= 250 //this element has a maximum of 250 units
            val wBorder = 10 //this element has a border of 5, 2 borders
            val minItemW = maxSize + wBorder
            itemPerW = Math.floor( (screenW).toDouble() / (minItemW )).toInt()
            // Only this cap skips the else branch, so a wide portrait screen keeps 4 columns at
            // the 250 size.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && itemPerW>4) {
                itemPerW = 4 // portrait
            }else {
                if(itemPerW > 3) {
                    maxSize = 350
                    itemPerW = Math.floor( (screenW).toDouble() / (maxSize + 10 )).toInt()
                }else  if(itemPerW>1)  itemPerW -= 1

            }
            val WAvailable = screenW - (this.resources.getDimension(R.dimen.list_horizontal_margin) / this.resources.displayMetrics.density * 2)
            val maxWidthPerItem:Int =  Math.floor((WAvailable/itemPerW).toDouble()).toInt()
            // Like the card version, this comes to the per-column width minus 10.
            val extra:Int = (maxWidthPerItem - ( maxSize+10)) + (maxSize)
            val toPxInt = Extensions.toPxInt(extra,requireActivity())
            if (toPxInt > 0) {
                viewModel.mAdapterChart.widthItems = toPxInt
            }

        }

        return itemPerW
    }

    /**
     * Starts at 0 and is replaced in onCreateView with the real orientation.
     */
    var mCurrentOrientation: Int = 0
    /**
     * Rebuilds both grids' layout managers with column counts from the new width. When a list is
     * empty, it resets that grid to one column with a placeholder. The card placeholder here uses
     * EmptyListLetsSearchOrCreate, not the string used elsewhere.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (mCurrentOrientation != newConfig.orientation) {
            mCurrentOrientation = newConfig.orientation
            // A non-empty list means fillData has already attached mAdapter, so only the layout
            // manager is replaced; the width helper also resizes the grid.
            if (lstCards.size > 0) {
                listOfReportCard.setHasFixedSize(true)
                val itemPerW = getItemsProductsPerWidth()
                listOfReportCard.layoutManager = GridLayoutManager(context, itemPerW)
            } else {
                listOfReportCard.layoutManager = GridLayoutManager(context, 1)
                listOfReportCard.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearchOrCreate), R.drawable.emptylist300px)
            }
                     //CHARTS
            if (lstChartCards.size > 0) {
                listOfReportCharts.setHasFixedSize(true)
                val itemPerW = getItemsProductsPerWidthChart()
                listOfReportCharts.layoutManager = GridLayoutManager(context, itemPerW)
            } else {
                listOfReportCharts.layoutManager = GridLayoutManager(context, 1)
                listOfReportCharts.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch), R.drawable.emptylist300px)
            }
        }
    }
    /**
     * Called before each search and after each date change, so results never stay on screen for a
     * range other than the one shown in the date fields.
     */
    private fun clear(){
        // Assigns a new empty list instead of clearing the old one. This empties the cache, so a
        // recreated view will not refill from outdated sales.
        CodeShare.UserClass.query_ReportPeriod.sales = ArrayList()
        // Both lists are cleared in place because the adapters hold these same instances.
        lstCards.clear()
        lstChartCards.clear()
        listOfReportCard.layoutManager = GridLayoutManager(context, 1)
        listOfReportCard.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch), R.drawable.emptylist300px)
        listOfReportCharts.layoutManager = GridLayoutManager(context, 1)
        listOfReportCharts.adapter = EmptyRecyclerViewAdapter("", R.drawable.empty)
    }
    /**
     * Requests sales for startDate through endDate. The callback's first value marks success and
     * its second holds the sales; the !! throws if a success comes with null sales.
     */
    private fun doSearch() {
        clear()
        listOfReportCard.layoutManager = GridLayoutManager(context, 1)
        // Replaces the placeholder that clear just set with a loading message while the request
        // runs.
        listOfReportCard.adapter =  EmptyRecyclerViewAdapter("Loading...", R.drawable.empty_list_icon96px)

       CodeShare().getPeriodReport(SalesReportQueryByPeriod(1,0,
           startDate,endDate, arrayListOf(), ""),requireContext()){
           if(it.first){
               // The range is stored with the sales so that onCreateView restores dates matching
               // the cached data.
               CodeShare.UserClass.query_ReportPeriod.startDate= startDate
               CodeShare.UserClass.query_ReportPeriod.endDate = endDate
               CodeShare.UserClass.query_ReportPeriod.sales = it.second!!
               fillData()
               if((context as MainActivity).isDemoUser() ){
                   if(!gotUserDemoData){
                       gotUserDemoData = true
                   }
               }
           }else{
               // On failure, only the card grid shows the after-search placeholder; the chart grid
               // keeps the empty placeholder from clear.
               listOfReportCard.layoutManager = GridLayoutManager(context, 1)
               listOfReportCard.adapter =  EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListAfterSearch), R.drawable.emptysearch300px)
           }

       }

    }
    /**
     * Rebuilds every card from the cached sales: the sales, pending, deductions and profit tables,
     * in that order. It then attaches the card adapter and calls doCharts. Only the two groups
     * filled into the Active column of the sales table (salesInvDa and salesInvOl) feed the later
     * tables and the charts.
     */
    private fun fillData() {
        lstCards.clear()

        // Where the sums land in the sales table shows the split. getSales with (1,0) feeds
        // Direct/Active, (1,1) Online/Active, (0,0) Direct/Annulled and (0,1) Online/Annulled.
        val salesInvDa = SalesReportQueryByPeriodOBJ.getSales(CodeShare.UserClass.query_ReportPeriod.sales, 1, 0)
        val salesInvOl = SalesReportQueryByPeriodOBJ.getSales(CodeShare.UserClass.query_ReportPeriod.sales, 1, 1)
        val salesInvVDa = SalesReportQueryByPeriodOBJ.getSales(CodeShare.UserClass.query_ReportPeriod.sales, 0, 0)
        val salesInvVOl = SalesReportQueryByPeriodOBJ.getSales(CodeShare.UserClass.query_ReportPeriod.sales, 0, 1)

        //region sales statement
        var sDa = 0.0
        // Paid totals per group; an empty group sums to 0.0.
        salesInvDa.forEach {
            sDa += it.total_Pagado
        }

        var sDVa = 0.0
        salesInvVDa.forEach {
            sDVa += it.total_Pagado
        }

        var sOnA = 0.0
        salesInvOl.forEach {
            sOnA += it.total_Pagado
        }
        var sOnVA = 0.0
        salesInvVOl.forEach {
            sOnVA += it.total_Pagado
        }


        // The first header is empty because the first column holds the row labels.
        val headersAux = ArrayList<TableAndroidHeader>()
        headersAux.add(TableAndroidHeader("", Gravity.START, false))
        val salesStatementTable : TableAndroid
        headersAux.add(TableAndroidHeader(Extensions.getString(R.string.ActiveString) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL  ,true, true))
        headersAux.add(TableAndroidHeader(Extensions.getString(R.string.Annulled) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL  ,true, true))
        salesStatementTable = TableAndroid(requireContext(),headersAux)

        val cellsAux = ArrayList<TableAndroidCell>()
        cellsAux.add(TableAndroidCell(Extensions.getString(R.string.Direct), Gravity.START, ))
        cellsAux.add(TableAndroidCell( (sDa).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL))
        cellsAux.add(TableAndroidCell( (sDVa).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL))
        salesStatementTable.addRow(requireContext(), cellsAux)
        // The same cellsAux list is reused for every row, so it is cleared before the next row is
        // filled.
        cellsAux.clear()
        cellsAux.add(TableAndroidCell(Extensions.getString(R.string.Online), Gravity.START, ))
        cellsAux.add(TableAndroidCell( (sOnA).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) )
        cellsAux.add(TableAndroidCell( (sOnVA).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL))
        salesStatementTable.addRow( requireContext(), cellsAux, true)
        cellsAux.clear()

        cellsAux.add(TableAndroidCell(Extensions.getString(R.string.Totals),  Gravity.START,1, true))
        // Totals add direct and online within each column: active sales in one, annulled in the
        // other.
        cellsAux.add(TableAndroidCell( (sDa + sOnA).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL,1, true) )
        cellsAux.add(TableAndroidCell( (sDVa + sOnVA).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL,1, true) )
        salesStatementTable.addRow(requireContext(), cellsAux)

        lstCards.add(ReportCardDataPeriod(R.drawable.cash_payment256, Extensions.getString(R.string.Sales), 0, salesStatementTable))

        //endregion

        //region waiting & denied (pending sales statement)
        // waiting payments
        val headersAux2 = ArrayList<TableAndroidHeader>()
        headersAux2.add(TableAndroidHeader("", Gravity.START, false))
        val waitingStatusTable : TableAndroid
        // headersAux2 is passed to the table together with headersAux as a second header list.
        headersAux2.add(TableAndroidHeader(Extensions.getString(R.string.PaymentDeclaration) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL  ,true, true, R.color.black, 2))
        headersAux2.add(TableAndroidHeader("" , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL  ,true, true))
        // headersAux was already handed to the sales table and is now cleared and refilled for
        // this table.
        headersAux.clear()
        headersAux.add(TableAndroidHeader("", Gravity.START, false))
        headersAux.add(TableAndroidHeader(Extensions.getString(R.string.Waiting) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL  ,true, true))
        headersAux.add(TableAndroidHeader(Extensions.getString(R.string.Denied) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL  ,true, true))
        headersAux.add(TableAndroidHeader(Extensions.getString(R.string.Credit) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL  ,true, true))
        waitingStatusTable = TableAndroid(requireContext(),headersAux,  headersAux2)

        //region waiting direct (payments)
        var wDa = 0.0
        // Pending and denied amounts come only from the active groups.
        salesInvDa.forEach {
            wDa += it.pending
        }
        //region denied direct
        var dDa = 0.0
        salesInvDa.forEach {
            dDa += it.denied
        }

        // Stays 0.0, so the Credit column shows a formatted zero in the Direct, Online and Totals
        // rows.
        var amountPerCredit:Double = 0.0
        cellsAux.clear()
        cellsAux.add(TableAndroidCell(Extensions.getString(R.string.Direct), Gravity.START, ))
        cellsAux.add(TableAndroidCell(wDa.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true), Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL))
        cellsAux.add(TableAndroidCell(dDa.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL))//denied
        cellsAux.add(TableAndroidCell(amountPerCredit.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL))

        waitingStatusTable.addRow(requireContext(), cellsAux)
        // endregion
        //region waiting Online (payment and sales)
        var wOl = 0.0
        salesInvOl.forEach {
            wOl += it.pending
        }
        //region denied online
        var dOl = 0.0
        salesInvOl.forEach {
            dOl += it.denied
        }
        cellsAux.clear()
        cellsAux.add(TableAndroidCell(Extensions.getString(R.string.Online), Gravity.START  ))
        cellsAux.add(TableAndroidCell(wOl.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) )
        cellsAux.add(TableAndroidCell(dOl.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL))
        cellsAux.add(TableAndroidCell(amountPerCredit.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true), Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL))

        waitingStatusTable.addRow( requireContext(), cellsAux)
        // endregion

        cellsAux.clear()
        cellsAux.add(TableAndroidCell(Extensions.getString(R.string.Totals),  Gravity.START,1, true))
        cellsAux.add(TableAndroidCell( (wDa + wOl).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL,1, true) )
        cellsAux.add(TableAndroidCell( (dDa + dOl).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL,1, true))
        cellsAux.add(TableAndroidCell(amountPerCredit.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true), Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL,1, true))
        waitingStatusTable.addRow(requireContext(), cellsAux)

        // Each card carries an icon, a title, an int (3 here) and its table.
        lstCards.add(ReportCardDataPeriod(R.drawable.waiting_payment_simple128px, Extensions.getString(R.string.PendingMovementsAndCreditSales), 3, waitingStatusTable))

        //endregion

        //region  taxes & costs (Deductions)
        headersAux.clear()
        headersAux.add(TableAndroidHeader("", Gravity.START, false))
        headersAux.add(TableAndroidHeader(Extensions.getString(R.string.Direct) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL  ,true, true))
        headersAux.add(TableAndroidHeader(Extensions.getString(R.string.Online) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL  ,true, true))
        headersAux.add(TableAndroidHeader(Extensions.getString(R.string.Total) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL  ,true, true))
        // Columns are Direct, Online and Total; rows are tax, delivery and other costs, followed
        // by one grand-total row.
        val deductionsTable = TableAndroid(requireContext(),headersAux)
        cellsAux.clear()
        //region taxes
        var taxD =0.0
        salesInvDa.forEach {
            taxD += it.tax
        }
        var taxO =0.0
        salesInvOl.forEach {
            taxO += it.tax
        }

        cellsAux.add(TableAndroidCell(Extensions.getString(R.string.Tax), Gravity.START, ))
        cellsAux.add(TableAndroidCell(taxD.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL))
        cellsAux.add(TableAndroidCell(taxO.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) )
        val taxTotal = taxD + taxO
        cellsAux.add(TableAndroidCell((taxTotal.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true)) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL))

        deductionsTable.addRow( requireContext(), cellsAux)
        //endregion

        var deliver =0.0
        //region deliver value
        salesInvOl.forEach {
            // Delivery is summed only from the online group. The Direct cell shows "----", and the
            // Total cell repeats the online amount.
            deliver += it.gastosEnvio
        }


        cellsAux.clear()
        cellsAux.add(TableAndroidCell(Extensions.getString(R.string.Delivery), Gravity.START, ))
         cellsAux.add(TableAndroidCell("----", Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL ))
        cellsAux.add(TableAndroidCell(deliver.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true), Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) )
        cellsAux.add(TableAndroidCell(deliver.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true), Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL))


        deductionsTable.addRow( requireContext(), cellsAux)
        //endregion

        //region costs
        var costD=0.0
        salesInvDa.forEach {
            costD += it.costos
        }
        var costO=0.0
        salesInvOl.forEach {
            costO += it.costos
        }
        cellsAux.clear()
        cellsAux.add(TableAndroidCell(Extensions.getString(R.string.Others), Gravity.START, ))
        cellsAux.add(TableAndroidCell(costD.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true), Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL))
        cellsAux.add(TableAndroidCell(costO.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true), Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) )
        cellsAux.add(TableAndroidCell( (costD+costO).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true), Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL))

        deductionsTable.addRow(requireContext(), cellsAux, true)
        cellsAux.clear()
        // The grand total is tax + delivery + all costs. For example, tax 10 + 5, delivery 3 and
        // costs 2 + 1 give 21, shown in one cell with the label.
        cellsAux.add(TableAndroidCell(Extensions.getString(R.string.Total) + ": " + ((taxTotal + deliver +  costD + costO).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true)), Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 4, true ))

        deductionsTable.addRow(requireContext(), cellsAux)
        //endregion
        lstCards.add(ReportCardDataPeriod(R.drawable.calculatorblue_128, Extensions.getString(R.string.DeductionsCosts), 1, deductionsTable))

        //endregion
        //region sales profit
        var profitDa =0.0
        // Profit is summed per group. The margin and markup figures come from the averages in
        // SalesReportQueryByPeriod_ResumePerDayOBJ and are shown as returned, without rounding.
        salesInvDa.forEach {
            profitDa += it.profit
        }
        var profitDaPercentage = SalesReportQueryByPeriod_ResumePerDayOBJ.getNetProfitMargin_Average(salesInvDa)
        val maDa =profitDaPercentage
        var profitDaProfitPercent = SalesReportQueryByPeriod_ResumePerDayOBJ.getProfitPercent_Average(salesInvDa)
        val ppDa =profitDaProfitPercent

        var profitOl =0.0
        salesInvOl.forEach {
            profitOl += it.profit
        }
        var profitOlPercentage = SalesReportQueryByPeriod_ResumePerDayOBJ.getNetProfitMargin_Average(salesInvOl)
        val maOl =profitOlPercentage
        var profitOlProfitPercent = SalesReportQueryByPeriod_ResumePerDayOBJ.getProfitPercent_Average(salesInvOl)
        val ppOl =profitOlProfitPercent

        // The totals row averages only the groups whose margin is above 0, and leaves out both the
        // margin and the markup of any other group. For example, margins 20 and 30 with markups 25
        // and 40 give 25 % and 32.5 %. If only direct is positive, its 20 % and 25 % are shown
        // unchanged.
        var amountToSumMargin =0.0
        var amountToSumProfitPercent = 0.0
        var amountToDivide = 0
        if(profitDaPercentage> 0){
            amountToSumMargin += profitDaPercentage
            amountToSumProfitPercent += profitDaProfitPercent
            amountToDivide += 1
        }
        if(profitOlPercentage> 0){
            amountToSumMargin += profitOlPercentage
            amountToSumProfitPercent += profitOlProfitPercent
            amountToDivide += 1
        }
        // The division is guarded on the markup sum. If neither margin is positive, both sums stay
        // 0 and amountToDivide is 0, so no division by zero happens. If the margins are positive
        // but the markups add up to 0 or less, the margin sum is shown undivided.
        if(amountToSumProfitPercent> 0){
            amountToSumMargin = (amountToSumMargin / amountToDivide).round()
            amountToSumProfitPercent = (amountToSumProfitPercent / amountToDivide).round()
        }

        headersAux.clear()
        headersAux.add(TableAndroidHeader("", Gravity.START, false))
        headersAux.add(TableAndroidHeader(Extensions.getString(R.string.Amount) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL  ,true, true))
        headersAux.add(TableAndroidHeader(Extensions.getString(R.string.Gross) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL  ,true, true))
        headersAux.add(TableAndroidHeader(Extensions.getString(R.string.Markup) , Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL  ,true, true))

        val listProfits = TableAndroid(requireContext(),headersAux  )
        cellsAux.clear()
        cellsAux.add(TableAndroidCell(Extensions.getString(R.string.Direct),
            Gravity.START, ))
        cellsAux.add(TableAndroidCell( (profitDa).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true),
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) )
        cellsAux.add(TableAndroidCell( maDa.toString() + " %",
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) )
        cellsAux.add(TableAndroidCell( ppDa.toString() + " %",
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) )


        listProfits.addRow(requireContext(), cellsAux)
        cellsAux.clear()
        cellsAux.add(TableAndroidCell(Extensions.getString(R.string.Online),
            Gravity.START ))
        cellsAux.add(TableAndroidCell( (profitOl).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true),
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) )
        cellsAux.add(TableAndroidCell( maOl.toString() + " %",
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) )
        cellsAux.add(TableAndroidCell( ppOl.toString() + " %",
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) )
        listProfits.addRow( requireContext(), cellsAux)

        cellsAux.clear()
        cellsAux.add(TableAndroidCell(
            Extensions.getString(R.string.Totals),
            Gravity.START ))
        cellsAux.add(TableAndroidCell( (profitDa + profitOl).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true),
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) )
        cellsAux.add(TableAndroidCell( amountToSumMargin.toString() + " %",
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) )
        cellsAux.add(TableAndroidCell( amountToSumProfitPercent.toString() + " %",
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) )
        listProfits.addRow(requireContext(), cellsAux)

        lstCards.add(ReportCardDataPeriod(R.drawable.profitbigcoin128, Extensions.getString(R.string.Profit), 2, listProfits))


        //endregion

        val itemPerW = getItemsProductsPerWidth()
        // getItemsProductsPerWidth sets the item width and grid height before the real adapter
        // replaces the placeholder.
        listOfReportCard.layoutManager = GridLayoutManager(context, itemPerW)
        listOfReportCard.adapter = viewModel.mAdapter

        // Only the active direct and online totals and lists go to the charts.
        doCharts(sDa, sOnA, salesInvDa, salesInvOl)
    }
    /**
     * Builds two chart cards. The first plots the merged direct and online per-day sales, tagged 0
     * and 1 when converted. The second is a pie of the direct against online share of the active
     * total.
     */
    private fun doCharts(saleD:Double, saleE:Double , salesDirect: List<SalesReportQueryByPeriod.SaleResumePerDay>, salesEshop: List<SalesReportQueryByPeriod.SaleResumePerDay>) {
        lstChartCards.clear()

        //region month headers
        val msg:ArrayList<String>  =  ArrayList<String>()
        //endregion

        //region CHARTS
        //region sales direct

        val sales: MutableList<SaleResumePerDayM> = salesDirect.toSaleResumePerDayM(0).toMutableList()
        // Both sources go into one list so that getDataChartSaleDaysByMonth can return a series
        // for each, as the pair's first and second values.
        sales.addAll(salesEshop.toSaleResumePerDayM(1))

        // msg is created empty and only this call can fill it before it becomes the card's axis
        // labels.
        val aux =  SalesReportQueryByPeriod_ResumePerDayOBJ.getDataChartSaleDaysByMonth(sales,msg)

//region sales data
        lstChartCards.add( ReportCardDataChart(
            Extensions.getString(R.string.Sales) + " (" + Extensions.getString(R.string.Day) + "/" + Extensions.getString(R.string.Month) + ")" , 0, aux.first , msg,
    Extensions.getString(R.string.DirectSale) + '(' + CodeShare.UserClass.user.userData?.currency + ')',
    "",
            arrayListOf(),
        aux.second,
    Extensions.getString(R.string.OnlineSale) + '(' + CodeShare.UserClass.user.userData?.currency + ')'
            )
        )

        //endregion
        //endregion
        //region sales direct VS online
        val comparisonTitle  = Extensions.getString(R.string.ChartTypeComparison)
        val xAxisTitle  =  Extensions.getString(R.string.Months)
        // Each pie slice is its amount as a percentage of this sum, and its label shows the
        // formatted amount.
        val totalSale = (saleD + saleE)
        val saleDstring = saleD.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale,true)
        val saleOstring = saleE.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale,true)
        val directVsOnlineEntries = ArrayList<PieEntry>()
        directVsOnlineEntries.add( PieEntry(
            saleD.getPercentBetweenTwoNumbers( totalSale).toFloat(),
            Extensions.getString(R.string.Direct) + " (" + saleDstring + ")"
        ))
        directVsOnlineEntries.add( PieEntry(
            saleE.getPercentBetweenTwoNumbers(totalSale).toFloat(),
            Extensions.getString(R.string.Online) + " (" + saleOstring + ")"
        ))

        val directVsOnlineCard = ReportCardDataChart( comparisonTitle , 1, arrayListOf(),
            arrayListOf("Direct,Online"),
            "",
            xAxisTitle,
            directVsOnlineEntries
        )
        lstChartCards.add( directVsOnlineCard)

        //endregion

        //endregion


        if( lstChartCards.size > 0) {

            // Sets the chart column count and item width before the real adapter is attached.
            val itemPerW = getItemsProductsPerWidthChart()
            listOfReportCharts.layoutManager = GridLayoutManager(context, itemPerW)
            listOfReportCharts.adapter = viewModel.mAdapterChart
        }else {
            listOfReportCharts.layoutManager = GridLayoutManager(context, 1)
            listOfReportCharts.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch), R.drawable.emptylist300px)
        }

    }

    //region events handlers region
    private fun selectStartDate(){
        // The picker opens on the current startDate and reports the chosen day, month and year.
        val date = DatePickerWithSetDateFragment(startDate){
                day, month, year ->  onStartDateSelected(day, month, year)
        }
        // Shown through the host MainActivity's fragment manager, so the cast has the same host
        // requirement as onCreateView.
        date.show((context as MainActivity).supportFragmentManager, "datePicker")
    }
    private fun onStartDateSelected(day: Int, month: Int, year: Int) {
        // The month is incremented before building the date, so the callback's month is treated as
        // zero-based; the start time is 00:00. clear() then drops the results, so the user has to
        // search again.
        startDate = CodeShare().newDateWithHourAtEndOfDay(day,month+1, year,0,0)
        txtStartDate.text = startDate.toDateStringIKP()
        clear()
    }
    private fun selectEndDate(){
        val date = DatePickerWithSetDateFragment(endDate){
                day, month, year ->  onEndDateSelected(day, month, year)
        }
        date.show((context as MainActivity).supportFragmentManager, "datePicker")
    }
    private fun onEndDateSelected(day: Int, month: Int, year: Int) {
        // The end date gets 23:59 so the whole chosen day is included; the old results are cleared
        // just as for the start date.
        endDate = CodeShare().newDateWithHourAtEndOfDay(day,month+1, year,23,59)
        txtEndDate.text = endDate.toDateStringIKP()
        clear()
    }
    //endregion
}
