/*
 * Builds a sales summary screen from one asynchronous report fetch for the current year, started
 * in onCreateView and again on each swipe-to-refresh. refreshReport splits the returned sales into
 * per-period summaries for the two channels the code calls Direct and Eshop and keeps them in the
 * saleThis* fields. It also fills lstCards with four cards whose last argument, 0 to 3, later
 * picks the period in onCardSelected. Only after those fields are set does it call initCharts,
 * which reads the stored sales list and the yearly fields to fill lstChartCards with one per-month
 * chart and three pie charts. Both grids show EmptyRecyclerViewAdapter placeholders until data
 * arrives, and their column counts and item widths come from the screen width, recomputed in
 * onConfigurationChanged when the orientation changes.
 */
package com.JalriVan.HandyPOS.ui.Reports

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.getScreen
import com.JalriVan.HandyPOS.Extensions.Companion.toPxInt
import com.JalriVan.HandyPOS.Extensions.Companion.toast
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ReportCardData
import com.JalriVan.HandyPOS.ReportCardDataChart
import com.JalriVan.HandyPOS.SaleResumePerDayOrMonth
import com.JalriVan.HandyPOS.SalesReportQueryResult
import com.JalriVan.HandyPOS.SalesReportQueryResult.SalesExt.getThisMonthSale
import com.JalriVan.HandyPOS.SalesReportQueryResult.SalesExt.getThisWeekSale
import com.JalriVan.HandyPOS.SalesReportQueryResult.SalesExt.getThisYearSale
import com.JalriVan.HandyPOS.SalesReportQueryResult.SalesExt.getThisYearSalePerMonth
import com.JalriVan.HandyPOS.SalesReportQueryResult.SalesExt.getTodaySale
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter
import com.github.mikephil.charting.data.PieEntry
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.ceil

/**
 * Holds all report state in instance fields; with retainInstance set in onCreateView, the instance
 * and these fields outlive activity recreation.
 */
class ReportSummaryFragment : Fragment() {
    private lateinit var viewModel: ReportSummaryViewModel
    private lateinit var listOfReportCard: RecyclerView
    private lateinit var listOfReportCharts: RecyclerView
    /**
     * Card models for the summary grid; it is a val, so every refresh clears and refills the same
     * list object that onCreateView hands to mAdapter.
     */
    private val lstCards = mutableListOf<ReportCardData>()
    /**
     * Chart models; the success branch of refreshReport clears this list before initCharts appends
     * its four charts, so repeated refreshes do not stack duplicates.
     */
    private val lstChartCards = mutableListOf<ReportCardDataChart>()
    private lateinit var swipe: SwipeRefreshLayout
    /**
     * Per-period summaries for each channel, kept so the detail dialog and the pie charts can show
     * the channels separately; they are lateinit and assigned only in the success branch of
     * refreshReport, so reading them before a successful fetch throws.
     */
    private lateinit var saleThisDayDirect: SaleResumePerDayOrMonth
    private lateinit var saleThisDayEshop: SaleResumePerDayOrMonth
    private lateinit var saleThisWeekDirect: SaleResumePerDayOrMonth
    private lateinit var saleThisWeekEshop: SaleResumePerDayOrMonth
    private lateinit var saleThisMonthDirect: SaleResumePerDayOrMonth
    private lateinit var saleThisMonthEshop: SaleResumePerDayOrMonth
    private lateinit var saleThisYearDirect: SaleResumePerDayOrMonth
    private lateinit var saleThisYearEshop: SaleResumePerDayOrMonth
    /**
     * Result list of the last successful fetch; initCharts derives the per-month series from it.
     */
    private var sales: List<SalesReportQueryResult> = mutableListOf()

