/*
 * Shows a stock and e-shop report as a vertical list of cards inside a page of a ViewPager. When
 * the view model's product list arrives, refreshStock fetches the stock items and then the e-shop
 * order status summary. fill then rebuilds five table cards from those figures and swaps the
 * loading placeholder for the view model's card adapter. Swipe-to-refresh runs the same fetch
 * chain again. Tapping a card navigates through MainActivity to the stock or orders screen, with
 * arguments taken from the last summary.
 */
package com.JalriVan.HandyPOS.ui.Reports

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.EshopInvStatusResume
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ReportCardDataPeriod
import com.JalriVan.HandyPOS.TableAndroid
import com.JalriVan.HandyPOS.TableAndroidCell
import com.JalriVan.HandyPOS.TableAndroidHeader
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter

class ReportProductsStockFragment : Fragment() {

    companion object {
        fun newInstance() =
            ReportProductsStockFragment()
    }

    private lateinit var viewModel: ReportProductsStockViewModel
    private lateinit var listOfReportCard: RecyclerView
    /**
     * fill clears and refills this same instance, which is the one handed to the adapter setup in
     * onCreateView, so it is never reassigned.
     */
    private val lstCards = mutableListOf<ReportCardDataPeriod>()
    /**
     * Holds the last non-empty product list from the view model; it is read only to count products
     * versus services.
     */
    private var lstProducts: List<ProductItem> = mutableListOf()
    /**
     * Tracked so onConfigurationChanged rebuilds the grid only when the orientation really
     * changes.
     */
    var mCurrentOrientation = 0
    lateinit var swipe: SwipeRefreshLayout
    /**
     * Stock buckets: quantity 1..5 is low, above 5 is normal, and 0 or below is out of stock.
     */
    private val lowStock = 5
    /**
     * The oldest pending order is drawn in red when its age in days falls outside 0..5.
     */
    private val tooManyDaysPendingOrder = 5.0
    /**
     * Replaced only by a successful e-shop fetch; if a fetch fails, fill shows whatever summary
     * was held before.
     */
    var eshopStatusResume = EshopInvStatusResume("")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment must be placed directly in a ViewPager; the cast throws if container is
        // anything else, including null.
        val containerP = container as ViewPager
        viewModel = ViewModelProvider(this).get(ReportProductsStockViewModel::class.java)
        val root = inflater.inflate(R.layout.report_products_stock_fragment, container, false)
        retainInstance = true
        mCurrentOrientation = resources.configuration.orientation
        listOfReportCard = root.findViewById<View>(R.id.Lst_ReportsProductsStock) as RecyclerView
        listOfReportCard.setHasFixedSize(true)
        // The click callback asks the pager adapter to save its state before onCardSelected
        // navigates away.
        viewModel.mAdapter.RecyclerAdapter(
            lstCards, requireContext(),
            fun(reportCardData: ReportCardDataPeriod) {
                containerP.adapter?.saveState()
                onCardSelected(reportCardData)
            }
        )
        // use a linear layout manager since the cards are vertically scrollable
        val llm = GridLayoutManager(context, 1)
        listOfReportCard.layoutManager = llm
        // Acts as a loading placeholder until fill installs the real card adapter; the "$" marker
        // is removed from the text.
        listOfReportCard.adapter = EmptyRecyclerViewAdapter(
            Extensions.getString(R.string.Loading).replace("$", "", false),
            R.drawable.empty_list_icon96px
        )
        // ---------------- Observ data base ------------------//

        val observerProds = Observer<List<ProductItem>> { itemsProdList ->
            if (itemsProdList != null && itemsProdList.size != 0) {
                lstProducts = itemsProdList
                refreshStock()
            } else {
                // With no products, the cards are built from zeros and no stock request is made;
                // the e-shop card uses the current eshopStatusResume.
                fill(0, 0, 0, 0, 0, 0, 0, 0, 0)
            }
        }
        // Bound to viewLifecycleOwner, so updates stop arriving once this fragment's view is
        // destroyed.
        viewModel.products.observe(viewLifecycleOwner, observerProds)
        // Findout the id
        swipe = root.findViewById(R.id.swipeRefreshLayout)
        // isRefreshing is cleared only inside the async callbacks of refreshStock, so the spinner
        // stays until a response comes back.
        swipe.setOnRefreshListener { refreshStock() }

