/*
 * Exercises the sale screen as a user would, with view clicks, key events and touch events on
 * MainActivity's PosFragment under Robolectric. Each test signs in the demo owner, waits for the
 * products to load, then fills a ticket. It checks the sale state in CodeShare, the money texts on
 * screen and in dialogs, and what StubServer stored or was asked. Printing writes to a text file
 * named by a system property that is set before each test and cleared after, so receipts can be
 * read back as text. Helpers find rows by their text, scrolling until one shows, and read the
 * latest dialog or popup window.
 */
package com.JalriVan.HandyPOS

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.JalriVan.HandyPOS.stubs.AppRun
import com.JalriVan.HandyPOS.stubs.StubServer
import com.JalriVan.HandyPOS.ui.POS.PosFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

// The POS sale screen from the start: sell, print, email, budget, today's sales, budget to POS.
// The demo group (demo@mail.example) has 4 products in 2 categories and the client Carlos Perez.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp")
class PosTest {
    /**
     * The file is deleted before each test, so every read sees only that test's print jobs.
     */
    private val printed = File("target/pos-test-printer.txt")

    @Before
    fun fresh() {
        AppRun.fresh()
        printed.delete()
        // The property must be set before any print, since printing writes to this path. @After
        // clears it so it does not carry into later tests.
        System.setProperty("handypos.printer.file", printed.path)
    }

    @After
    fun printer() {
        System.clearProperty("handypos.printer.file")
    }

    /** The demo group's owner signs in and opens the POS from the drawer, until its products show. */
    private fun openPos(): Pair<MainActivity, PosFragment> {
        val main = AppRun.signInOwner("demo@mail.example")
        main.findViewById<LinearLayout>(R.id.Btn_GoPOS).performClick()
        // the drawer's navigation replaces the start destination's POS
        ShadowLooper.idleMainLooper()
        // pos is read again on each poll because the fragment in front can change while navigation
        // settles. The wait needs the fragment resumed and its adapter non-empty.
        var pos: PosFragment? = null
        AppRun.waitFor { pos = main.foregroundFragment as? PosFragment; pos?.isResumed == true && pos!!.viewModel.mAdapter.itemCount > 0 }
        return Pair(main, pos!!)
    }

    private fun list(pos: PosFragment, id: Int) = pos.requireView().findViewById<RecyclerView>(id)