    /**
     * Last orientation applied to the grids, so onConfigurationChanged lays them out again only
     * when the orientation really differs.
     */
    var mCurrentOrientation: Int = 0
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment; supplies the two adapters whose widthItems the width helpers
        // set.
        viewModel = ViewModelProvider(this).get(ReportSummaryViewModel::class.java)
        val rootView = inflater.inflate(R.layout.report_summary_fragment, container, false)
        // Keeps this fragment instance, and with it the lists and sale fields, across activity
        // recreation.
        this.retainInstance = true
        mCurrentOrientation = resources.configuration.orientation
        listOfReportCharts = rootView.findViewById(R.id.Lst_ReportCharts)
        listOfReportCard = rootView.findViewById(R.id.Lst_ReportsSales)
        listOfReportCard.setHasFixedSize(true)

        // Registers lstCards and the tap handler with mAdapter; the adapter is attached to the
        // grid only after the first successful fetch.
        viewModel.mAdapter.RecyclerAdapter(lstCards, requireContext()) {
            onCardSelected(it)
        }
        listOfReportCard.layoutManager = GridLayoutManager(this.context, 1)
        // Single-column placeholder shown until the report callback replaces it.
        listOfReportCard.adapter = EmptyRecyclerViewAdapter("Loading...", R.drawable.empty_list_icon96px)
        // First fetch; swipe-to-refresh below repeats the same call.
        refreshReport()
        swipe = rootView.findViewById(R.id.swipeRefreshLayout)

