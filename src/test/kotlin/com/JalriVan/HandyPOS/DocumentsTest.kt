/*
 * End-to-end Robolectric tests of the invoice, budget and order screens. Each test seeds
 * StubServer with documents, signs in as the owner or as the demo user, and moves through the
 * drawer. Helpers build invoice and budget JSON in the server's field names, with dates relative
 * to now. Other helpers lay RecyclerViews out by hand so rows can be counted and clicked, drive
 * the date picker to set a search start, and open the floating menu on detail screens. Assertions
 * read on-screen texts, StubServer's requests, its stored mail, the document IDs decrypted from
 * viewer URLs, and the shared results and POS state kept in CodeShare.
 */
package com.JalriVan.HandyPOS

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.stubs.AppRun
import com.JalriVan.HandyPOS.stubs.StubServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

// Invoices, budgets and orders, from the start through the drawer.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp")
class DocumentsTest {
    @Before
    fun fresh() = AppRun.fresh()

    /**
     * One day in milliseconds is 24 × 3600 × 1000 = 86,400,000. It is kept as a Long because an
     * Int product with daysAgo would overflow past about 24 days.
     */
    private val day = 24 * 3600 * 1000L

    /**
     * A date-time in UTC with no zone suffix; for example, epoch 0 formats as 1970-01-01T00:00:00.
     */
    private fun wire(d: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(d)

    /** An invoice of group 2 with [qty] rice (product 5), dated [daysAgo] days back; its line at a [discount] % (the totals stay without it). */
    private fun invoice(numF: Int, client: Long, daysAgo: Int, qty: Int = 2, discount: Double = 0.0) = StubServer.put("invoice", """{"Id_Group":2,"Id_User":2,
        "Id_Cliente":$client,"NumFact":"${"%08d".format(numF)}","NumF":$numF,"CantArt":$qty,"Total":${1.6 * qty},"Tax":${0.112 * qty},
        "Fecha":"${wire(Date(System.currentTimeMillis() - daysAgo * day))}","PayFormType":1,"Total_Pagado":${1.712 * qty},
        "Detalle":"[{\"Id_Prod\":5,\"Cantidad\":$qty,\"Costo\":0.8,\"Descuento\":$discount,\"Tax\":7.0,\"Total\":${1.6 * (100 - discount) / 100}}]"}""")

    /** A budget of group 2 with 2 rice at a 10% discount, dated [daysAgo] days back; [meta] is its MetaData. */
    private fun budget(numF: Int, client: Long, daysAgo: Int, meta: String) = StubServer.put("budget", """{"Id_Group":2,"Id_User":2,
        "Id_Cliente":$client,"NumPresu":"${"%08d".format(numF)}","NumF":$numF,"CantArt":2,"Total":2.88,"Tax":0.2,"Descuentos":0.32,
        "Fecha":"${wire(Date(System.currentTimeMillis() - daysAgo * day))}","MetaData":"${meta.replace("\"", "\\\"")}",
        "Detalle":"[{\"Id_Prod\":5,\"Cantidad\":2,\"Costo\":0.8,\"Descuento\":10.0,\"Tax\":7.0,\"Total\":1.44}]"}""")

    /**
     * Waits until the foreground fragment is an instance of the given class, then returns it cast
     * to that class.
     */
    private fun <T : Fragment> shown(main: MainActivity, type: Class<T>): T {
        AppRun.waitFor { type.isInstance(main.foregroundFragment) }
        return type.cast(main.foregroundFragment)!!
    }

    /** The rows of [list], laid out in place (a list in a dialog may not have had a layout pass yet). */
    private fun rows(list: RecyclerView): Int {
        // A list that has not been laid out yet (width or height 0, as in a dialog just shown) is
        // measured at 1080 × 1920 px instead; that is enough to bind the few rows these tests
        // create.
        val w = if (list.width > 0) list.width else 1080
        val h = if (list.height > 0) list.height else 1920
        list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.left + w, list.top + h)
        // Returns the adapter's item count, not the number of laid-out children; a list with no
        // adapter counts as 0.
        return list.adapter?.itemCount ?: 0
    }