    /** The row of [list] showing [text], once laid out. */
    private fun row(list: RecyclerView, text: String): View {
        // Polls for up to 20 seconds. Each round runs the looper and checks the laid-out children;
        // if none matches, it scrolls one position further. The modulo wraps back to 0 past the
        // end, and coerceAtLeast(1) avoids a division by zero on an empty adapter.
        var position = 0
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            rows(list).firstOrNull { texts(it).contains(text) }?.let { return it }
            // scrolled into view, one position after another
            list.scrollToPosition(position++ % list.adapter!!.itemCount.coerceAtLeast(1))
            ShadowLooper.idleMainLooper()
            // The short sleep gives work on other threads time before the next round.
            Thread.sleep(20)
        }
        error("no row shows $text")
    }

    /**
     * Lists only the children currently laid out, so rows off screen are not included.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Gathers the text of every TextView under v, depth first, so a row matches when any of its
     * labels equals the text.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun touch(v: View, action: Int, x: Float) {
        // Every event uses y 10, so only x decides whether a move counts as a swipe.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
    }

    /**
     * Returns the most recently shown dialog; the cast fails if that dialog is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun tap(pos: PosFragment, vararg names: String) {
        // Names are clicked in the order given, and that order is the order the ticket receives
        // them.
        for (name in names) row(list(pos, R.id.Lst_Products), name).performClick()
    }

    private fun chooseClient(main: MainActivity, name: String) {
        // linearLayout4 opens the client picker, and the client's row is then found in that
        // dialog's list.
        main.findViewById<View>(R.id.linearLayout4).performClick()
        row(dialog().findViewById(R.id.Lst_Clients)!!, name).performClick()
    }

    /** Save, choosing the payment form (0 cash, 1 credit), until the after-save dialog shows. */
    private fun saveInvoice(main: MainActivity, payForm: Int) {
        main.findViewById<View>(R.id.Btn_SaveInvoice).performClick()
        // payForm is an index into the payment dialog's list, not the stored PayFormType: index 0
        // is stored as 1 below.
        dialog().listView.performItemClick(null, payForm, 0)
        AppRun.waitFor { dialog().isShowing && dialog().findViewById<View>(R.id.Btn_Print) != null }
    }

    /** Picks [item] in the toolbar's more menu, a popup window (the last window added). */
    @Suppress("UNCHECKED_CAST")
    private fun more(main: MainActivity, item: Int) {
        main.findViewById<View>(R.id.btn_More).performClick()
        // WindowManagerGlobal is not part of the public SDK, so its instance and its private
        // mViews list of root views are reached by reflection.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val menu = findList(windows.last())!!
        // The item is matched by its text rather than its index, so the menu order does not
        // matter. first throws if no item has that text.
        val position = (0 until menu.count).first { menu.adapter.getItem(it).toString() == main.getString(item) }
        menu.performItemClick(null, position, 0)
    }

    private fun findList(v: View): ListView? = when (v) {
        is ListView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }

    /**
     * Parses the rows of that kind held by StubServer from its JSON array.
     */
    private fun stored(kind: String) = JsonParser.parseString(StubServer.stored(kind, 1)).asJsonArray.map { it.asJsonObject }

    /**
     * Formats with the user's locale, so expected amounts match the currency format the screen
     * uses.
     */
    private fun money(v: Double) = v.formatWithSomeCurrentCurrency(CodeShare.user.userData!!.locale, true)

    @Test
    fun sellWithCategorySearchScannerQuantitiesDiscountAndClientThenSaveTheInvoice() {
        val (main, pos) = openPos()
        // Opening the POS loads the products from the server.
        assertTrue(StubServer.requests.any { it.startsWith("GET /api/droid/Prod/") })

        // an empty ticket is not saved
        main.findViewById<View>(R.id.Btn_SaveInvoice).performClick()
        // Saving an empty ticket only shows this toast.
        assertEquals(main.getString(R.string.AddItemsFirst), ShadowToast.getTextOfLatestToast())

        // categories bar
        row(list(pos, R.id.Lst_Categories), "Snacks").performClick()
        // Snacks holds 1 of the 4 products, and General shows all 4.
        assertEquals(1, pos.viewModel.mAdapter.itemCount)
        row(list(pos, R.id.Lst_Categories), "General").performClick()
        assertEquals(4, pos.viewModel.mAdapter.itemCount)

        // search, then a tap adds the product and clears the search
        pos.txtSearch.setText("jugo")
        assertEquals(1, pos.viewModel.mAdapter.itemCount)
        tap(pos, "Jugo de naranja")
        // The count is back to 4 because adding the product cleared the search.
        assertEquals(4, pos.viewModel.mAdapter.itemCount)
        tap(pos, "Agua 500ml")

        // the keyboard-wedge scanner types the code and Enter
        for (c in "7590000000035") main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')))
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        // The ticket is newest first: the scanned product leads, followed by the taps in reverse
        // order.
        assertEquals(listOf("Papas fritas", "Agua 500ml", "Jugo de naranja"), CodeShare.productsInSale.map { it.productItem.nombre })

        // + and - on a ticket row; a swipe to the right removes one
        val ticket = list(pos, R.id.Lst_ProductsInSale)
        row(ticket, "Jugo de naranja").findViewById<View>(R.id.Btn_Add).performClick()
        row(ticket, "Jugo de naranja").findViewById<View>(R.id.Btn_Add).performClick()
        row(ticket, "Jugo de naranja").findViewById<View>(R.id.Btn_Remove).performClick()
        val agua = row(ticket, "Agua 500ml")
        touch(agua, MotionEvent.ACTION_DOWN, 10f)
        touch(agua, MotionEvent.ACTION_MOVE, 200f)
        touch(agua, MotionEvent.ACTION_UP, 200f)
        // Agua's row is gone after the 190-pixel swipe. That leaves Papas at 1 and Jugo at 1 + 2 -
        // 1 = 2.
        assertEquals(listOf(1, 2), CodeShare.productsInSale.map { it.quantity })

        // a drag let go short of the threshold is a tap; the next tap starts afresh
        val papas = row(ticket, "Papas fritas")
        // The 80-pixel move stays below the swipe threshold, so the release opens the row's detail
        // dialog, which btn_Back closes.
        touch(papas, MotionEvent.ACTION_DOWN, 150f)
        touch(papas, MotionEvent.ACTION_MOVE, 230f)
        touch(papas, MotionEvent.ACTION_UP, 230f)
        dialog().findViewById<View>(R.id.btn_Back)!!.performClick()
        ShadowLooper.idleMainLooper()
        // a tap on a row opens its detail: a 20% line discount
        touch(papas, MotionEvent.ACTION_DOWN, 10f)
        touch(papas, MotionEvent.ACTION_UP, 10f)
        // A 20 typed in the detail and confirmed with btn_Back becomes the discount on that line.
        dialog().findViewById<TextView>(R.id.txt_DiscountEdit)!!.text = "20"
        dialog().findViewById<View>(R.id.btn_Back)!!.performClick()

        chooseClient(main, "Carlos Perez")
        assertEquals("Carlos Perez", main.findViewById<TextView>(R.id.Txt_Client).text.toString())

        // the totals' detail: list prices 2 x 3.00 + 2.50, less 0.50
        main.findViewById<View>(R.id.linearLayout3).performClick()
        // The subtotal 8.5 is 2 x 3.00 + 2.50, and the discount 0.50 is 20% of Papas' 2.50.
        assertEquals(money(8.5), dialog().findViewById<TextView>(R.id.txt_Subtotal)!!.text.toString())
        assertEquals("-" + money(0.5), dialog().findViewById<TextView>(R.id.txt_Discount)!!.text.toString())
        AppRun.clickInDialog(R.id.btn_Back)

        // totals: 2 x 3.00 + 16% tax, 2.50 - 20% + 8% tax
        assertEquals(money(6.0 + 0.96 + 2.0 + 0.16), main.findViewById<TextView>(R.id.Txt_Total).text.toString())
        assertEquals(money(0.96 + 0.16), main.findViewById<TextView>(R.id.Txt_Tax).text.toString())

        saveInvoice(main, 0)
        // Saving empties the ticket.
        assertTrue(CodeShare.productsInSale.isEmpty())
        val invoice = stored("invoice").single()
        assertEquals(1, invoice["Id_Cliente"].asLong)
        assertEquals(1, invoice["PayFormType"].asInt)
        // The stored Total of 8.0 is the discounted amount before tax, with Tax kept apart at
        // 1.12. CantArt counts 3 units: two Jugo and one Papas.
        assertEquals(8.0, invoice["Total"].asDouble, 0.001)
        assertEquals(1.12, invoice["Tax"].asDouble, 0.001)
        assertEquals(3, invoice["CantArt"].asInt)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun printTheInvoiceAndReprintTheLastOneWithThePrinterOptions() {
        val (main, pos) = openPos()
        // Printer options are saved as parameters before any print, and the job header below
        // reflects each of them.
        Extensions.saveParameter("paperWidth", "76")
        Extensions.saveParameter("canCutPaper", true)
        Extensions.saveParameter("openCashBox", true)

        tap(pos, "Jugo de naranja")
        saveInvoice(main, 0)
        AppRun.clickInDialog(R.id.Btn_Print)
        assertEquals(main.getString(R.string.PrintJobWasOk), ShadowToast.getTextOfLatestToast())
        var text = printed.readText()
        // a cash sale opens the cash box; 76 mm paper has 44 characters a line
        assertTrue(text.startsWith("--- job: cash box; 203 dpi, 76.0 mm, 44 chars"))
        // with the default settings the group's logo, 128 x 128 dots, heads the receipt
        assertTrue(Setting.printCompanyLogo)
        // The image must come before the invoice number line. indexOf gives -1 when the image is
        // missing, which falls outside 0 until that line's position.
        assertTrue(text.indexOf("[C]<img>(2048 bytes)</img>") in 0 until text.indexOf("[L]#:00000001"))
        assertTrue(text.contains("[L]#:00000001"))
        assertTrue(text.contains("Jugo de naranja"))
        assertTrue(text.contains("<qrcode size='25'>https://www.receipts.example/ViewInvoice/"))

        // the copy of the last invoice, for a group without a logo: cut, no cash box, no image
        printed.delete()
        CodeShare.user.userData!!.image = ""
        // The copy fetches the last invoice from the server, as the GetLastInvoice request below
        // shows, and then shows the same after-save dialog.
        more(main, R.string.Copy)
        AppRun.waitFor { dialog().isShowing && dialog().findViewById<View>(R.id.Btn_Print) != null }
        AppRun.clickInDialog(R.id.Btn_Print)
        text = printed.readText()
        // The header now names only cut: canCutPaper still holds, but the copy does not open the
        // cash box.
        assertTrue(text.startsWith("--- job: cut;"))
        assertFalse(text.contains("<img>"))
        assertTrue(text.contains("[L]#:00000001"))
        assertTrue(text.contains("[L]<b>Jugo de naranja</b>"))
        assertTrue(text.contains("[L]" + main.getString(R.string.Copy) + " "))
        assertTrue(StubServer.requests.any { it.startsWith("GET /api/droid/GetLastInvoice/") })
    }

    @Test
    fun emailTheInvoiceToItsClient() {
        val (main, pos) = openPos()
        tap(pos, "Agua 500ml")
        chooseClient(main, "Carlos Perez")
        // This time payment form 1 is used. The mail goes to the chosen client's address and is
        // linked to the invoice by its Id_Fact.
        saveInvoice(main, 1)
        AppRun.clickInDialog(R.id.Btn_SendByEmail)
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.EmailSendedOk) }
        val mail = stored("mail").single()
        assertEquals("Invoice", mail["Kind"].asString)
        assertEquals("carlos@mail.example", mail["Email"].asString)
        assertEquals(stored("invoice").single()["Id_Fact"].asLong, mail["Id_Fact"].asLong)
    }

    @Test
    fun saveABudgetAndEmailIt() {
        val (main, pos) = openPos()
        tap(pos, "Agua 500ml", "Papas fritas")
        chooseClient(main, "Carlos Perez")
        main.findViewById<View>(R.id.Btn_SaveBudget).performClick()
        AppRun.waitFor { dialog().isShowing && dialog().findViewById<View>(R.id.Btn_SendByEmail) != null }
        // The $ in the toast text is replaced by the budget number, padded to 8 digits.
        assertEquals(main.getString(R.string.BudgetStoredCorrectly).replace("$", "00000001"), ShadowToast.getTextOfLatestToast())
        // The budget's dialog hides printing and keeps email.
        assertEquals(View.GONE, dialog().findViewById<View>(R.id.Btn_Print)!!.visibility)
        val budget = stored("budget").single()
        assertEquals(1, budget["Id_Cliente"].asLong)
        assertEquals(2, budget["CantArt"].asInt)
        val meta = JsonParser.parseString(budget["MetaData"].asString).asJsonObject
        // The MetaData is stored as a JSON string: Validity is 15 and Note is empty here.
        assertEquals(15, meta["Validity"].asInt)
        assertEquals("", meta["Note"].asString)

        AppRun.clickInDialog(R.id.Btn_SendByEmail)
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.EmailSendedOk) }
        val mail = stored("mail").single()
        assertEquals("Budget", mail["Kind"].asString)
        // For a budget, the mail's Id_Fact field holds the budget's Id_Presu.
        assertEquals(budget["Id_Presu"].asLong, mail["Id_Fact"].asLong)
    }

    @Test
    fun todaysSalesSummary() {
        // Three invoices go onto the server before the POS opens: 10.0 and 3.0 with PayFormType 1,
        // and 4.5 with PayFormType 2.
        for ((total, payForm) in listOf(10.0 to 1, 4.5 to 2, 3.0 to 1))
            StubServer.put("invoice", JsonObject().apply {
                addProperty("Id_Group", 1); addProperty("Total", total); addProperty("PayFormType", payForm); addProperty("CantArt", 1)
            }.toString())
        val (main, _) = openPos()
        more(main, R.string.Today)
        AppRun.waitFor { dialog().isShowing && dialog().findViewById<View>(R.id.Txt_Cash) != null }
        // 17.5 is 10.0 + 4.5 + 3.0. Cash counts the two invoices of type 1, and credit card counts
        // the one of type 2.
        assertEquals(money(17.5), dialog().findViewById<TextView>(R.id.Txt_Total)!!.text.toString())
        assertEquals("2", dialog().findViewById<TextView>(R.id.Txt_Cash)!!.text.toString())
        assertEquals("1", dialog().findViewById<TextView>(R.id.Txt_CreditCard)!!.text.toString())
        assertTrue(StubServer.requests.any { it.startsWith("POST /api/droid/GetYearReportSummary/") })
    }

    @Test
    fun budgetToPosFillsTheCart() {
        val (main, _) = openPos()
        // The bundle's arrays run in parallel: product 2 with quantity 2 and no discount, and
        // product 3 with quantity 1 and 15% off. Client 1 is Carlos Perez.
        main.goToPOSFromBudget(bundleOf(
            "addCart" to longArrayOf(2, 3), "addQuantity" to intArrayOf(2, 1),
            "addDiscounts" to doubleArrayOf(0.0, 15.0), "addClient" to 1L
        ))
        // The client's name shows once the bundle has been applied, so the test waits on it.
        AppRun.waitFor { main.findViewById<TextView>(R.id.Txt_Client).text.toString() == "Carlos Perez" }
        // The cart is newest first, so product 3, Papas fritas, leads with quantity 1, and its 15%
        // is held in descuento2.
        assertEquals(listOf("Papas fritas", "Jugo de naranja"), CodeShare.productsInSale.map { it.productItem.nombre })
        assertEquals(listOf(1, 2), CodeShare.productsInSale.map { it.quantity })
        assertEquals(listOf(15.0, 0.0), CodeShare.productsInSale.map { it.productItem.descuento2 })
        assertEquals(1L, CodeShare.selectedClient)
    }
}
