/*
 * Runs the Reports screens end to end under Robolectric against the stub server. Each test seeds
 * records with StubServer.put, then signs in and opens Reports from the drawer, or enters demo
 * mode. It then selects a pager tab and waits until that page is shown. It checks the amounts in
 * cards, dialogs and charts, and checks the API request the page sent. makeSales builds the sales
 * fixture that most tests share. openReports calls showTab, which polls page until the tab's
 * fragment has a view. money formats expected amounts the same way the screens do, so it works
 * only after a user is signed in.
 */
package com.JalriVan.HandyPOS

import android.app.DatePickerDialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.JalriVan.HandyPOS.stubs.AppRun
import com.JalriVan.HandyPOS.stubs.StubServer
import com.JalriVan.HandyPOS.ui.Ecommerce.EshopOrders
import com.JalriVan.HandyPOS.ui.POS.ProductsStockFragment
import com.JalriVan.HandyPOS.ui.Reports.ReportByPeriodFragment
import com.JalriVan.HandyPOS.ui.Reports.ReportProductsStockFragment
import com.JalriVan.HandyPOS.ui.Reports.ReportQuotasFragment
import com.JalriVan.HandyPOS.ui.Reports.ReportSummaryFragment
import com.JalriVan.HandyPOS.ui.Reports.ReportTabFragment
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Reports from the drawer, on sales stored on the server (direct, voided and online ones). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp")
class ReportsTest {
    /**
     * Runs before every test, so each test starts from AppRun.fresh() and then seeds only the
     * records it needs.
     */
    @Before
    fun fresh() = AppRun.fresh()

    /**
     * The %<t flags reuse the one Calendar argument, so a single value fills every field in the
     * form yyyy-MM-ddTHH:mm:ss. No zone suffix is written, so the text carries the calendar's own
     * zone fields, here UTC.
     */
    private fun wire(c: Calendar) = String.format("%tY-%<tm-%<tdT%<tH:%<tM:%<tS", c)

    /** Today: a direct sale, a voided one and a paid online order; three days ago: another direct sale. */
    private fun makeSales(): Calendar {
        // utc(n) is the current instant in a UTC calendar moved back n days, so the fixture's
        // dates follow the clock the test runs on.
        val utc = { days: Int -> Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { add(Calendar.DAY_OF_MONTH, -days) } }
        StubServer.put("invoice", """{"Id_Group":2,"Total":10.0,"Tax":1.6,"Costos":6.0,"Total_Pagado":11.6,"PayFormType":1,"CantArt":2,"Estado":1,"Fecha":"${wire(utc(0))}"}""")
        // Same day and same figures pattern as the sale above, but with Estado 0; the tests expect
        // its 58.00 only in the voided column.
        StubServer.put("invoice", """{"Id_Group":2,"Total":50.0,"Tax":8.0,"Costos":30.0,"Total_Pagado":58.0,"PayFormType":1,"CantArt":1,"Estado":0,"Fecha":"${wire(utc(0))}"}""")
        // Its 25.20 paid is the online order's 20.00 + 3.20 tax + 2.00 GastosEnvio; it is the only
        // fixture with a shipping charge.
        StubServer.put("eshopInvoice", """{"Id_Group":2,"Total":20.0,"Tax":3.2,"Costos":12.0,"GastosEnvio":2.0,"Total_Pagado":25.2,"TotalFactura":25.2,"PayFormType":1,"CantArt":3,"Estado":1,"Fecha":"${wire(utc(0))}"}""")
        // 4.00 + 0.64 tax gives 4.64 paid, three days back; whether it falls in the current month
        // or year depends on today's date.
        StubServer.put("invoice", """{"Id_Group":2,"Total":4.0,"Tax":0.64,"Costos":2.0,"Total_Pagado":4.64,"PayFormType":2,"CantArt":1,"Estado":1,"Fecha":"${wire(utc(3))}"}""")
        // Builds a new utc(3) rather than returning the one used for the fixture, so only its
        // day-level fields can be relied on.
        return utc(3)
    }

    /** The page of the reports' pager, of [type], once its view is made. */
    private fun <T : Fragment> page(main: MainActivity, type: Class<T>): T? {
        // Returns null while something other than the reports tabs is in front, so waitFor can
        // keep polling it.
        val tabs = main.foregroundFragment as? ReportTabFragment ?: return null
        // The pager's child manager can hold fragments without a view, so the first one of the
        // type whose view exists is taken.
        return tabs.childFragmentManager.fragments.filterIsInstance(type).firstOrNull { it.view != null }
    }

