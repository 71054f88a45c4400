/*
 * Robolectric tests of catalog mode on a fixed screen size, driving CatalogActivity from the start
 * and checking the requests and bodies StubServer records, the cart in CodeShare.productsInSale
 * and the texts on screen. Each screen is a fragment in the nav host, found through shown(), and
 * every move between screens is followed by a waitFor on the fragment type, since navigation and
 * loading finish later. The helpers build on each other: openCatalog signs in and waits for the
 * products and the search row, and saveAnOrder continues from there to a saved order, the start of
 * two tests. Room is emptied before each test and stub.ini is cleared after it.
 */
package com.JalriVan.HandyPOS

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.stubs.AppRun
import com.JalriVan.HandyPOS.stubs.StubServer
import com.JalriVan.HandyPOS.ui.Budgets.BudgetDetail
import com.JalriVan.HandyPOS.ui.Budgets.BudgetsFragment
import com.JalriVan.HandyPOS.ui.Budgets.BudgetsViewModel
import com.JalriVan.HandyPOS.ui.Catalog.CatalogCartReviewFragment
import com.JalriVan.HandyPOS.ui.Catalog.CatalogFragment
import com.JalriVan.HandyPOS.ui.Catalog.CatalogItemDetailFragment
import com.JalriVan.HandyPOS.ui.Catalog.CatalogViewModel
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

// Catalog mode from the start: browse and add to the cart, save the order and email or share it, view the orders, log out.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp")
class CatalogTest {
    @Before
    fun fresh() {
        // clearAllTables runs on a worker thread because Room refuses it on the main thread; join
        // holds the test until the tables are empty.
        AppRun.fresh()
        // products left in Room by an earlier run would be shown instead of the server's
        thread { MyDatabase.MyDB.getDB().clearAllTables() }.join()
    }

    @After
    fun config() {
        // Runs even when a test fails, so the stub.ini set by the update test never reaches later
        // tests.
        System.clearProperty("stub.ini")
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Catalog mode with the owner's email and password, until the products show. */
    private fun openCatalog(): CatalogActivity {
        val splash = AppRun.start()
        AppRun.clickInDialog(R.id.Btn_GoCatalog)
        dialog().findViewById<EditText>(R.id.Txt_Email)!!.setText("owner@handypos.example")
        dialog().findViewById<EditText>(R.id.txt_UserPassw)!!.setText("owner1234")
        AppRun.clickInDialog(R.id.Btn_LogIn)
        val catalog = AppRun.next(splash, CatalogActivity::class.java)
        // as? keeps the wait polling while another fragment, or none, is shown, instead of
        // throwing a cast error.
        AppRun.waitFor { (shown(catalog) as? CatalogFragment)?.listOfProducts?.adapter is CatalogViewModel.ProductsCatalogAdapter }
        // The search row joins the toolbar later, so callers can type into Txt_Search only once
        // this returns.
        toolbarRow(catalog, R.id.Txt_Search)
        return catalog
    }

    /**
     * The nav host keeps the current screen as its first child fragment; null before one is
     * attached.
     */
    private fun shown(catalog: CatalogActivity): Fragment? =
        catalog.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_catalog)
            ?.childFragmentManager?.fragments?.firstOrNull()

