/*
 * Robolectric tests of the online-store side: the store portal links, the online-orders list,
 * order details, shipping, payment review and voiding. Orders are first created through an HTTPS
 * POST to the checkout endpoint, and its reply gives the NumFact. That number finds each order on
 * screen and in StubServer's stored eshopInvoice records. The current screen is read from the nav
 * host's primary fragment, lists are laid out by hand, and toolbar overflow items are clicked
 * through the popup's ListView. Confirmations go through the positive button of the top alert. The
 * tests cover the owner, a cashier without store privileges, and the demo group.
 */
package com.JalriVan.HandyPOS

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.stubs.AppRun
import com.JalriVan.HandyPOS.stubs.StubServer
import com.JalriVan.HandyPOS.ui.Ecommerce.EshopOrderDetail
import com.JalriVan.HandyPOS.ui.Ecommerce.EshopOrders
import com.JalriVan.HandyPOS.ui.Ecommerce.PublicProfileEcommerce
import com.google.gson.JsonParser
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The online store: the admin (owner@handypos.example, group 2) and orders made through the web store's checkout. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp")
class EcommerceTest {
    /**
     * Called before each test to start from AppRun.fresh's state; the detail test expects its
     * single checkout to be numbered 00000001.
     */
    @Before
    fun fresh() = AppRun.fresh()

    /** An order of group 2 (2 × Rice 1.60 + 1 × Olive oil 6.00, 7% tax, 2.00 shipping) or of the demo group: its NumFact. */
    private fun checkout(form: Int, payment: String = "{}", group: Int = 2): String {
        // Posts an order the way the web store's checkout would, then reads the reply.
        val c = URL("https://www.shopserver.example/api/test/EshopCheckout").openConnection() as HttpsURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use {
            // Group 2 buys two of product 5 and one of product 6, with 2.00 of shipping: 2 × 1.60
            // + 6.00 = 9.20, plus 7% tax (0.644) and the shipping, comes to 11.84. Any other group
            // buys one of product 1. PayFormType 0 goes with the declared payment below.
            it.write(("""{"Id_Group":$group,"PayFormType":$form,"GastosEnvio":2.0,"items":${if (group == 2) """[{"Id_Prod":5,"Quantity":2},{"Id_Prod":6,"Quantity":1}]""" else """[{"Id_Prod":1,"Quantity":1}]"""},""" +
                """"client":{"Nombre":"Ann Buyer","Email":"ann@mail.example","Telefono":"5550001","Direccion":"9 Oak St","Ciudad":"Springfield","Pais":"en-US"},""" +
                """"payment":$payment}""").toByteArray())
        }
        val reply = c.inputStream.bufferedReader().readText()
        // The reply is split on "|" and its second field parsed as JSON; a reply with no "|" makes
        // the index throw.
        return JsonParser.parseString(reply.split("|")[1]).asJsonObject["NumFact"].asString
    }

    /**
     * A declared payment of type 1: an account and a bank name joined by "^", the payer's name,
     * and a reference.
     */
    private val declared = """{"type":1,"declarePayObj":"ES12 3456 7890^Bank One","declarePayName":"Ann Buyer","reference":"TR-778"}"""

    /**
     * Finds the order with that NumFact in the group's stored eshopInvoice array; first throws if
     * there is none.
     */
    private fun order(numFact: String, group: Long = 2) =
        JsonParser.parseString(StubServer.stored("eshopInvoice", group)).asJsonArray.map { it.asJsonObject }.first { it["NumFact"].asString == numFact }

    /**
     * The nav host's primary navigation fragment is the current destination and changes on each
     * navigation; the !! fails if the host or the primary fragment is missing.
     */
    private fun shown(main: MainActivity): Fragment =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById(id)

    /**
     * Texts from the whole view tree of the topmost dialog.
     */
    private fun dialogText(): List<String> = texts(ShadowDialog.getLatestDialog()!!.window!!.decorView)