    /** The tab [tab] of Reports selected: its page. */
    private fun <T : Fragment> showTab(main: MainActivity, tab: Int, type: Class<T>): T {
        // The tab can be selected only once the tabs fragment and its view are in front.
        AppRun.waitFor { main.foregroundFragment is ReportTabFragment }
        main.foregroundFragment!!.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
        // Waits until the page is actually shown, not just created, so callers can read its views
        // at once.
        AppRun.waitFor { page(main, type)?.view?.isShown == true }
        // Looks the page up again, because waitFor returns no value.
        return page(main, type)!!
    }

    /** From the start: the owner signs in, opens Reports from the drawer and goes to the tab [tab]. */
    private fun <T : Fragment> openReports(tab: Int, type: Class<T>): Pair<MainActivity, T> {
        val main = AppRun.signInOwner("owner@handypos.example")
        main.findViewById<LinearLayout>(R.id.Btn_GoReports).performClick()
        return Pair(main, showTab(main, tab, type))
    }

    /**
     * Reads the signed-in user's locale, so calling it before sign-in hits the !! on userData.
     */
    private fun money(v: Double) = Extensions.formatWithSomeCurrentCurrency(v, CodeShare.user.userData!!.locale, true)

    @Test
    fun yearSummaryShowsCardsDetailAndChartsFromTheStoredSales() {
        // The returned calendar lies three days back and decides which period cards should include
        // the older sale.
        val earlier = makeSales()
        val (_, page) = openReports(0, ReportSummaryFragment::class.java)
        val cards = page.requireView().findViewById<RecyclerView>(R.id.Lst_ReportsSales)
        // The adapter count alone is not enough, since getChildAt below reads views that must
        // already be laid out.
        AppRun.waitFor { cards.adapter?.itemCount == 4 && cards.childCount == 4 }
        val now = Calendar.getInstance()
        // If three days ago falls in the previous month or year, the month or year card leaves out
        // the 4.64 sale. For example, on the 2nd of a month the third card expects 36.80, not
        // 41.44.
        val sameMonth = earlier[Calendar.MONTH] == now[Calendar.MONTH]
        val sameYear = earlier[Calendar.YEAR] == now[Calendar.YEAR]
        // today 11.60 direct + 25.20 online; the voided 58.00 counts nowhere; 4.64 three days ago
        val prices = (0 until 4).map { cards.getChildAt(it).findViewById<TextView>(R.id.Txt_Price).text.toString() }
        // Cards in order: today 36.80, then 41.44 with the older sale, then the month and the
        // year, each depending on the checks above.
        assertEquals(listOf(money(36.8), money(41.44), money(if (sameMonth) 41.44 else 36.8), money(if (sameYear) 41.44 else 36.8)), prices)

        // Tapping the first card opens its detail dialog; the latest dialog is the one that
        // opened.
        cards.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        fun cell(id: Int) = dialog.findViewById<TextView>(id).text.toString()
        // The first row splits today's 36.80 into 11.60 direct and 25.20 online.
        assertEquals(listOf(money(11.6), money(25.2), money(36.8)), listOf(cell(R.id.Row0Col1), cell(R.id.Row0Col2), cell(R.id.Row0Col3)))
        // The 2.00 here equals the online order's GastosEnvio.
        assertEquals(money(2.0), cell(R.id.Row2Col3))

        val charts = page.requireView().findViewById<RecyclerView>(R.id.Lst_ReportCharts)
        // The cards list and the charts list fill separately, so the charts need their own wait.
        AppRun.waitFor { charts.childCount == 4 }
        val months = charts.getChildAt(0).findViewById<LineChart>(R.id.lineChart).data!!.dataSets[0].entries
        // MONTH is zero-based, so it indexes the monthly entry directly. The float comparison
        // allows 0.001 for rounding.
        assertEquals(if (sameYear) 41.44f else 36.8f, months[now[Calendar.MONTH]].y, 0.001f)
        val directOnline = charts.getChildAt(1).findViewById<PieChart>(R.id.pieChart).data!!.dataSets[0].entries
        // Entry 1 of the second pie carries the online amount in its label text.
        assertTrue(directOnline[1].label.contains(money(25.2)))
        assertTrue(StubServer.requests.any { it.startsWith("POST /api/droid/GetYearReportSummary/") })
    }