    /** The fragments add their row to the toolbar once it is set up, retrying each second. */
    private fun toolbarRow(catalog: CatalogActivity, id: Int) =
        AppRun.waitFor { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); catalog.findViewById<View>(id) != null }

    /** Clicks the row of [list] that shows [text] (after a layout pass, so the rows are bound). */
    private fun clickRow(list: RecyclerView, text: String) {
        // An exact 1080 by 1920 measure and layout make the RecyclerView bind its rows; without it
        // childCount is 0 and first throws NoSuchElementException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Collects the text of every TextView under a view, depth first, so a row matches when any
        // of its labels equals text.
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }.performClick()
        // Runs the work the click posted, such as navigation.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun browseSearchDetailAndAddToCartWithinTheStock() {
        val ini = File.createTempFile("ini", ".json")
        ini.writeText("""{"MinVersionAndroidApp":9,"MinVersionAndroidAppMandatory":1,"UnderMaintenance":0,"MaintenanceMsg":"","UpdURL":"https://store.example/handypos"}""")
        System.setProperty("stub.ini", ini.path)
        // A stock of Quantity 1 for product 5; later a second unit of Rice 1kg is expected to be
        // refused.
        StubServer.put("stock", """{"Id_Prod":5,"Quantity":1}""")
        // a discounted product without an image still shows its badge
        StubServer.put("product", """{"Id_Prod":0,"Id_Group":2,"Nombre":"Tea box","Codigo":"0004","Venta":2.0,"Estado":1,"Descuento":50.0,"Id_Descuento":1,"FechaFin":"2099-01-01T00:00:00"}""")
        var sounds = 0
        // Counts created MediaPlayer instances as sounds played; the refused add must create
        // exactly one.
        ShadowMediaPlayer.setCreateListener { _, _ -> sounds++ }
        val catalog = openCatalog()
        // products from the server, kept in Room, then checked for updates; the stock of each
        assertTrue(StubServer.requests.any { it.startsWith("GET /api/droid/Prod/") })
        // The updates check comes after the first load, so it is waited for, while the other two
        // requests are asserted at once.
        AppRun.waitFor { StubServer.requests.any { it.startsWith("GET /api/droid/ProdsUPD/") } }
        assertTrue(StubServer.requests.any { it.startsWith("GET /api/droid/GetInv/") })

        // the mandatory update is offered once and opens the store
        assertTrue(AppRun.screenTexts(catalog).contains(catalog.getString(R.string.ThereIsAnUpdateMsg)))
        AppRun.clickInDialog(R.id.Btn_Yes)
        // The update dialog's Yes starts a view of the UpdURL from the ini.
        assertEquals("https://store.example/handypos", shadowOf(catalog).nextStartedActivity.dataString)

        val frag = shown(catalog) as CatalogFragment
        val texts = AppRun.screenTexts(catalog)
        // texts.toString() is the failure message, listing what was on screen; "-50%" is the badge
        // of the Tea box put above.
        assertTrue(texts.toString(), texts.containsAll(listOf("Rice 1kg", "Olive oil 500ml", "General", "Grocery", "-50%")))
        catalog.findViewById<EditText>(R.id.Txt_Search).setText("oil")
        // The list filters on each text change, so one product is left right after setting the
        // text; clearing it brings Rice 1kg back for clickRow.
        assertEquals(1, frag.listOfProducts.adapter!!.itemCount)
        catalog.findViewById<EditText>(R.id.Txt_Search).setText("")

        clickRow(frag.listOfProducts, "Rice 1kg")
        AppRun.waitFor { shown(catalog) is CatalogItemDetailFragment }
        toolbarRow(catalog, R.id.Layout_CountItemsInCart)
        // The detail's texts are read only after its toolbar row is there; the price is checked as
        // formatted, "$1.60".
        assertTrue(AppRun.screenTexts(catalog).toString(), AppRun.screenTexts(catalog).containsAll(listOf("Rice 1kg", "$1.60")))
        val zoom = catalog.findViewById<View>(R.id.expanded_image)
        catalog.findViewById<View>(R.id.Image).performClick()
        // Tapping the image shows the zoomed copy in expanded_image.
        assertEquals(View.VISIBLE, zoom.visibility)

        catalog.findViewById<View>(R.id.Btn_Plus).performClick()
        assertEquals("1", catalog.findViewById<TextView>(R.id.Txt_Quantity).text.toString())
        // one in the cart is all the stock: the second is refused with the sound and the message
        catalog.findViewById<View>(R.id.Btn_Add).performClick()
        // single() also fails if the refused add left a second line.
        assertEquals(1, CodeShare.productsInSale.single().quantity)
        assertEquals(1, sounds)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("'Rice 1kg'"))

        // the catalog's menu empties the cart
        catalog.onBackPressedDispatcher.onBackPressed()
        AppRun.waitFor { shown(catalog) is CatalogFragment }
        toolbarRow(catalog, R.id.btn_More)
        catalog.findViewById<View>(R.id.btn_More).performClick()
        AppRun.popupChoose(R.id.ClearItemsShopping)
        // The empty-cart choice asks first; its positive button empties productsInSale.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(CodeShare.productsInSale.isEmpty())
    }

    /** Rice in the cart, one more in the review, the client Jane Doe, then the order saved with its note. */
    private fun saveAnOrder(): CatalogActivity {
        val catalog = openCatalog()
        clickRow((shown(catalog) as CatalogFragment).listOfProducts, "Rice 1kg")
        AppRun.waitFor { shown(catalog) is CatalogItemDetailFragment }
        // Plus on the detail, then back to the catalog, whose toolbar then offers the cart button.
        catalog.findViewById<View>(R.id.Btn_Plus).performClick()
        catalog.onBackPressedDispatcher.onBackPressed()
        AppRun.waitFor { shown(catalog) is CatalogFragment }
        toolbarRow(catalog, R.id.btn_Cart)
        catalog.findViewById<View>(R.id.btn_Cart).performClick()
        AppRun.waitFor { shown(catalog) is CatalogCartReviewFragment }
        toolbarRow(catalog, R.id.btn_More)

        // one more of the line, then the client
        val lines = catalog.findViewById<RecyclerView>(R.id.Lst_ProductsInSale)
        clickRow(lines, "Rice 1kg")
        // Btn_Add of the first bound line; the total is compared as formatted text, so amount and
        // format are both checked.
        lines.getChildAt(0).findViewById<View>(R.id.Btn_Add).performClick()
        assertEquals("3.42", catalog.findViewById<TextView>(R.id.Txt_Total).text.toString())
        // linearLayout4 opens the client picker; its list loads later, so the wait comes before
        // clickRow.
        catalog.findViewById<View>(R.id.linearLayout4).performClick()
        val clients = dialog().findViewById<RecyclerView>(R.id.Lst_Clients)!!
        AppRun.waitFor { clients.adapter!!.itemCount > 0 }
        clickRow(clients, "Jane Doe")
        assertEquals("Jane Doe", catalog.findViewById<TextView>(R.id.Txt_Client).text.toString())

        // save: confirm, the note, then the order is stored
        catalog.findViewById<View>(R.id.btn_More).performClick()
        AppRun.popupChoose(R.id.SaveOrder)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the looper lets the note dialog open after the confirmation.
        ShadowLooper.idleMainLooper()
        dialog().findViewById<EditText>(R.id.Txt_Note)!!.setText("Deliver on Friday")
        AppRun.clickInDialog(R.id.Btn_SaveBudget)
        // Btn_SendByEmail being shown marks the save as done with the send options open; both
        // tests that call this go on from that dialog.
        AppRun.waitFor { dialog().findViewById<View>(R.id.Btn_SendByEmail)?.isShown == true }
        return catalog
    }

    @Test
    fun cartReviewSaveTheOrderAndEmailIt() {
        val catalog = saveAnOrder()
        val order = StubServer.stored("budget", 2)
        // isOrder is matched with escaped quotes because it sits inside the MetaData string of the
        // stored JSON, as the bodies in viewOrdersAndLogOut show.
        assertTrue(order, order.contains("Deliver on Friday") && order.contains("isOrder\\\":true") && order.contains("\"Id_Cliente\":2"))
        assertTrue(StubServer.requests.any { it.startsWith("POST /api/droid/SaveDirectBudg/") })
        // Saving the order empties the cart.
        assertTrue(CodeShare.productsInSale.isEmpty())

        AppRun.clickInDialog(R.id.Btn_SendByEmail)
        // The mail request and the success toast both arrive later, so each is waited for.
        AppRun.waitFor { StubServer.stored("mail", 2).contains("jane@mail.example") }
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() == catalog.getString(R.string.EmailSendedOk) }
    }

    @Test
    fun savedOrderIsSharedWithItsLink() {
        val catalog = saveAnOrder()
        AppRun.clickInDialog(R.id.Btn_Share)
        // Sharing starts a chooser; the text is read from the Intent it wraps in EXTRA_INTENT.
        val sent = shadowOf(catalog).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val id = JsonParser.parseString(StubServer.stored("budget", 2)).asJsonArray.single().asJsonObject["Id_Presu"].asString
        // The link is rebuilt from the stored Id_Presu with AESCrypt().encrypt(id, true), so the
        // assertion holds only when that call gives the same text for the same id in both places.
        val link = "https://www.shop.example/ViewBudget/" + AESCrypt().encrypt(id, true)
        // Expected text: a title with the order number and client, the link, then a last line of
        // its own.
        assertEquals("Order 00000001 for Jane Doe:\n$link\nMendez Market", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun viewOrdersAndLogOut() {
        // MetaData is a JSON string inside the record, so its quotes are escaped once more.
        val meta = """{\"Validity\":-1,\"Note\":\"Call first\",\"isOrder\":true}"""
        StubServer.put("budget", """{"Id_Presu":7,"Id_User":2,"Id_Cliente":2,"NumPresu":"00000007","NumF":7,"CantArt":1,"Total":6.0,"Tax":0.42,"Id_Group":2,"MetaData":"$meta","Detalle":"[{\"Id_Prod\":6,\"Cantidad\":1,\"Costo\":6.0,\"Descuento\":0.0,\"Tax\":7.0,\"Total\":6.0}]"}""")
        // Record 8 has empty MetaData and so no isOrder flag; it is the one left out below.
        StubServer.put("budget", """{"Id_Presu":8,"Id_User":2,"Id_Cliente":2,"NumPresu":"00000008","NumF":8,"CantArt":1,"Total":1.6,"Id_Group":2,"MetaData":""}""")
        val catalog = openCatalog()
        catalog.findViewById<View>(R.id.btn_More).performClick()
        AppRun.popupChoose(R.id.ViewOrders)
        AppRun.waitFor { shown(catalog) is BudgetsFragment }
        // The client is chosen before Btn_Search; the wait then needs both the GetBudgetData POST
        // and the adapter in place.
        catalog.findViewById<View>(R.id.Txt_Client).performClick()
        val clients = dialog().findViewById<RecyclerView>(R.id.Lst_Clients)!!
        AppRun.waitFor { clients.adapter!!.itemCount > 0 }
        clickRow(clients, "Jane Doe")
        catalog.findViewById<View>(R.id.Btn_Search).performClick()
        val list = catalog.findViewById<RecyclerView>(R.id.Lst_Invoices)
        AppRun.waitFor { StubServer.requests.any { it.startsWith("POST /api/droid/GetBudgetData/") } && list.adapter is BudgetsViewModel.BudgetsAdapter }
        // the client's order, not the budget
        assertEquals(1, list.adapter!!.itemCount)
        clickRow(list, "# 00000007")
        AppRun.waitFor { shown(catalog) is BudgetDetail }
        // The note comes from MetaData and is shown as "Note: Call first".
        assertTrue(AppRun.screenTexts(catalog).toString(), AppRun.screenTexts(catalog).containsAll(listOf("00000007", "Jane Doe", "Note: Call first")))

        // log out from the catalog's menu, back to the start
        catalog.onBackPressedDispatcher.onBackPressed()
        // Two backs lead from the detail through the orders list to the catalog, which is waited
        // for.
        catalog.onBackPressedDispatcher.onBackPressed()
        AppRun.waitFor { shown(catalog) is CatalogFragment }
        toolbarRow(catalog, R.id.btn_More)
        catalog.findViewById<View>(R.id.btn_More).performClick()
        AppRun.popupChoose(R.id.Btn_LogOut)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming log out returns to SplashActivity and leaves userData null.
        AppRun.next(catalog, SplashActivity::class.java)
        assertEquals(null, CodeShare.user.userData)
    }
}