        return root
    }

    /**
     * Runs two async calls in sequence: the stock counts are computed in the first callback, and
     * the second callback captures them and passes them on to fill. A stock failure ends the chain
     * and shows an error placeholder instead of cards.
     */
    private fun refreshStock() {
        val cb = CodeShare()
        cb.getStock(requireContext()) { (success, stockItems) ->
            if (!isAdded) return@getStock
            if (success) {
                // Items with esServicio 0 are counted as products and those with 1 as services;
                // any other value is counted in neither.
                val countProd = lstProducts.count { prod -> (prod.esServicio == 0) }
                val countServices = lstProducts.count { prod -> (prod.esServicio == 1) }
                // The code assumes a successful response always carries a non-null list.
                val countWithInventoryControl = stockItems!!.size
                // Example: quantities [0, 3, 5, 8, -2] give low count 2 (3 and 5) with quantity 8,
                // normal count 1 with quantity 8, out count 2, total quantity 14 and total count
                // 5.
                val countLowStock =
                    stockItems.count { stock -> (stock.quantity >= 1 && stock.quantity <= lowStock) }
                val quantityStock = stockItems.sumOf { it.quantity }
                val quantityLowStock = stockItems.filter {
                    (it.quantity >= 1 && it.quantity <= lowStock)
                }.sumOf { it.quantity }
                val countStockOk = stockItems.count { stock -> (stock.quantity > lowStock) }
                val quantityStockOk = stockItems.filter {
                    (it.quantity > lowStock)
                }.sumOf { it.quantity }
                // The three buckets (<= 0, 1..5 and > 5) cover every integer, so their counts
                // always add up to countWithInventoryControl.
                val countNoStock = stockItems.count { stock -> (stock.quantity <= 0) }
                //---Eshop
                //Get information from the server - Start //
                CodeShare().getEshopInvStatusResume(requireContext()) { (success, eshopInvStatusResume) ->
                    if (!isAdded) return@getEshopInvStatusResume
                    // The spinner stops before fill runs, whether or not the e-shop call
                    // succeeded.
                    swipe.isRefreshing = false
                    if (success) {
                        // The non-null assertion assumes a successful response always carries a
                        // summary.
                        eshopStatusResume = eshopInvStatusResume!! // To show in screen
                    }
                    fill(
                        countProd, countServices, countWithInventoryControl, countLowStock,
                        quantityLowStock, quantityStock, countNoStock,
                        countStockOk, quantityStockOk
                    )
                }
            } else {
                swipe.isRefreshing = false
                // Replaces the whole card list with an error view, putting "Get stock" in place of
                // the "$" marker.
                listOfReportCard.adapter = EmptyRecyclerViewAdapter(
                    Extensions.getString(R.string.SomethingWentWrongGeneric)
                        .replace("$", "Get stock", false),
                    R.drawable.error_robot_oops128px
                )
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the view event is sent each time the user comes back to this
        // screen.
        FirebaseFunc.setFragmentEventView(this)
    }

    /**
     * Returns the grid span count as one column per 160 units of screen width; for example, a
     * width of 500 gives floor(3.125) = 3. As a side effect, it sets the adapter's item height to
     * 220 converted to pixels.
     */
    private fun getItemsProductsPerWidth(): Int {
        // --- Screen size -----//
        val screenDimen = activity?.let { Extensions.getScreen(it) }
        return if (screenDimen != null) {
            // One column per 160 units of screen width
            val screenWidth = screenDimen.first.toInt()
            val numberOfColumnsProd = Math.floor(screenWidth.toDouble() / 160).toInt()
            viewModel.mAdapter.heightItems = Extensions.toPxInt(220, requireActivity())

            numberOfColumnsProd
        } else {
            // With no activity to measure, a single column is used and the item height is left
            // unchanged.
            1
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mCurrentOrientation != newConfig.orientation) {
            mCurrentOrientation = newConfig.orientation
            val cnt = lstCards.count()
            // Cards already exist, so only the layout manager is rebuilt for the new width; the
            // adapter and its data stay as they are.
            if (cnt > 0) {
                listOfReportCard.setHasFixedSize(true)
                val numberOfColumnsProd = getItemsProductsPerWidth()
                val llm = GridLayoutManager(context, numberOfColumnsProd)
                listOfReportCard.layoutManager = llm
                // The adapter's lookup decides how many columns each card spans in the new grid.
                llm.spanSizeLookup = viewModel.mAdapter.spanSizeLookup
            } else {
                // use a linear layout manager since the cards are vertically scrollable
                val llm = GridLayoutManager(context, 1)
                listOfReportCard.layoutManager = llm
                // No cards have been built yet, so the empty-list placeholder is shown.
                listOfReportCard.adapter = EmptyRecyclerViewAdapter(
                    Extensions.getString(R.string.EmptyListLetsSearchOrCreate), R.drawable.emptylist300px
                )
            }
        }
    }

    /**
     * Rebuilds all five cards from scratch: products, services, stock control, e-shop order status
     * and declared payments. onCardSelected reacts to reportType 2, 3 and 4, which match the
     * numbers passed third for the stock, order-status and declared-payment cards. It ends by
     * applying a grid sized to the screen and installing the card adapter.
     */
    @SuppressLint("WrongConstant")
    fun fill(
        countProd: Int, countServices: Int, countWithInventoryControl: Int, countLowStock: Int,
        quantityLowStock: Int, quantityStock: Int, countNoStock: Int, countStockOk: Int, quantityStockOk: Int
    ) {
        // Cleared first so that repeated refreshes do not stack duplicate cards.
        lstCards.clear()
        var headers = mutableListOf<TableAndroidHeader>()
        headers.add(
            TableAndroidHeader(
                Extensions.getString(R.string.Totals), Gravity.CENTER,
                isStretchCol = true, isBold = true
            )
        )
        // This headers list is reused for the services table before it is replaced for the stock
        // table.
        val tb1 = TableAndroid(requireContext(), headers, false)
        val rows = mutableListOf<TableAndroidCell>()
        rows.add(
            TableAndroidCell(
                countProd.toString(), Gravity.CENTER, 1, true,
                R.color.black, R.dimen.font_size_big
            )
        )
        tb1.addRow(requireContext(), rows)
        //-----------------------------
        lstCards.add(
            ReportCardDataPeriod(
                R.drawable.products128px,
                Extensions.getString(R.string.Products), 0, tb1, 1, LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // Services //
        val tb2 = TableAndroid(requireContext(), headers, false)
        // rows is a single list reused for every row, so it is cleared before each new row is
        // assembled.
        rows.clear()
        rows.add(
            TableAndroidCell(
                countServices.toString(), Gravity.CENTER, 1, true,
                R.color.black, R.dimen.font_size_big
            )
        )
        tb2.addRow(requireContext(), rows)

        lstCards.add(
            ReportCardDataPeriod(
                R.drawable.maintenance_service128px, Extensions.getString(R.string.Services),
                1, tb2, 1, LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        // Low stock //
        headers = mutableListOf<TableAndroidHeader>()
        headers.add(
            TableAndroidHeader(
                "", Gravity.START, isStretchCol = true, isBold = true
            )
        )
        headers.add(
            TableAndroidHeader(
                Extensions.getString(R.string.Products), Gravity.CENTER,
                isStretchCol = true, isBold = true
            )
        )
        headers.add(
            TableAndroidHeader(
                Extensions.getString(R.string.Stock), Gravity.CENTER,
                isStretchCol = true, isBold = true
            )
        )
        val tb3 = TableAndroid(requireContext(), headers, false)
        rows.clear()
        rows.add(TableAndroidCell(Extensions.getString(R.string.Normal), Gravity.START))
        rows.add(TableAndroidCell(countStockOk.toString(), Gravity.CENTER))
        rows.add(TableAndroidCell(quantityStockOk.toString(), Gravity.CENTER))
        tb3.addRow(requireContext(), rows)
        //-----------------------------
        rows.clear()
        rows.add((TableAndroidCell(Extensions.getString(R.string.Low), Gravity.START)))
        rows.add(TableAndroidCell(countLowStock.toString(), Gravity.CENTER))
        rows.add(TableAndroidCell(quantityLowStock.toString(), Gravity.CENTER))
        tb3.addRow(requireContext(), rows)
        //-----------------------------
        rows.clear()
        rows.add((TableAndroidCell(Extensions.getString(R.string.Out), Gravity.START)))
        rows.add((TableAndroidCell(countNoStock.toString(), Gravity.CENTER)))
        // No quantity is shown for the out-of-stock row, because those quantities are zero or
        // negative.
        rows.add((TableAndroidCell("----", Gravity.CENTER)))
        tb3.addRow(requireContext(), rows, true)
        //-----------------------------
        rows.clear()
        rows.add(
            TableAndroidCell(
                Extensions.getString(R.string.Totals), Gravity.START, 1, isBold = true
            )
        )
        // This total equals normal + low + out counts. The quantity total, however, also includes
        // negative stock: in the earlier example it is 14, while normal plus low is 16.
        rows.add(
            TableAndroidCell(
                countWithInventoryControl.toString(), Gravity.CENTER, 1,
                isBold = true
            )
        )
        rows.add(
            TableAndroidCell(
                quantityStock.toString(), Gravity.CENTER, 1, isBold = true
            )
        )
        tb3.addRow(requireContext(), rows)
        //-----------------------------
        rows.clear()
        // Spans all three columns so the link text sits at the right edge of the table.
        rows.add(
            TableAndroidCell(
                Extensions.getString(R.string.ViewDetail),
                Gravity.END, 3, false, R.color.colorTextBlueCalendar
            )
        )
        tb3.addRow(requireContext(), rows)

        lstCards.add(
            ReportCardDataPeriod(
                R.drawable.stock_ok128px, Extensions.getString(R.string.WithStockControl),
                2, tb3, 2, LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        //-------------------- Orders Eshop -----------------//
        headers = mutableListOf<TableAndroidHeader>()
        headers.add(
            TableAndroidHeader(
                "", Gravity.START, isStretchCol = true, isBold = true
            )
        )
        headers.add(
            TableAndroidHeader(
                Extensions.getString(R.string.Orders), Gravity.CENTER,
                isStretchCol = true, isBold = true
            )
        )
        headers.add(
            TableAndroidHeader(
                "Avg(*)", Gravity.CENTER, isStretchCol = true, isBold = true
            )
        )
        val tb4 = TableAndroid(requireContext(), headers, false)
        rows.clear()
        rows.add(TableAndroidCell(Extensions.getString(R.string.Pending), Gravity.START))
        // Order counts are truncated with toInt before display.
        rows.add(TableAndroidCell(eshopStatusResume.pending.toInt().toString(), Gravity.CENTER))
        rows.add(TableAndroidCell(eshopStatusResume.avgDaysPending.toString(), Gravity.CENTER))
        tb4.addRow(requireContext(), rows)
        //-----------------------------
        rows.clear()
        rows.add((TableAndroidCell(Extensions.getString(R.string.Sended), Gravity.START)))
        rows.add(TableAndroidCell(eshopStatusResume.sent.toInt().toString(), Gravity.CENTER))
        rows.add(TableAndroidCell(eshopStatusResume.avgDaysSent.toString(), Gravity.CENTER))
        tb4.addRow(requireContext(), rows)
        //-----------------------------
        rows.clear()
        rows.add(TableAndroidCell(Extensions.getString(R.string.Delivered), Gravity.START))
        rows.add((TableAndroidCell(eshopStatusResume.delivered.toInt().toString(), Gravity.CENTER)))
        rows.add(TableAndroidCell(eshopStatusResume.avgDaysDelivered.toString(), Gravity.CENTER))
        tb4.addRow(requireContext(), rows, true)
        //-----------------------------
        rows.clear()
        rows.add(
            TableAndroidCell(
                Extensions.getString(R.string.Totals), Gravity.START, 1, isBold = true
            )
        )
        // The three per-status averages are summed and divided by 3 with equal weight, not
        // weighted by order counts. For example, 2, 4 and 9 days give 15 / 3 = 5, which is then
        // passed to Extensions.round.
        val avgDaysTotal =
            (eshopStatusResume.avgDaysPending +
                    eshopStatusResume.avgDaysSent +
                    eshopStatusResume.avgDaysDelivered)
        rows.add((TableAndroidCell(
            (eshopStatusResume.pending + eshopStatusResume.sent +
                    eshopStatusResume.delivered).toInt().toString(), Gravity.CENTER, 1,
            isBold = true
        )))
        rows.add(
            TableAndroidCell(
                Extensions.round(avgDaysTotal / 3).toString(), Gravity.CENTER, 1,
                isBold = true
            )
        )
        tb4.addRow(requireContext(), rows, true)

        //-----------------------------
        rows.clear()
        rows.add(
            TableAndroidCell(
                "* " + Extensions.getString(R.string.AvgDays),
                Gravity.START, 1, false, R.color.colorTextGray
            )
        )
        rows.add(
            TableAndroidCell(
                Extensions.getString(R.string.ViewPending),
                Gravity.END, 2, false, R.color.colorTextBlueCalendar
            )
        )

        tb4.addRow(requireContext(), rows)
        //------ Add old //
        rows.clear()
        // Red when the age is negative or above 5 days. For example, 7.5 shows in red as 7 because
        // toInt truncates, while exactly 5.0 stays black.
        if (eshopStatusResume.oldestPendingInDays !in 0.0..tooManyDaysPendingOrder) {
            rows.add(
                TableAndroidCell(
                    Extensions.getString(R.string.ReportEshopOldestPendingNote)
                        .replace("$", eshopStatusResume.oldestPendingInDays.toInt().toString(), false),
                    Gravity.CENTER, 3, false, R.color.colorRed
                )
            )
        } else
            rows.add(
                TableAndroidCell(
                    Extensions.getString(R.string.ReportEshopOldestPendingNote)
                        .replace("$", eshopStatusResume.oldestPendingInDays.toInt().toString(), false),
                    Gravity.CENTER, 3, false, R.color.black
                )
            )
        tb4.addRow(requireContext(), rows)


        //---------------------------------------------//
        lstCards.add(
            ReportCardDataPeriod(
                R.drawable.delivery128px, Extensions.getString(R.string.OrderStatusSummary),
                3, tb4, 2, LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        //------------------ Orders Eshop - Declared pay ---------------------//
        headers = mutableListOf<TableAndroidHeader>()
        headers.add(
            TableAndroidHeader(
                "", Gravity.START, isStretchCol = true, isBold = true
            )
        )
        headers.add(
            TableAndroidHeader(
                Extensions.getString(R.string.Orders), Gravity.CENTER,
                isStretchCol = true, isBold = true
            )
        )
        headers.add(
            TableAndroidHeader(
                Extensions.getString(R.string.Amount), Gravity.CENTER, isStretchCol = true, isBold = true
            )
        )
        val tb5 = TableAndroid(requireContext(), headers, false)
        rows.clear()
        rows.add(TableAndroidCell(Extensions.getString(R.string.DeclaredPaymentPendingApproval), Gravity.START))
        rows.add(TableAndroidCell(eshopStatusResume.countDeclaredPendingApproval.toString(), Gravity.CENTER))
        // Requires the current user's data to be loaded, because the non-null assertion throws
        // otherwise; the user's locale selects the currency format.
        rows.add(TableAndroidCell(Extensions.formatWithSomeCurrentCurrency(
            eshopStatusResume.declaredPayWaitingApprovalAmount, CodeShare.UserClass.user.userData!!.locale,
            true),
            Gravity.CENTER))
        tb5.addRow(requireContext(), rows)
        rows.clear()
        rows.add(TableAndroidCell(Extensions.getString(R.string.DeclaredPaymentDenied), Gravity.START))
        rows.add(TableAndroidCell(eshopStatusResume.countDeclaredDenied.toString(), Gravity.CENTER))
        rows.add(TableAndroidCell(Extensions.formatWithSomeCurrentCurrency(
            eshopStatusResume.declaredPayDeniedAmount, CodeShare.UserClass.user.userData!!.locale,
            true),
            Gravity.CENTER))
        tb5.addRow(requireContext(), rows, true)
        rows.clear()
        rows.add(TableAndroidCell(Extensions.getString(R.string.ViewOrders), Gravity.END, 3,
            false, R.color.colorTextBlueCalendar
        ))
        tb5.addRow(requireContext(), rows)
        lstCards.add(
            ReportCardDataPeriod(
                R.drawable.delivery128px, Extensions.getString(R.string.SummaryDeclaredPayments),
                4, tb5, 2, LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        // ------ Apply //

        //---------------------------------------------//
        val numberOfColumnsProd = getItemsProductsPerWidth()
        val llm = GridLayoutManager(context, numberOfColumnsProd)
        listOfReportCard.layoutManager = llm
        listOfReportCard.adapter = viewModel.mAdapter
        llm.spanSizeLookup = viewModel.mAdapter.spanSizeLookup
    }

    /**
     * Only reportType 2, 3 and 4 navigate; the product and service cards (0 and 1) do nothing when
     * tapped. The context must be a MainActivity.
     */
    fun onCardSelected(cardData: ReportCardDataPeriod) {
        if (cardData.reportType == 2) { // Stock view
            val args = Bundle()
            (context as MainActivity).navigateTo(R.id.navI_ViewStock, 200, args)
        } else if (cardData.reportType == 3) { // Eshop pending orders
            val args = Bundle()
            args.putInt("status", 1) // Pending
            // The age of the oldest pending order is truncated to whole days before it is passed
            // as the filter.
            args.putInt("daysAgo", eshopStatusResume.oldestPendingInDays.toInt())
            args.putInt("statusDeclared", -1) // For all
            (context as MainActivity).navigateTo(R.id.navI_E_ShopOrders, 200, args)
        } else if (cardData.reportType == 4) { // Declared payments
            val args = Bundle()
            args.putInt("status", 1)
            args.putInt("daysAgo", eshopStatusResume.oldestDeclaredPayPendingInDays)
            // Uses 0 here, where the order-status card passes -1, so the orders screen is narrowed
            // to the declared-payment status.
            args.putInt("statusDeclared", 0)
            (context as MainActivity).navigateTo(R.id.navI_E_ShopOrders, 200, args)
            // Show orders that has the declared payments checked //
        }
    }


}