    /**
     * Sets the start date to the older sale's day so that the period covers all four fixtures.
     */
    @Test
    fun periodReportSumsTheSalesBetweenThePickedDates() {
        val earlier = makeSales()
        val (main, page) = openReports(1, ReportByPeriodFragment::class.java)
        page.requireView().findViewById<TextView>(R.id.Txt_FechaIn).performClick()
        // The date field opens a dialog fragment tagged "datePicker" in the activity's manager,
        // not in the page's own manager.
        AppRun.waitFor { main.supportFragmentManager.findFragmentByTag("datePicker") != null }
        val picker = (main.supportFragmentManager.findFragmentByTag("datePicker") as DatePickerWithSetDateFragment).dialog as DatePickerDialog
        // Moves the UTC instant into a default-zone calendar, because the picker takes local year,
        // month and day; in a zone far from UTC the day can differ from the UTC one.
        val local = Calendar.getInstance().apply { timeInMillis = earlier.timeInMillis }
        picker.updateDate(local[Calendar.YEAR], local[Calendar.MONTH], local[Calendar.DAY_OF_MONTH])
        // Pressing the positive button passes the picked date back to the field before the search
        // runs.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        page.requireView().findViewById<ImageView>(R.id.Btn_Search).performClick()
        val cards = page.requireView().findViewById<RecyclerView>(R.id.Lst_ReportsSales)
        AppRun.waitFor { cards.adapter?.itemCount == 4 && cards.childCount > 0 }
        // Sales, active and voided: Direct 11.60 + 4.64 and 58.00; Online 25.20; totals
        val sales = AppRun.texts(cards.getChildAt(0))
        // Skips the card's first three texts. Direct active is 11.60 + 4.64 = 16.24, and totals
        // are 16.24 + 25.20 = 41.44 active with 58.00 voided.
        assertEquals(listOf(main.getString(R.string.Direct), money(16.24), money(58.0), main.getString(R.string.Online), money(25.2), money(0.0),
            main.getString(R.string.Totals), money(41.44), money(58.0)), sales.subList(3, 12))
        val charts = page.requireView().findViewById<RecyclerView>(R.id.Lst_ReportCharts)
        AppRun.waitFor { charts.childCount == 2 }
        val perDay = charts.getChildAt(0).findViewById<LineChart>(R.id.lineChart).data!!.dataSets
        // The first dataset holds direct sales per day, oldest day first: 4.64 three days ago,
        // then 11.60 today. The second holds the single online day.
        assertEquals(listOf(4.64f, 11.6f), perDay[0].entries.map { it.y })
        assertEquals(listOf(25.2f), perDay[1].entries.map { it.y })
        assertTrue(StubServer.requests.any { it.startsWith("POST /api/droid/GetPeriodReport/") })
    }

    @Test
    fun productsAndStockShowTheCountsAndOpenStockAndOrders() {
        makeSales()
        // One stock row of 3 units for product 5, which card 2 below counts as low.
        StubServer.put("stock", """{"Id_Prod":5,"Quantity":3}""")
        // Detalle_Pago is JSON nested inside a string, hence the escaped quotes. Its 12.50 is the
        // declared payment that card 4 reports.
        StubServer.put("eshopInvoice", """{"Id_Group":2,"TotalFactura":12.5,"PayFormType":0,"Detalle_Pago":"{\"approvedState\":0,\"amount\":12.5}"}""")
        val (main, page) = openReports(2, ReportProductsStockFragment::class.java)
        val cards = page.requireView().findViewById<RecyclerView>(R.id.Lst_ReportsProductsStock)
        AppRun.waitFor { cards.adapter?.itemCount == 5 }
        // Cards past the first screen are not laid out, so the helper scrolls first. It then idles
        // the looper in 20 ms steps until the holder for that position is bound.
        fun item(list: RecyclerView, i: Int): View {
            list.scrollToPosition(i)
            AppRun.waitFor { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); list.findViewHolderForAdapterPosition(i) != null }
            return list.findViewHolderForAdapterPosition(i)!!.itemView
        }
        fun card(i: Int) = AppRun.texts(item(cards, i).findViewById<TableLayout>(R.id.table))
        assertEquals(listOf(main.getString(R.string.Totals), "2"), card(0))
        // Rice: 3 in stock (low); nothing normal or out
        assertEquals(listOf("0", "0", main.getString(R.string.Low), "1", "3"), card(2).subList(3, 8))
        // one pending online order of today's sales and one declared payment waiting (12.50)
        assertEquals(listOf(main.getString(R.string.Pending), "2"), card(3).subList(2, 4))
        assertEquals(listOf("1", money(12.5)), card(4).subList(3, 5))