    private fun clickRow(list: RecyclerView, i: Int) {
        // Laying out first is what creates the view holders; without it
        // findViewHolderForAdapterPosition returns null and the !! throws.
        rows(list)
        list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    /** Picks the start date [daysAgo] days back, then searches. */
    private fun searchFrom(main: MainActivity, root: View, daysAgo: Int) {
        // The start-date field opens a DialogFragment tagged "datePicker"; its DatePickerDialog is
        // set directly instead of through its wheels.
        root.findViewById<View>(R.id.Txt_FechaIn).performClick()
        AppRun.waitFor { main.supportFragmentManager.findFragmentByTag("datePicker") != null }
        val picker = (main.supportFragmentManager.findFragmentByTag("datePicker") as DialogFragment).dialog as DatePickerDialog
        // Calendar months are zero-based and updateDate takes them the same way, so the fields
        // pass through unchanged. For example, in a non-leap year, 5 days back from March 3 gives
        // February 26, which is month 1.
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -daysAgo) }
        picker.updateDate(start[Calendar.YEAR], start[Calendar.MONTH], start[Calendar.DAY_OF_MONTH])
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        AppRun.waitFor { true }
        root.findViewById<View>(R.id.Btn_Search).performClick()
        // The search is treated as done once no dialog is showing on top; by then the list holds
        // the server's reply.
        AppRun.waitFor { ShadowDialog.getLatestDialog()?.isShowing != true }
    }

    /** The detail's share button: the chooser gets the PDF as a content URI and a text with the document's [link]. */
    private fun shareSendsThePdfAndItsLink(main: MainActivity, detail: Fragment, link: String) {
        menu(detail, R.id.fabShare)
        // The activity starts a chooser; the real share intent travels inside it as EXTRA_INTENT.
        val share = Shadows.shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The PDF is attached as a content-scheme URI, so the receiving app reads it through a
        // provider rather than by file path.
        assertEquals("content", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link))
    }

    /** Opens the floating menu of a detail screen and clicks one of its buttons. */
    private fun menu(f: Fragment, id: Int) {
        // The plus button is tapped first so the chosen button is reached the way a user would
        // reach it.
        f.requireView().findViewById<View>(R.id.Btn_Plus).performClick()
        f.requireView().findViewById<View>(id).performClick()
        AppRun.waitFor { true }
    }

    @Test
    fun invoicesSearchByDatesAndClientThenDetailViewShareAndEmail() {
        // Invoice 1 is client 2, today; 2 is generic client 0, today; 3 is client 2, 3 days back,
        // 5 units at a 100% line discount; 4 is client 2, 10 days back.
        invoice(1, 2, 0)
        invoice(2, 0, 0)
        invoice(3, 2, 3, 5, 100.0)
        invoice(4, 2, 10)
        val main = AppRun.signInOwner("owner@handypos.example")
        // the lines are named and priced from the products, which the POS loads
        AppRun.waitFor { CodeShare.products_Model.listOfProducts.value?.isNotEmpty() == true }
        main.findViewById<LinearLayout>(R.id.Btn_GoInvoice).performClick()
        val invoices = shown(main, com.JalriVan.HandyPOS.ui.Invoices.Invoices::class.java)
        val root = invoices.requireView()

        root.findViewById<View>(R.id.Txt_Client).performClick()
        val clients = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.Lst_Clients)
        AppRun.waitFor { rows(clients) > 0 }
        // Row 0 of the client picker is client 2, whose name appears in the results checked below.
        clickRow(clients, 0)

        // From 5 days back and for client 2, only invoices 1 and 3 remain: invoice 2 belongs to
        // client 0 and invoice 4 is 10 days old.
        searchFrom(main, root, 5)
        val list = root.findViewById<RecyclerView>(R.id.Lst_Invoices)
        assertEquals(2, rows(list))
        // "$11.98" is the two paid totals added: 2 × 1.712 = 3.424 plus 5 × 1.712 = 8.56 gives
        // 11.984, shown rounded.
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("Jane Doe", "# 00000001", "# 00000003", "$11.98")))
        assertTrue(StubServer.requests.any { it.startsWith("POST /api/droid/GetInvoiceData/") })

        // Row 1 is invoice 3. Its 100% discount zeroes the line total in Detalle, but the header
        // totals stay at 5 × 1.60 plus tax, 8.56.
        clickRow(list, 1)
        val detail = shown(main, com.JalriVan.HandyPOS.ui.Invoices.InvoiceDetail::class.java)
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("00000003", "Jane Doe", "Rice 1kg", "5x$1.60", "$8.56")))

        // Tapping the client opens a dialog with the client's data, including the email address
        // the send-email step uses later.
        detail.requireView().findViewById<View>(R.id.Txt_Client).performClick()
        assertTrue(AppRun.screenTexts(main).contains("jane@mail.example"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_Back).performClick()

        menu(detail, R.id.fabViewPDF)
        val view = Shadows.shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The viewer URL ends in an encrypted document ID; decrypted, it must equal the id_Fact of
        // invoice 3 held in CodeShare.queryInvoices.
        val id = StubServer.decrypt(view.data.toString().substringAfter("https://www.invoice-viewer.example/ViewInvoice/"))
        assertEquals(CodeShare.queryInvoices.list.first { it.numF == 3L }.id_Fact.toString(), id)

        shareSendsThePdfAndItsLink(main, detail, view.data.toString())

        menu(detail, R.id.fabSendEmail)
        // Sending by email adds a request to group 2's mail store, addressed to the client's
        // email.
        AppRun.waitFor { StubServer.stored("mail", 2) != "[]" }
        assertTrue(StubServer.stored("mail", 2).contains("jane@mail.example"))
    }

    @Test
    fun budgetsListDetailViewShareEmailAndConvertToSale() {
        // Budget 1 is a plain quotation valid for 15 days, with a note; budget 2 is flagged
        // isOrder, so it belongs to the orders screen.
        budget(1, 2, 0, """{"Validity":15,"Note":"Call first"}""")
        budget(2, 2, 0, """{"Validity":0,"Note":"","isOrder":true}""")
        val main = AppRun.signInOwner("owner@handypos.example")
        main.findViewById<LinearLayout>(R.id.Btn_GoPreInvoice).performClick()
        val budgets = shown(main, com.JalriVan.HandyPOS.ui.Budgets.BudgetsFragment::class.java).requireView()
        budgets.findViewById<View>(R.id.Txt_Client).performClick()
        val clients = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.Lst_Clients)
        AppRun.waitFor { rows(clients) > 0 }
        clickRow(clients, 0)
        budgets.findViewById<View>(R.id.Btn_Search).performClick()
        // searchDone together with no dialog showing marks the search as finished and its rows as
        // bound.
        AppRun.waitFor { CodeShare.queryBudgets.searchDone && ShadowDialog.getLatestDialog()?.isShowing != true }
        val list = budgets.findViewById<RecyclerView>(R.id.Lst_Invoices)
        // Only budget 1 appears; the budget flagged isOrder is kept out of the budgets list.
        assertEquals(1, rows(list))
        // "$3.08" is Total plus Tax: 2 × 1.60 less 10% is 2.88, plus 0.20 of tax.
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("# 00000001", "Jane Doe", "$3.08")))
        assertTrue(StubServer.requests.any { it.startsWith("POST /api/droid/GetBudgetData/") })

        clickRow(list, 0)
        val detail = shown(main, com.JalriVan.HandyPOS.ui.Budgets.BudgetDetail::class.java)
        // The budget was issued today and is valid for 15 days, so the detail shows it as valid.
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("Budget", "00000001", "Jane Doe", "Validity: 15 Days (Valid)", "Note: Call first", "2x$1.60")))

        menu(detail, R.id.fabViewPDF)
        val view = Shadows.shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        val id = CodeShare.queryBudgets.list[0].id_Presu.toString()
        assertEquals(id, StubServer.decrypt(view.data.toString().substringAfter("https://www.shopapp.example/ViewBudget/")))

        shareSendsThePdfAndItsLink(main, detail, view.data.toString())

        menu(detail, R.id.fabSendEmail)
        AppRun.waitFor { StubServer.stored("mail", 2) != "[]" }
        // The mail request names the document kind, the group, and the budget's id_Presu under the
        // key Id_Fact.
        assertTrue(StubServer.stored("mail", 2).contains("\"Kind\":\"Budget\",\"Id_Group\":2,\"Id_Fact\":$id"))

        // Sending to the cart opens the POS with the budget's single line: product 5, 2 units, the
        // 10% discount carried over as descuento2, and client 2 selected.
        menu(detail, R.id.fabSendToCart)
        shown(main, com.JalriVan.HandyPOS.ui.POS.PosFragment::class.java)
        AppRun.waitFor { CodeShare.productsInSale.isNotEmpty() }
        val line = CodeShare.productsInSale.single()
        assertEquals(listOf(5L, 2, 10.0), listOf(line.id_Prod, line.quantity, line.productItem.descuento2))
        AppRun.waitFor { CodeShare.selectedClient == 2L }
    }

    @Test
    fun demoSearchesTwentyTwentyOneAndCannotEmail() {
        // Two invoices for the demo group: one dated inside 2021 and one in January 2022.
        StubServer.put("invoice", """{"Id_Group":1,"Id_Cliente":1,"NumFact":"00000007","NumF":7,"Total":3.0,"Fecha":"2021-06-15T12:00:00","Detalle":"[]"}""")
        StubServer.put("invoice", """{"Id_Group":1,"Id_Cliente":1,"NumFact":"00000008","NumF":8,"Total":3.0,"Fecha":"2022-01-15T12:00:00","Detalle":"[]"}""")
        val splash = AppRun.start()
        AppRun.clickInDialog(R.id.Btn_GoDemo)
        val main = AppRun.next(splash, MainActivity::class.java)
        main.findViewById<LinearLayout>(R.id.Btn_GoInvoice).performClick()
        val invoices = shown(main, com.JalriVan.HandyPOS.ui.Invoices.Invoices::class.java).requireView()
        // The demo invoices screen searches without a button press. Only the 2021 invoice falls
        // inside the default range, whose two ends appear as the date labels.
        AppRun.waitFor { CodeShare.queryInvoices.searchDone && ShadowDialog.getLatestDialog()?.isShowing != true }
        val list = invoices.findViewById<RecyclerView>(R.id.Lst_Invoices)
        assertEquals(1, rows(list))
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("01/01/2021 00:00", "31/12/2021 23:59", "# 00000007")))

        clickRow(list, 0)
        menu(shown(main, com.JalriVan.HandyPOS.ui.Invoices.InvoiceDetail::class.java), R.id.fabSendEmail)
        assertTrue(AppRun.screenTexts(main).any { it.startsWith(main.getString(R.string.FunctionNotAvailableForDemoUser)) })
        // The demo user cannot send mail: group 1's mail store stays empty.
        assertEquals("[]", StubServer.stored("mail", 1))

        main.findViewById<LinearLayout>(R.id.Btn_GoPreInvoice).performClick()
        shown(main, com.JalriVan.HandyPOS.ui.Budgets.BudgetsFragment::class.java)
        AppRun.waitFor { CodeShare.queryBudgets.searchDone && ShadowDialog.getLatestDialog()?.isShowing != true }
        // The demo group has no seeded budgets, so its list shows the empty-after-search message.
        assertTrue(AppRun.screenTexts(main).contains(main.getString(R.string.EmptyListAfterSearch)))
    }

    @Test
    fun ordersListOnlyOrdersAndAnExpiredBudgetOfTheGenericClient() {
        // Budget 1 is for generic client 0, issued 20 days ago and valid for 15, so it is 5 days
        // expired; budget 2 is an order for client 2, also issued 20 days ago.
        budget(1, 0, 20, """{"Validity":15,"Note":""}""")
        budget(2, 2, 20, """{"Validity":0,"Note":"","isOrder":true}""")
        val main = AppRun.signInOwner("owner@handypos.example")
        main.findViewById<LinearLayout>(R.id.Btn_GoDirectOrders).performClick()
        val orders = shown(main, com.JalriVan.HandyPOS.ui.Budgets.BudgetsFragment::class.java).requireView()
        // A search from 30 days back covers both, but the orders screen lists only the isOrder
        // budget, and its query string carries SearchOrders=1.
        searchFrom(main, orders, 30)
        assertEquals(1, rows(orders.findViewById(R.id.Lst_Invoices)))
        assertEquals("SearchOrders=1", CodeShare.queryBudgets.query.query)
        clickRow(orders.findViewById(R.id.Lst_Invoices), 0)
        shown(main, com.JalriVan.HandyPOS.ui.Budgets.BudgetDetail::class.java)
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("Order", "00000002")))

        main.findViewById<LinearLayout>(R.id.Btn_GoPreInvoice).performClick()
        val budgets = shown(main, com.JalriVan.HandyPOS.ui.Budgets.BudgetsFragment::class.java).requireView()
        searchFrom(main, budgets, 30)
        clickRow(budgets.findViewById(R.id.Lst_Invoices), 0)
        val detail = shown(main, com.JalriVan.HandyPOS.ui.Budgets.BudgetDetail::class.java)
        // Issued 20 days ago against 15 days of validity, the budget shows as expired.
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("00000001", "Validity: 15 Days (Expired)")))

        menu(detail, R.id.fabSendEmail)
        // Email is refused with a toast because the budget belongs to the generic client.
        assertEquals(main.getString(R.string.CantSendEmailToGenericClient), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        menu(detail, R.id.fabSendToCart)
        val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // An expired budget asks for confirmation before going to the cart; the "$" in the prompt
        // is replaced by the document number.
        assertTrue(AppRun.screenTexts(main).contains(main.getString(R.string.ConfirmUseExpiredQuotation).replace("$", "00000001")))
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        AppRun.waitFor { true }
        // After declining, the same detail fragment instance is still in front, so the screen did
        // not move to the POS.
        assertTrue(shown(main, com.JalriVan.HandyPOS.ui.Budgets.BudgetDetail::class.java) === detail)
    }
}