    /**
     * Every TextView counts, so EditTexts and buttons add their text too; other leaf views add
     * nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Collects each ListView under v, depth first; used to find the popup's list among the window
     * roots.
     */
    private fun lists(v: View): List<ListView> = when (v) {
        is ListView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Drawer → E-commerce → online orders → search (the month so far, all states). */
    private fun openOrders(main: MainActivity): EshopOrders {
        main.findViewById<View>(R.id.Btn_GoE_Commerce).performClick()
        AppRun.waitFor { shown(main) is PublicProfileEcommerce }
        shown(main).v<View>(R.id.Btn_ViewOnlineOrders).performClick()
        AppRun.waitFor { shown(main) is EshopOrders }
        val orders = shown(main) as EshopOrders
        search(orders)
        return orders
    }

    private fun search(orders: EshopOrders) {
        // Counting list requests before the click lets the wait demand a new one, so an earlier
        // search cannot satisfy it.
        val n = StubServer.requests.count { it.contains("GetEshopInv") }
        orders.v<View>(R.id.Btn_Search).performClick()
        AppRun.waitFor { StubServer.requests.count { it.contains("GetEshopInv") } > n && ShadowDialog.getLatestDialog()?.isShowing != true }
    }

    private fun rows(orders: EshopOrders): List<View> {
        val list = orders.v<RecyclerView>(R.id.Lst_Invoices)
        // Measure specs of 0 mean UNSPECIFIED; the explicit 1000 × 3000 layout then binds enough
        // rows for these few orders.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        // Children without an invoice-number view are dropped, so only order rows are returned.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.Txt_InvoiceNumber) != null }
    }

    private fun listed(orders: EshopOrders) = rows(orders).map { it.findViewById<TextView>(R.id.Txt_InvoiceNumber).text.toString() }

    /** Taps the order [numFact] in the list: its detail. */
    private fun openDetail(main: MainActivity, orders: EshopOrders, numFact: String): EshopOrderDetail {
        // Only rows bound by rows() are searched; first throws if none shows that number.
        rows(orders).first { it.findViewById<TextView>(R.id.Txt_InvoiceNumber).text == numFact }.performClick()
        AppRun.waitFor { shown(main) is EshopOrderDetail }
        return shown(main) as EshopOrderDetail
    }

    /** The toolbar's "more" button, then the item [id] of its menu. */
    private fun menu(main: MainActivity, id: Int) {
        // The overflow menu opens as a popup in a window of its own, so it is looked for across
        // all window roots, not in the activity's views.
        main.toolbar.findViewById<View>(R.id.btn_More).performClick()
        AppRun.waitFor { true }
        // The last ListView found is taken to be the popup just opened.
        val list = WindowManagerGlobal.getInstance().windowViews.flatMap { lists(it) }.last()
        // Items are found by menu-item id rather than by position, and performItemClick sends the
        // click through the adapter position found.
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as android.view.MenuItem).itemId == id }
        list.performItemClick(list, pos, list.adapter.getItemId(pos))
        AppRun.waitFor { true }
    }

    /** Clicks the positive button of the alert on top and waits for the calls it starts. */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.waitFor { true }
    }

    @Test
    fun storeProfileAndPaymentMethodsOpenTheStorePortal() {
        val main = AppRun.signInOwner("owner@handypos.example")
        main.findViewById<View>(R.id.Btn_GoE_Commerce).performClick()
        AppRun.waitFor { shown(main) is PublicProfileEcommerce }
        // Each button must lead to its own destination, whose "url" argument signs the owner in to
        // the store portal and returns to the page named by returnUrl.
        val nav = main.findNavController(R.id.nav_host_fragment)
        for ((button, dest, returnUrl) in listOf(Triple(R.id.Btn_EditProfileStore, R.id.navI_EditStore, "/EditStore"),
                Triple(R.id.Btn_EditPaymentsMethod, R.id.navI_EditPaymentMethod, "/EditPayForms"))) {
            shown(main).v<View>(button).performClick()
            AppRun.waitFor { nav.currentDestination?.id == dest }
            val url = shown(main).requireArguments().getString("url")!!
            // The token is the last one the stub issued for group 2; the data parameter must
            // decrypt with it to the owner's sign-in email.
            val token = JsonParser.parseString(StubServer.stored("token", 2)).asJsonArray.last().asJsonObject["Token"].asString
            val data = url.substringAfter("LoginD?data=").substringBefore("&")
            assertEquals("owner@handypos.example", AESCrypt().decrypt(data, token))
            assertTrue(url, url.startsWith("https://www.store-portal.example/login/LoginD?data=") && url.endsWith("&id=2&returnUrl=$returnUrl?head=none&dm=0"))
            // Going back to the profile before the next button keeps the two checks apart.
            main.onBackPressedDispatcher.onBackPressed()
            AppRun.waitFor { shown(main) is PublicProfileEcommerce }
        }
        // One token request per button, so two in total.
        assertEquals(2, StubServer.requests.count { it == "GET /api/droid/GetTk/2" })
    }

    @Test
    fun onlineOrdersSearchFilterAndBreakdown() {
        // One order paid with form 1, and one waiting on the declared payment.
        val paid = checkout(1)
        val waiting = checkout(0, declared)
        val main = AppRun.signInOwner("owner@handypos.example")
        val orders = openOrders(main)
        assertEquals(listOf(waiting, paid).sorted(), listed(orders).sorted())
        // Both orders are pending and each totals 11.84.
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("Pending: 2", main.getString(R.string.PaymentNeedApproval), "$11.84")))
        // Typing in the filter narrows the rows on screen without pressing search.
        orders.v<EditText>(R.id.Txt_Filter).setText(paid)
        assertEquals(listOf(paid), listed(orders))
        // the breakdown: both orders sold, the declared one still waiting for approval
        orders.v<View>(R.id.linearLayout3).performClick()
        // The two orders sold 18.40 in all. The waiting order's 9.20 is subtracted and marked (*),
        // leaving 9.20, which with 0.64 of tax and 2.00 of shipping gives 11.84.
        assertTrue(dialogText().containsAll(listOf("$18.40", "-$9.20 (*)", "$9.20", "$0.64", "$2.00", "$11.84")))
        ShadowDialog.getLatestDialog()!!.dismiss()
        // by delivery status: none sent yet
        orders.v<Spinner>(R.id.lst_States).setSelection(2)
        AppRun.waitFor { true }
        search(orders)
        assertEquals(emptyList<String>(), listed(orders))
        // by declared-payment state (the reports' declared-payments card opens the list so): the one waiting
        main.navigateTo(R.id.navI_E_ShopOrders, 0, Bundle().apply { putInt("status", 1); putInt("daysAgo", 0); putInt("statusDeclared", 0) })
        // A new EshopOrders instance must replace the old one, so identity is checked as well as
        // type.
        AppRun.waitFor { shown(main) !== orders && shown(main) is EshopOrders }
        val declaredOnly = shown(main) as EshopOrders
        search(declaredOnly)
        assertEquals(listOf(waiting), listed(declaredOnly))
    }

    @Test
    fun orderDetailShowsTheOrderAndShipsIt() {
        val num = checkout(1)
        val main = AppRun.signInOwner("owner@handypos.example")
        val detail = openDetail(main, openOrders(main), num)
        // the products of Detalle (2 × 1.60 and 1 × 6.00, with 7% tax), the shipping and the totals
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("00000001", "Ann Buyer", "2x $1.60", "$3.42", "1x $6.00", "$6.42", "Shipping: $2.00", "$0.64", "$11.84")))
        detail.v<View>(R.id.Txt_Client).performClick()
        assertTrue(dialogText().containsAll(listOf("ann@mail.example", "5550001")))
        ShadowDialog.getLatestDialog()!!.dismiss()
        // sent, with its tracking
        menu(main, R.id.ChangeStatus)
        val d = ShadowDialog.getLatestDialog()!!
        d.findViewById<EditText>(R.id.Txt_TrackNumber).setText("TRK-55501")
        d.findViewById<EditText>(R.id.Txt_CompanyName).setText("Fast Post")
        d.findViewById<View>(R.id.Btn_Save).performClick()
        AppRun.waitFor { detail.v<TextView>(R.id.txt_Status).text == main.getString(R.string.Sended) }
        assertEquals(listOf(1, "TRK-55501", "Fast Post"), order(num).let { listOf(it["Status"].asInt, it["TrackNumber"].asString, it["CompanyName"].asString) })
        // then delivered
        menu(main, R.id.ChangeStatus)
        confirm()
        AppRun.waitFor { detail.v<TextView>(R.id.txt_Status).text == main.getString(R.string.Delivered) }
        assertEquals(2, order(num)["Status"].asInt)
        // The status label then shows the stored tracking number and carrier.
        detail.v<View>(R.id.txt_Status).performClick()
        assertTrue(dialogText().containsAll(listOf("TRK-55501", "Fast Post")))
    }

    /**
     * Detalle_Pago is a JSON string nested inside the order JSON, so it is parsed a second time.
     */
    private fun declaredPay(numFact: String) = JsonParser.parseString(order(numFact)["Detalle_Pago"].asString).asJsonObject

    @Test
    fun paymentsViewRefreshPayPalAndApproveOrDeclineDeclared() {
        val waiting = checkout(0, declared)
        val payPal = checkout(2)
        val stripe = checkout(1)
        val main = AppRun.signInOwner("owner@handypos.example")
        val detail = openDetail(main, openOrders(main), waiting)
        detail.v<View>(R.id.txt_Status).performClick()
        var d = ShadowDialog.getLatestDialog()!!
        assertTrue(dialogText().containsAll(listOf("ES12 3456 7890", "Ann Buyer", "TR-778")))
        // declining needs an observation
        d.findViewById<View>(R.id.Btn_Decline).performClick()
        assertEquals(main.getString(R.string.InOrderToMarkPaymentAsDeniedMustWriteObs), d.findViewById<TextView>(R.id.Txt_Error).text.toString())
        d.findViewById<EditText>(R.id.txt_Obs).setText("Not received")
        // With an observation filled in, the decline asks for confirmation; the stored payment
        // then has approvedState 2 and the text as storeComment.
        d.findViewById<View>(R.id.Btn_Decline).performClick()
        confirm()
        AppRun.waitFor { dialogText().contains(main.getString(R.string.PaymentMarkAsDeclined)) }
        assertEquals(listOf(2, "Not received"), declaredPay(waiting).let { listOf(it["approvedState"].asInt, it["storeComment"].asString) })
        // Closes the result alert before opening the payment menu.
        confirm()
        menu(main, R.id.Payment)
        // The same declared payment can then be approved, which sets approvedState 1 and records
        // the full 11.84 as paid.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.Btn_Approve).performClick()
        confirm()
        AppRun.waitFor { dialogText().contains(main.getString(R.string.PaymentAndOrderMarkAsApproved)) }
        assertEquals(1, declaredPay(waiting)["approvedState"].asInt)
        assertEquals(11.84, order(waiting)["Total_Pagado"].asDouble, 0.001)
        confirm()
        // PayPal: shown, then refreshed from the server
        main.onBackPressedDispatcher.onBackPressed()
        AppRun.waitFor { shown(main) is EshopOrders }
        openDetail(main, shown(main) as EshopOrders, payPal)
        menu(main, R.id.Payment)
        d = ShadowDialog.getLatestDialog()!!
        assertTrue(dialogText().containsAll(listOf("11.84", "completed")))
        // Tapping the note requests fresh payment data and opens a new dialog with it; the wait
        // checks that the dialog is a different one that shows the same amount and state.
        d.findViewById<View>(R.id.Txt_Note).performClick()
        AppRun.waitFor { ShadowDialog.getLatestDialog() !== d && ShadowDialog.getLatestDialog()!!.isShowing && dialogText().containsAll(listOf("11.84", "completed")) }
        assertTrue(StubServer.requests.any { it.startsWith("POST /api/droid/RefreshPaymentInfo/") })
        // Stripe: the PaymentIntent of Detalle_Pago
        ShadowDialog.getLatestDialog()!!.dismiss()
        main.onBackPressedDispatcher.onBackPressed()
        AppRun.waitFor { shown(main) is EshopOrders }
        openDetail(main, shown(main) as EshopOrders, stripe)
        menu(main, R.id.Payment)
        // The form-1 payment dialog shows the card brand and the last four digits taken from
        // Detalle_Pago.
        assertTrue(dialogText().containsAll(listOf("11.84", "VISA", "****4242", main.getString(R.string.OrderPaymentAppearsOk))))
    }

    @Test
    fun voidOnlineOrdersRefundingWherePaid() {
        val stripe = checkout(1)
        val waiting = checkout(0, declared)
        val payPal = checkout(2)
        val main = AppRun.signInOwner("owner@handypos.example")
        openOrders(main)
        // Each order is voided in the same way, and each pass ends back on the list for the next
        // one.
        for (num in listOf(stripe, waiting, payPal)) {
            val detail = openDetail(main, shown(main) as EshopOrders, num)
            if (num == payPal) {
                // its payment refreshed first: the refreshed detail is what the void reads
                menu(main, R.id.Payment)
                val p = ShadowDialog.getLatestDialog()!!
                p.findViewById<View>(R.id.Txt_Note).performClick()
                AppRun.waitFor { ShadowDialog.getLatestDialog() !== p && ShadowDialog.getLatestDialog()!!.isShowing }
                ShadowDialog.getLatestDialog()!!.dismiss()
            }
            menu(main, R.id.MakeVoid)
            val d = ShadowDialog.getLatestDialog()!!
            // The two-letter reason is refused and the dialog stays open; "Out of stock" is
            // accepted.
            d.findViewById<EditText>(R.id.Txt_ReasonRefund).setText("no")
            d.findViewById<View>(R.id.Btn_Void).performClick()
            assertTrue(d.isShowing)
            d.findViewById<EditText>(R.id.Txt_ReasonRefund).setText("Out of stock")
            d.findViewById<View>(R.id.Btn_Void).performClick()
            // Confirms the void, then the second confirm closes the success alert.
            confirm()
            AppRun.waitFor { dialogText().contains(main.getString(R.string.InvoiceSuccessMarkAsVoid)) }
            confirm()
            // A voided order is stored with Estado 0, and its detail shows the void message.
            assertEquals(0, order(num)["Estado"].asInt)
            assertEquals(main.getString(R.string.MsgOrderIsVoid), detail.v<TextView>(R.id.txt_Status).text.toString())
            main.onBackPressedDispatcher.onBackPressed()
            AppRun.waitFor { shown(main) is EshopOrders }
        }
        val refund = declaredPay(stripe)
        // The form-1 order is refunded in full with the customer-requested reason; the declared
        // payment is marked declined, with the reason kept as storeVoidComment.
        assertEquals(refund["amount_received"].asDouble, refund["amount_refunded"].asDouble, 0.0)
        assertEquals("requested_by_customer", refund["reason"].asString)
        assertEquals(listOf(2, "Out of stock"), declaredPay(waiting).let { listOf(it["approvedState"].asInt, it["storeVoidComment"].asString) })
    }

    @Test
    fun cashierWithoutEcommercePrivilegesIsRefused() {
        val splash = AppRun.start()
        // The cashier signs in with email and password from the splash dialog, not through
        // signInOwner.
        AppRun.clickInDialog(R.id.Btn_GoPOS_ByLogin)
        val login = ShadowDialog.getLatestDialog()!!
        login.findViewById<EditText>(R.id.Txt_Email).setText("cashier@handypos.example")
        login.findViewById<EditText>(R.id.txt_UserPassw).setText("cashier1234")
        AppRun.clickInDialog(R.id.Btn_LogIn)
        val main = AppRun.next(splash, MainActivity::class.java)
        main.findViewById<View>(R.id.Btn_GoE_Commerce).performClick()
        AppRun.waitFor { shown(main) is PublicProfileEcommerce }
        // Each of the three store buttons shows the no-permission dialog, and the screen stays on
        // the profile.
        for (button in listOf(R.id.Btn_EditProfileStore, R.id.Btn_EditPaymentsMethod, R.id.Btn_ViewOnlineOrders)) {
            shown(main).v<View>(button).performClick()
            assertTrue(dialogText().contains(main.getString(R.string.UserDoesNotHavePermission)))
            ShadowDialog.getLatestDialog()!!.dismiss()
        }
        assertTrue(shown(main) is PublicProfileEcommerce)
        // No portal token is ever requested for the cashier.
        assertTrue(StubServer.requests.none { it.contains("/GetTk/") })
    }

    @Test
    fun demoUserSeesTheDemoOrdersButCantShipOrVoidThem() {
        // A demo-group order with one unit of product 1.
        val num = checkout(1, group = 1)
        val demo = AppRun.start()
        AppRun.clickInDialog(R.id.Btn_GoDemo)
        val main = AppRun.next(demo, MainActivity::class.java)
        openDetail(main, openOrders(main), num)
        for (item in listOf(R.id.ChangeStatus, R.id.MakeVoid)) {
            menu(main, item)
            assertTrue(dialogText().any { it.contains(main.getString(R.string.FunctionNotAvailableForDemoUser)) })
            ShadowDialog.getLatestDialog()!!.dismiss()
        }
        // The demo order keeps Estado 1 and Status 0, so neither the status change nor the void
        // went through.
        assertEquals(listOf(1, 0), order(num, 1).let { listOf(it["Estado"].asInt, it["Status"].asInt) })
    }
}