        // The stock card leads to the stock list; the wait ends once that list shows the single
        // stock row seeded above.
        item(cards, 2).performClick()
        AppRun.waitFor {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            (main.foregroundFragment as? ProductsStockFragment)?.view?.findViewById<RecyclerView>(R.id.Lst_Stock)?.adapter?.itemCount == 1
        }
        // Reports opened again from the drawer shows its pages again
        main.findViewById<LinearLayout>(R.id.Btn_GoReports).performClick()
        // Goes through showTab again, because the new Reports screen builds fresh pages.
        val again = showTab(main, 2, ReportProductsStockFragment::class.java).requireView().findViewById<RecyclerView>(R.id.Lst_ReportsProductsStock)
        AppRun.waitFor { again.adapter?.itemCount == 5 }
        item(again, 3).performClick()
        AppRun.waitFor { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); main.foregroundFragment is EshopOrders }
        // The pending-orders card passes its filter to the orders screen as the "status" argument,
        // expected to be 1.
        assertEquals(1, main.foregroundFragment!!.requireArguments().getInt("status"))
        assertTrue(StubServer.requests.any { it.startsWith("GET /api/droid/GetStockReport/") })
        assertTrue(StubServer.requests.any { it.startsWith("GET /api/droid/GetEshopInvStatusResume/") })
    }

    @Test
    fun quotasShowUsageWarningsAndReloadOnSwipe() {
        // A second active user in group 2 makes the users quota, with the owner, reach the 3 shown
        // below.
        StubServer.put("subUser", """{"Id_Group":2,"Email":"second@handypos.example","Passw":"second1234","Status":1}""")
        val (main, page) = openReports(3, ReportQuotasFragment::class.java)
        val rows = page.requireView().findViewById<RecyclerView>(R.id.Lst_Quotas)
        // Waits for six laid-out rows, since the rows are then read by child index.
        AppRun.waitFor { rows.childCount == 6 }
        // Gives the title, quota and warning views of a row, in that order.
        fun row(i: Int) = rows.getChildAt(i).let { r -> listOf(R.id.Txt_Title, R.id.Txt_Quota, R.id.Txt_Warning).map { r.findViewById<TextView>(it) } }
        // plan_1: 3 users of 3 reached (red); 2 products of 250 without warning
        assertEquals(listOf(main.getString(R.string.Users), "3 of 3", main.getString(R.string.WarningPlanExhausted).replace("$", "3")), row(4).map { it.text.toString() })
        // Reaching the limit exactly is enough to colour the count red.
        assertEquals(main.getColor(R.color.colorRed), row(4)[1].currentTextColor)
        // The row at index 0 has no warning, so its warning view is hidden.
        assertEquals(View.GONE, row(0)[2].visibility)

        // the plan ends and 7 online orders come in: the free plan's quotas after the swipe
        StubServer.put("userPlan", """{"Id_Group":2,"Id_Subcription":2,"State":0}""")
        // Bare online orders in group 2; seven of them against the quota of 10 expected below.
        repeat(7) { StubServer.put("eshopInvoice", """{"Id_Group":2}""") }
        val swipe = page.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // SwipeRefreshLayout has no public getter for its refresh listener, so the private
        // mListener field is read by reflection. Calling onRefresh on it does what a swipe gesture
        // would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The same 3 users against the quota of 1 expected after the refresh.
        AppRun.waitFor { row(4)[1].text.toString() == "3 of 1" }
        assertEquals(main.getString(R.string.WarningPlanExceeded).replace("$", "1"), row(4)[2].text.toString())
        // At 7 of 10 the row shows the almost-exceeded warning, with the limit put in place of
        // "$".
        assertEquals(listOf("7 of 10", main.getString(R.string.WarningPlanAlmostExceeded).replace("$", "10")), row(2).drop(1).map { it.text.toString() })
        assertEquals(View.VISIBLE, row(2)[2].visibility)
    }

    @Test
    fun demoUserGetsThe2021PeriodAtOnce() {
        // Sits in group 1, which the demo session reads; the date is fixed, not taken from the
        // clock.
        StubServer.put("invoice", """{"Id_Group":1,"Total":8.0,"Tax":1.28,"Costos":4.0,"Total_Pagado":9.28,"PayFormType":1,"CantArt":2,"Estado":1,"Fecha":"2021-06-15T12:00:00"}""")
        val splash = AppRun.start()
        AppRun.clickInDialog(R.id.Btn_GoDemo)
        // The demo choice on the splash dialog moves on to the main activity without a sign-in.
        val main = AppRun.next(splash, MainActivity::class.java)
        main.findViewById<LinearLayout>(R.id.Btn_GoReports).performClick()
        val page = showTab(main, 1, ReportByPeriodFragment::class.java).requireView()
        // The period search runs by itself here, with no date picked and no search tapped.
        AppRun.waitFor { page.findViewById<RecyclerView>(R.id.Lst_ReportsSales).let { it.adapter?.itemCount == 4 && it.childCount > 0 } }
        // The start field is filled in for the demo user with the beginning of the fixture's year.
        assertEquals("01/01/2021 00:00", page.findViewById<TextView>(R.id.Txt_FechaIn).text.toString())
        val sales = AppRun.texts(page.findViewById<RecyclerView>(R.id.Lst_ReportsSales).getChildAt(0))
        // The 9.28 paid is the sale's 8.00 + 1.28 tax.
        assertEquals(listOf(main.getString(R.string.Direct), money(9.28)), sales.subList(3, 5))
    }
}