        swipe.setOnRefreshListener {
            refreshReport()
        }
        return rootView
    }
    /**
     * Requests the summary report and, in the callback, rebuilds both grids on success or shows an
     * empty placeholder on failure.
     */
    private fun refreshReport(){
        var calendar = Calendar.getInstance()
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val currentYear = calendar.get(Calendar.YEAR)
        // currentYear is read once here and reused by every period filter and by initCharts, so
        // all figures in one refresh come from the same year.
        CodeShare().getSaleSummaryReport(SalesReportQueryResult(1, 0, currentYear, 0, mutableListOf(), mutableListOf(),""), requireContext()) {
            // A result that arrives after the screen has gone is dropped; onCreateView fetches again.
            if (!isAdded || view == null) return@getSaleSummaryReport
            // Stops the pull-to-refresh spinner on both the success and the failure path.
            swipe.isRefreshing = false
            // first flags success; second then holds the sales list and is asserted non-null.
            if (it.first) {
                lstCards.clear()
                lstChartCards.clear()
                sales = it.second!!

                // A third argument of 0 fills the Direct fields and 1 the Eshop fields; the same
                // pairing repeats for week, month and year.
                saleThisDayDirect = it.second!!.getTodaySale(currentYear, 1, 0)
                saleThisDayEshop = it.second!!.getTodaySale(currentYear, 1,1)
                // The merged summary only supplies the headline amount on the card; the detail
                // dialog reads the two separate channel fields instead.
                val saledaythisDay = SaleResumePerDayOrMonth.mergeSales(saleThisDayDirect, saleThisDayEshop)

                saleThisWeekDirect = it.second!!.getThisWeekSale(currentYear, 1, 0)
                saleThisWeekEshop = it.second!!.getThisWeekSale(currentYear, 1,1)
                val  salethisWeek = SaleResumePerDayOrMonth.mergeSales(saleThisWeekDirect, saleThisWeekEshop)

                saleThisMonthDirect = it.second!!.getThisMonthSale(currentYear, 1, 0)
                saleThisMonthEshop = it.second!!.getThisMonthSale(currentYear, 1,1)
                val  salethisMonth = SaleResumePerDayOrMonth.mergeSales(saleThisMonthDirect, saleThisMonthEshop)

                saleThisYearDirect = it.second!!.getThisYearSale(currentYear, 1, 0)
                saleThisYearEshop = it.second!!.getThisYearSale(currentYear, 1,1)
                val  salethisYear = SaleResumePerDayOrMonth.mergeSales(saleThisYearDirect, saleThisYearEshop)

                var calendar = Calendar.getInstance()                    // this takes current date
                calendar.firstDayOfWeek = Calendar.SUNDAY
                val daysNames = Extensions.getString(R.string.DaysNames).split(",").toMutableList()
                // DAY_OF_WEEK runs from 1 for Sunday to 7, so the placeholder at index 0 lines the
                // first resource name up with Sunday; a Wednesday gives 4 and picks the fourth
                // name.
                daysNames.add(0,"--")
                var sDay = daysNames[calendar[Calendar.DAY_OF_WEEK]]
                // Every card shows total_Pagado, formatted with the user's locale; the user data
                // must already be loaded.
                var sValue = Extensions.formatWithSomeCurrentCurrency(saledaythisDay.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)
                // The last argument 0 marks this as the today card; onCardSelected switches on
                // that value.
                lstCards.add(ReportCardData(sDay, "${calendar.get(Calendar.DAY_OF_MONTH)}", Extensions.getString(R.string.Today), sValue,"",0))
                val today = calendar.get(Calendar.DAY_OF_MONTH)

                sValue = Extensions.formatWithSomeCurrentCurrency(salethisWeek.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)
                val weekStart = Calendar.getInstance()
                // Seven days back from now gives the start of the range label: on the 15th it
                // reads "8 - 15", and on 3 March in a non-leap year it reads "24 - 3".
                weekStart.add(Calendar.DAY_OF_YEAR, -7)
                lstCards.add(
                        ReportCardData(
                                Extensions.getString(R.string.Week),
                                "${weekStart.get(Calendar.DAY_OF_MONTH)} - $today",
                                Extensions.getString(R.string.LastSevenDays),
                                sValue,"",1
                        )
                )

                // MONTH is zero-based, so March gives 2 and picks the third name, while the card's
                // number shows 2 + 1 = 3.
                val monthsNames = Extensions.getString(R.string.MonthsNames).split(",")
                val month = monthsNames[calendar[Calendar.MONTH] + 1 - 1]
                sValue = Extensions.formatWithSomeCurrentCurrency(salethisMonth.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)
                lstCards.add(
                        ReportCardData(
                                "$month",
                                "${calendar.get(Calendar.MONTH) + 1}",
                                Extensions.getString(R.string.ThisMonth),
                                sValue,"",2
                        )
                )

                sValue = Extensions.formatWithSomeCurrentCurrency(salethisYear.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)
                lstCards.add(
                        ReportCardData(
                                Extensions.getString(R.string.Year),
                                "${calendar.get(Calendar.YEAR)}",
                                Extensions.getString(R.string.ThisYear),
                                sValue,"",3
                        )
                )

                // Besides returning the column count, this sets the card width on mAdapter and
                // resizes the grid height.
                var numberOfProducts = getItemsProductsPerWidth()
                listOfReportCard.layoutManager = GridLayoutManager(this.context, numberOfProducts)
                // The real adapter replaces the placeholder only here, once all four cards exist.
                listOfReportCard.adapter = viewModel.mAdapter
                // Must run after the year fields above are assigned, because the
                // direct-versus-online pie reads them.
                initCharts(currentYear)
            } else {
                // On failure only the card grid gets a placeholder; the chart grid keeps whatever
                // it showed before.
                toast("No info in this year or something went wrong", requireContext(), true)
                listOfReportCard.layoutManager = GridLayoutManager(this.context, 1)
                listOfReportCard.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch), R.drawable.emptylist300px)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        FirebaseFunc.setFragmentEventView(this)
    }

    /**
     * Fixes the grid height to whole rows of 148 units converted to pixels; for example, 4 cards
     * at 3 per row need ceil(4 / 3) = 2 rows, so the height is 296 units. When itemPerW exceeds
     * the card count, one row is used.
     */
    private fun setRecyclerViewHeight(itemPerW:Int) {
        var count = if (itemPerW>lstCards.size){ 1 }else{ ceil(lstCards.size/itemPerW.toDouble()).toInt()}
        var height = ((count*148).toPxInt(requireActivity()))
        val params = listOfReportCard.layoutParams
        params!!.height = height
        listOfReportCard.layoutParams = params
    }


    fun View?.onSizeChange(runnable: () -> Unit): View? {
        this?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> }
        return this
    }

    /**
     * Picks the summary grid's column count from the screen width, sets the card width on mAdapter
     * and resizes the grid, then returns the count.
     */
    private fun getItemsProductsPerWidth(): Int {
        val screenResolution = activity?.getScreen()
        var numberOfProducts = 1
        screenResolution?.let {
            val width = screenResolution.first.toInt()
            // Integer division by 160 gives the column count: a width of 400 gives 2, and 800
            // gives 5.
            numberOfProducts =  Math.floor((width/(160)).toDouble()) .toInt()
            // In portrait the count is capped at 4, so a width of 800 ends with 4 columns.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && numberOfProducts>4) {
                numberOfProducts = 4
            }
            // The margin from getDimension, which is in pixels, is divided by the density and
            // doubled for both sides before being subtracted; for a width of 400, a 16-unit margin
            // and 2 columns, this gives floor((400 - 32) / 2) = 184.
            val columnWidth = Math.floor(((width - resources.getDimension(R.dimen.list_horizontal_margin)/resources.displayMetrics.density*2)/ numberOfProducts).toDouble()) .toFloat()
            val minWidth = 160
            // The card width is 150 plus whatever the column exceeds 160 by; a 184-wide column
            // gives 150 + 24 = 174.
            val maxWidth = 150 + (columnWidth-minWidth).toInt()

            var maxWidthPx = maxWidth.toPxInt(requireActivity())
            // A non-positive result leaves the adapter's previous widthItems in place.
            if (maxWidthPx > 0) {
                viewModel.mAdapter.widthItems = maxWidthPx
            }
            // The height depends on the column count just found, so it is set here rather than by
            // the callers.
            setRecyclerViewHeight(numberOfProducts) // this will reSize recyclerview on screen based on width and number of products
        }
        return numberOfProducts
    }

    /**
     * Same approach as getItemsProductsPerWidth, but for the chart grid, with a 250 base width
     * plus 10 spacing, a wider 350 base on wide screens, and no height change.
     */
    private fun getItemsProductsPerWidthChart(): Int {
        val screenResolution = activity?.getScreen()
        var numberOfProducts = 1
        screenResolution?.let {
            val width = screenResolution.first.toInt()
            var min = 250
            // Column count from slots 260 wide, since min is 250 and 10 is added; a width of 900
            // gives 3.
            numberOfProducts =  Math.floor((width/(min+10)).toDouble()).toInt()
            // A portrait count above 4 is capped at 4 and keeps the 250 base, so none of the
            // branches below runs in that case.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && numberOfProducts > 4 ) {
                numberOfProducts = 4
            }else if(numberOfProducts>3){ // wide screen: more than 3 charts per row is too many, use wider charts
                min = 350
                numberOfProducts =  Math.floor((width/(min+10)).toDouble()).toInt()
            }else if(numberOfProducts>1){
                numberOfProducts-=1
            }
            val columnWidth = Math.floor(((width - resources.getDimension(R.dimen.list_horizontal_margin)/resources.displayMetrics.density*2)/ numberOfProducts).toDouble()) .toFloat()
            val minWidth = min+10
            // Chart width is min plus the column's excess over min + 10; a 1200-wide landscape
            // screen with a 16-unit margin has 3 columns of floor(1168 / 3) = 389 and charts 350 +
            // 29 = 379 wide.
            val maxWidth = min + (columnWidth-minWidth).toInt()


            var maxWidthPx = maxWidth.toPxInt(requireActivity())
            if (maxWidthPx > 0) {
                viewModel.mAdapterChart.widthItems = maxWidthPx
            }
        }
        return numberOfProducts
    }


    /**
     * Re-derives both grids' column counts when the orientation changes, because the width helpers
     * cap portrait layouts differently.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Checks the orientation of the screen for landscape and portrait
        if (mCurrentOrientation != newConfig.orientation) {
            mCurrentOrientation = newConfig.orientation
            // A non-empty card list means a fetch has succeeded, so the grid only needs new spans;
            // otherwise it shows a placeholder.
            if (lstCards.size > 0) {
                listOfReportCard.setHasFixedSize(true)
                var numberOfProducts = getItemsProductsPerWidth()
                listOfReportCard.layoutManager = GridLayoutManager(this.context, numberOfProducts)
            } else {

                listOfReportCard.layoutManager = GridLayoutManager(this.context, 1)
                listOfReportCard.adapter =
                        EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearchOrCreate), R.drawable.emptylist300px)
            }
            // The chart grid follows the same rule, using its own width helper.
            if (lstChartCards.size > 0) {
                listOfReportCharts.setHasFixedSize(true)
                var numberOfProducts = getItemsProductsPerWidthChart()
                listOfReportCharts.layoutManager = GridLayoutManager(this.context, numberOfProducts)
            } else {

                listOfReportCharts.layoutManager = GridLayoutManager(this.context, 1)
                listOfReportCharts.adapter =
                    EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch), R.drawable.emptylist300px)
            }

        }
    }


    /**
     * Shows a dialog table for the tapped card: rows are total_Pagado, tax, gastosEnvio and total,
     * and columns are Direct, Eshop and their sum.
     */
    private fun onCardSelected(card:  ReportCardData) {
        var currentActivity = context as MainActivity

        val builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        // Inflated with a null root, since the AlertDialog provides the parent once the view is
        // set.
        val dialogLayout = inflater.inflate(R.layout.dialog_report_summary_detail, null)
        builder.setView(dialogLayout)
        builder.setCancelable(true)
        val alert = builder.create()
        val title = dialogLayout.findViewById<TextView>(R.id.Txt_Title)
        val txt_row0Col1 = dialogLayout.findViewById<TextView>(R.id.Row0Col1)
        val txt_Row0Col2 = dialogLayout.findViewById<TextView>(R.id.Row0Col2)
        val txt_Row0Col3 = dialogLayout.findViewById<TextView>(R.id.Row0Col3)

        val txt_Row1Col1 = dialogLayout.findViewById<TextView>(R.id.Row1Col1)
        val txt_Row1Col2 = dialogLayout.findViewById<TextView>(R.id.Row1Col2)
        val txt_Row1Col3 = dialogLayout.findViewById<TextView>(R.id.Row1Col3)

        val txt_Row2Col1 = dialogLayout.findViewById<TextView>(R.id.Row2Col1)
        val txt_Row2Col2 = dialogLayout.findViewById<TextView>(R.id.Row2Col2)
        val txt_Row2Col3 = dialogLayout.findViewById<TextView>(R.id.Row2Col3)

        val txt_Row3Col1 = dialogLayout.findViewById<TextView>(R.id.Row3Col1)
        val txt_Row3Col2 = dialogLayout.findViewById<TextView>(R.id.Row3Col2)
        val txt_Row3Col3 = dialogLayout.findViewById<TextView>(R.id.Row3Col3)

        // The reportType values 0 to 3 are the ones refreshReport gives the today, week, month and
        // year cards; the fields read here are set in the same success pass that fills the cards,
        // and the grid gets mAdapter only after that pass.
        when (card.reportType){
            0->{
                title.text  = Extensions.getString(R.string.TitleDetailViewThisDay)
                txt_row0Col1.text  = Extensions.formatWithSomeCurrentCurrency(saleThisDayDirect.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row0Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisDayEshop.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row0Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisDayDirect.total_Pagado+saleThisDayEshop.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)

                txt_Row1Col1.text  = Extensions.formatWithSomeCurrentCurrency(saleThisDayDirect.tax, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row1Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisDayEshop.tax, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row1Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisDayDirect.tax+saleThisDayEshop.tax, CodeShare.UserClass.user.userData!!.locale, true)

                // Row 2 holds gastosEnvio, which is shown only for the Eshop channel, so the
                // Direct column shows a dash.
                txt_Row2Col1.text  = "--"
                txt_Row2Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisDayEshop.gastosEnvio, CodeShare.UserClass.user.userData!!.locale, true)
                // With no Direct figure, the sum column repeats the Eshop value.
                txt_Row2Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisDayEshop.gastosEnvio, CodeShare.UserClass.user.userData!!.locale, true)

                txt_Row3Col1.text  = Extensions.formatWithSomeCurrentCurrency(saleThisDayDirect.total, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row3Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisDayEshop.total, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row3Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisDayDirect.total+saleThisDayEshop.total, CodeShare.UserClass.user.userData!!.locale, true)

            }
            1->{
                title.text  = Extensions.getString(R.string.TitleDetailViewLast7Days)
                txt_row0Col1.text  = Extensions.formatWithSomeCurrentCurrency(saleThisWeekDirect.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row0Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisWeekEshop.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row0Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisWeekDirect.total_Pagado+saleThisWeekEshop.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)

                txt_Row1Col1.text  = Extensions.formatWithSomeCurrentCurrency(saleThisWeekDirect.tax, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row1Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisWeekEshop.tax, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row1Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisWeekDirect.tax+saleThisWeekEshop.tax, CodeShare.UserClass.user.userData!!.locale, true)

                txt_Row2Col1.text  = "--"
                txt_Row2Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisWeekEshop.gastosEnvio, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row2Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisWeekEshop.gastosEnvio, CodeShare.UserClass.user.userData!!.locale, true)

                txt_Row3Col1.text  = Extensions.formatWithSomeCurrentCurrency(saleThisWeekDirect.total, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row3Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisWeekEshop.total, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row3Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisWeekDirect.total+saleThisWeekEshop.total, CodeShare.UserClass.user.userData!!.locale, true)

            }
            2->{
                title.text  = Extensions.getString(R.string.TitleDetailViewThisMonth)
                txt_row0Col1.text  = Extensions.formatWithSomeCurrentCurrency(saleThisMonthDirect.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row0Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisMonthEshop.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row0Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisMonthDirect.total_Pagado+saleThisMonthEshop.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)

                txt_Row1Col1.text  = Extensions.formatWithSomeCurrentCurrency(saleThisMonthDirect.tax, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row1Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisMonthEshop.tax, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row1Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisMonthDirect.tax+saleThisMonthEshop.tax, CodeShare.UserClass.user.userData!!.locale, true)

                txt_Row2Col1.text  = "--"
                txt_Row2Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisMonthEshop.gastosEnvio, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row2Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisMonthEshop.gastosEnvio, CodeShare.UserClass.user.userData!!.locale, true)

                txt_Row3Col1.text  = Extensions.formatWithSomeCurrentCurrency(saleThisMonthDirect.total, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row3Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisMonthEshop.total, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row3Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisMonthDirect.total+saleThisMonthEshop.total, CodeShare.UserClass.user.userData!!.locale, true)

            }
            3->{
                title.text  = Extensions.getString(R.string.TitleDetailViewThisYear)
                txt_row0Col1.text  = Extensions.formatWithSomeCurrentCurrency(saleThisYearDirect.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row0Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisYearEshop.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row0Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisYearDirect.total_Pagado+saleThisYearEshop.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)

                txt_Row1Col1.text  = Extensions.formatWithSomeCurrentCurrency(saleThisYearDirect.tax, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row1Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisYearEshop.tax, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row1Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisYearDirect.tax+saleThisYearEshop.tax, CodeShare.UserClass.user.userData!!.locale, true)

                txt_Row2Col1.text  = "--"
                txt_Row2Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisYearEshop.gastosEnvio, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row2Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisYearEshop.gastosEnvio, CodeShare.UserClass.user.userData!!.locale, true)

                txt_Row3Col1.text  = Extensions.formatWithSomeCurrentCurrency(saleThisYearDirect.total, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row3Col2.text  = Extensions.formatWithSomeCurrentCurrency(saleThisYearEshop.total, CodeShare.UserClass.user.userData!!.locale, true)
                txt_Row3Col3.text  = Extensions.formatWithSomeCurrentCurrency(saleThisYearDirect.total+saleThisYearEshop.total, CodeShare.UserClass.user.userData!!.locale, true)
            }


        }

        // The dialog is cancelable, and the close button dismisses it as well.
        val btnCancel = dialogLayout.findViewById<Button>(R.id.Btn_Close)
        btnCancel.setOnClickListener {
            alert.dismiss()
        }
        alert.show()

    }

    /**
     * Fills lstChartCards with a yearly per-month chart (type 0) and three pie charts (type 1),
     * then attaches mAdapterChart; it is called only from the success branch of refreshReport,
     * after the year fields are set.
     */
    private fun initCharts(year: Int){
        listOfReportCharts.setHasFixedSize(true)
        // Rebinds lstChartCards and an empty click handler on every refresh; chart cards have no
        // tap action.
        viewModel.mAdapterChart.RecyclerAdapter(lstChartCards, requireContext()) { }
        listOfReportCharts.layoutManager = GridLayoutManager(this.context, 1)
        listOfReportCharts.adapter = EmptyRecyclerViewAdapter("Loading...", R.drawable.empty_list_icon96px)
        // Per-month series for the year, split by channel with the same 0 and 1 third argument
        // used for the card summaries.
        val thisYearSalePerMonthDirect = sales.getThisYearSalePerMonth(year, 1, 0)
        val thisYearSalePerMonthEshop = sales.getThisYearSalePerMonth(year, 1, 1)

        // Both channel series go into one data set for the first chart card.
        var dataSet = SaleResumePerDayOrMonth.GetDataChartSaleInYear(thisYearSalePerMonthDirect,thisYearSalePerMonthEshop)
        val title =   Extensions.getString(R.string.ThisYear)+" ("+year+")"
        // The currency goes in the y-axis title; a safe call is used here, unlike the non-null
        // assertions elsewhere.
        val ySectionTitle =   Extensions.getString(R.string.Sales)+"("+CodeShare.UserClass.user.userData?.currency+")"
        val xSectionTitle =   Extensions.getString(R.string.Months)
        lstChartCards.add(ReportCardDataChart(title, 0,dataSet,mutableListOf(),ySectionTitle,xSectionTitle))




        var dataSetDirectEshop: ArrayList<PieEntry> = ArrayList()


        // Pie slices are percentages of the combined yearly total_Pagado, while the labels show
        // each channel's money amount.
        val totalDirectEshop = saleThisYearDirect.total_Pagado + saleThisYearEshop.total_Pagado
        val moneyDirect = Extensions.formatWithSomeCurrentCurrency(saleThisYearDirect.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)
        val moneyEshop = Extensions.formatWithSomeCurrentCurrency(saleThisYearEshop.total_Pagado, CodeShare.UserClass.user.userData!!.locale, true)
        // For example, 300 Direct out of 400 combined gives 75 and the Eshop slice 25, assuming
        // getPercentBetweenTwoNumbers returns the part's share of the whole.
        val directPercent = Extensions.getPercentBetweenTwoNumbers(saleThisYearDirect.total_Pagado, totalDirectEshop).toFloat()
        dataSetDirectEshop.add( PieEntry((directPercent), Extensions.getString(R.string.Direct)+" ($moneyDirect)"))
        val onlinePercent = Extensions.getPercentBetweenTwoNumbers(saleThisYearEshop.total_Pagado, totalDirectEshop).toFloat()
        dataSetDirectEshop.add( PieEntry((onlinePercent), Extensions.getString(R.string.Online)+" ($moneyEshop)"))

        val directVsOnlineTitle =   Extensions.getString(R.string.ChartTypeComparison)
        val monthsAxisTitle =   Extensions.getString(R.string.Months)
        // Type 1 marks a pie card; its pie entries go in the last argument.
        lstChartCards.add(ReportCardDataChart(directVsOnlineTitle, 1,mutableListOf(),arrayListOf("Direct,Online"),"",monthsAxisTitle,dataSetDirectEshop))


        var dataSetPayFormDirect: ArrayList<PieEntry> = ArrayList()
        // payForm1, payForm2 and payFormOthers are each summed over all months of the Direct
        // series to form the three slices.
        var payForm0 = 0
        thisYearSalePerMonthDirect.forEach{
            payForm0+=it.payForm1
        }
        var payForm1 =0
        thisYearSalePerMonthDirect.forEach{
            payForm1+=it.payForm2
        }
        var payForm2 =0
        thisYearSalePerMonthDirect.forEach{
            payForm2+=it.payFormOthers
        }

        // The three sums form the whole that each slice's percentage is measured against.
        val totalPayDirect = (payForm0+payForm1+payForm2).toDouble()
        val cashPercentage = Extensions.getPercentBetweenTwoNumbers(payForm0.toDouble(), totalPayDirect).toFloat()
        // The label repeats the slice's own percentage value; the other two slices follow the same
        // pattern.
        dataSetPayFormDirect.add( PieEntry((cashPercentage), Extensions.getString(R.string.Cash)+" ($cashPercentage%)"))
        val creditPercentage = Extensions.getPercentBetweenTwoNumbers(payForm1.toDouble(), totalPayDirect).toFloat()
        dataSetPayFormDirect.add( PieEntry((creditPercentage), Extensions.getString(R.string.DebitCredit)+" ($creditPercentage%)"))
        val paypalPercentage = Extensions.getPercentBetweenTwoNumbers(payForm2.toDouble(), totalPayDirect).toFloat()
        dataSetPayFormDirect.add( PieEntry((paypalPercentage), Extensions.getString(R.string.Others)+" ($paypalPercentage%)"))

        val payTypeDirectTitle =   Extensions.getString(R.string.ChartPaymentTypeComparison)+"("+Extensions.getString(R.string.Direct)+")"
        lstChartCards.add(ReportCardDataChart(payTypeDirectTitle, 1,mutableListOf(),mutableListOf(),"","",dataSetPayFormDirect))


        var dataSetPayFormOnline: ArrayList<PieEntry> = ArrayList()
        var payForm0Online = 0
        // The Eshop series is summed the same way, field for field, as the Direct series above.
        thisYearSalePerMonthEshop.forEach{
            payForm0Online+=it.payForm1
        }
        var payForm1Online =0
        thisYearSalePerMonthEshop.forEach{
            payForm1Online+=it.payForm2
        }
        var payForm2Online =0
        thisYearSalePerMonthEshop.forEach{
            payForm2Online+=it.payFormOthers
        }

        val totalPayOnline = (payForm0Online+payForm1Online+payForm2Online).toDouble()
        val cashPercentageOnline = Extensions.getPercentBetweenTwoNumbers(payForm0Online.toDouble(), totalPayOnline).toFloat()
        // On this channel the three slices are labelled Stripe, PayPal and Others in that order.
        dataSetPayFormOnline.add( PieEntry((cashPercentageOnline), "Stripe"+" ($cashPercentageOnline%)"))
        val creditPercentageOnline = Extensions.getPercentBetweenTwoNumbers(payForm1Online.toDouble(), totalPayOnline).toFloat()
        dataSetPayFormOnline.add( PieEntry((creditPercentageOnline), "PayPal"+" ($creditPercentageOnline%)"))
        val paypalPercentageOnline = Extensions.getPercentBetweenTwoNumbers(payForm2Online.toDouble(), totalPayOnline).toFloat()
        dataSetPayFormOnline.add( PieEntry((paypalPercentageOnline), Extensions.getString(R.string.Others)+" ($paypalPercentageOnline%)"))

        val payTypeOnlineTitle =   Extensions.getString(R.string.ChartPaymentTypeComparison)+"("+Extensions.getString(R.string.Online)+")"

        lstChartCards.add(ReportCardDataChart(payTypeOnlineTitle, 1,mutableListOf(),mutableListOf(),"","",dataSetPayFormOnline))


        // The grid takes its column count from getItemsProductsPerWidthChart and switches from the
        // placeholder to the real adapter only once the cards are added.
        if (lstChartCards.size > 0) {
            var numberOfProducts = getItemsProductsPerWidthChart()
            listOfReportCharts.layoutManager = GridLayoutManager(this.context, numberOfProducts)
            listOfReportCharts.adapter = viewModel.mAdapterChart
        } else {
            listOfReportCharts.layoutManager = GridLayoutManager(this.context, 1)
            listOfReportCharts.adapter =
                EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch), R.drawable.emptylist300px)
        }

    }

    companion object {
        /**
         * Factory with no arguments; the fragment takes nothing from a bundle.
         */
        fun newInstance() = ReportSummaryFragment()
    }
}
