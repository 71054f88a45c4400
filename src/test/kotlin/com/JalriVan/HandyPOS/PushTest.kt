/*
 * Feeds push messages to MyFirebaseMessagingService under Robolectric and checks what each kind
 * leads to. Config messages fetch inventory, a product or the store alias with no notification,
 * and subscription and quota messages show dialogs. Other messages post a notification whose
 * intent opens SplashActivity and, after sign-in, the matching screen or link. A last test routes
 * ErrorLog entries to the server or to Crashlytics by severity.
 */
package com.JalriVan.HandyPOS

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.widget.TextView
import com.JalriVan.HandyPOS.stubs.AppRun
import com.JalriVan.HandyPOS.stubs.StubServer
import com.JalriVan.HandyPOS.ui.Ecommerce.EshopOrderDetail
import com.JalriVan.HandyPOS.ui.setting.PlansFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonParser
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp")
class PushTest {
    @Before
    fun fresh() = AppRun.fresh()

    /** A push message handed to the app's messaging service, as Firebase would. */
    private fun push(vararg data: Pair<String, String>) {
        // A new service is built and created for each message, and onMessageReceived is called
        // directly.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf(*data)))
        // Runs what the service posted to the main looper before the test checks its effects.
        ShadowLooper.idleMainLooper()
    }

    private fun roomProducts(): List<ProductItem> {
        val got = CompletableFuture<List<ProductItem>>()
        MyDatabase.MyDB.prodRepo.getAllProducts { got.complete(it) }
        return got.get(10, TimeUnit.SECONDS)
    }

    /**
     * Every notification posted so far, as recorded by the NotificationManager shadow.
     */
    private fun notifications() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Gives "" when there is no dialog or the latest one is closed, so waits compare against the
     * current dialog's text only.
     */
    private fun dialogText(): String = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.Txt_Dialogo)?.text?.toString() ?: ""

    @Test
    fun configMessagesRefreshInventoryProductAndStoreAlias() {
        AppRun.signInOwner("owner@handypos.example")
        StubServer.requests.clear()
        StubServer.put("stock", """{"Id_Prod":5,"Quantity":7}""")
        // "RefreshInv|0" asks for the inventory; the quantity 7 put just before must reach
        // CodeShare.
        push("config" to "RefreshInv|0", "title" to "configTitle")
        AppRun.waitFor { CodeShare.listOfProdInventory.any { it.id_Prod == 5L && it.quantity == 7 } }
        assertTrue(StubServer.requests.any { it.startsWith("GET /api/droid/GetInv/") })

        // the POS screen has loaded the products from Room
        AppRun.waitFor { CodeShare.products_Model.listOfProducts.value != null }
        StubServer.put("product", """{"Id_Prod":7,"Id_Group":2,"Nombre":"Coffee 250g","Venta":4.5,"Estado":1}""")
        // "RefreshProd|7" fetches the single product 7 through GetProd and writes it to Room.
        push("config" to "RefreshProd|7", "title" to "configTitle")
        AppRun.waitFor { roomProducts().any { it.id_Prod == 7L && it.nombre == "Coffee 250g" } }
        assertTrue(StubServer.requests.any { it.startsWith("GET /api/droid/GetProd/") })

        StubServer.put("aliasStore", """{"Id_Group":2,"Alias":"ownerstore","WhoWeAre":"Our shop"}""")
        push("config" to "UpdAliasStore|2", "title" to "configTitle")
        AppRun.waitFor { CodeShare.myAliasStore.alias == "ownerstore" }
        assertTrue(StubServer.requests.any { it.startsWith("GET /api/droid/GetAst/") })
        // config-only messages show no notification; a new token is kept by nobody and sends nothing
        assertEquals(0, notifications().size)
        val before = StubServer.requests.size
        // A fresh service instance receives the token; the request count must not change.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("token-1")
        assertEquals(before, StubServer.requests.size)
    }

    @Test
    fun subscriptionChangeReloadsPlansAndLeadsToPlansAndQuotaAlertShowsItsDialog() {
        val main = AppRun.signInOwner("owner@handypos.example")
        StubServer.requests.clear()
        // The part after the last "|" becomes the dialog text, and the plans are fetched again
        // through GetPlans.
        push("SubscriptionChange" to "s|2|Plan renewed|Your plan was renewed", "title" to "HandyPOS", "message" to "Your plan was renewed")
        AppRun.waitFor { dialogText() == "Your plan was renewed" }
        assertTrue(StubServer.requests.any { it.startsWith("GET /api/droid/GetPlans/") })
        AppRun.clickInDialog(R.id.Btn_Yes)
        // Each poll moves the clock 600 ms so the navigation to PlansFragment can run.
        AppRun.waitFor { ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); main.foregroundFragment is PlansFragment }

        push("QuotaAlertMsg" to "⚠Quota alert|You used 90% of your invoices", "title" to "HandyPOS", "message" to "Quota alert")
        AppRun.waitFor { dialogText() == "You used 90% of your invoices" }
        // The dialog title reads "Quota alert", and its body is the text after the "|".
        assertEquals("Quota alert", ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
    }

    /** From the notification of the latest push: SplashActivity opened on its intent, then the owner's sign-in. */
    private fun openFromNotification(): MainActivity {
        val n = notifications().last()
        // The intent saved in the notification's PendingIntent is the one started below.
        val intent = shadowOf(n.contentIntent).savedIntent
        // Set before the start so the sign-in that follows uses the owner's account.
        System.setProperty("handypos.google.email", "owner@handypos.example")
        val splash = AppRun.start(intent)
        // The splash dialog's Btn_GoPOS continues to MainActivity.
        AppRun.clickInDialog(R.id.Btn_GoPOS)
        return AppRun.next(splash, MainActivity::class.java)
    }

    @Test
    fun notificationsOpenTheAppOnTheirMessage() {
        push("Anouncement" to "We open on Sunday", "title" to "News", "message" to "We open on Sunday")
        val n = notifications().single()
        assertEquals(MyFirebaseMessagingService.channelId, n.channelId)
        assertEquals("News", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(SplashActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
        openFromNotification()
        AppRun.waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == "We open on Sunday" } }

        // Resets the app before each later message, so each part starts from a clean run.
        AppRun.fresh()
        StubServer.put("aliasStore", """{"Id_Group":2,"Alias":"ownerstore"}""")
        push("newRatingStore" to "5", "title" to "New rating", "message" to "A client rated your store")
        val main = openFromNotification()
        var view: Intent? = null
        AppRun.waitFor { view = shadowOf(main).nextStartedActivity; view != null }
        assertEquals(Intent.ACTION_VIEW, view!!.action)
        // The reviews link is built from the alias "ownerstore" stored just before.
        assertEquals("https://www.app-vendor.example/ownerstore/StoreReviews", view!!.dataString)

        AppRun.fresh()
        StubServer.put("eshopClient", """{"Id_Group":2,"Id_ClienteE":3,"Nombre":"Ann Buyer","Email":"ann@mail.example"}""")
        // Detalle is itself JSON held as a string inside the invoice.
        StubServer.put("eshopInvoice", """{"Id_Group":2,"Id_ClienteE":3,"NumFact":"2T9","CantArt":2,"Total":3.2,"TotalFactura":3.42,"PayFormType":1,""" +
            """"Detalle":"[{\"Id_Prod\":5,\"Cantidad\":2,\"Costo\":1.0,\"Descuento\":0.0,\"Tax\":7.0,\"Total\":1.6}]"}""")
        push("NewOrderEshop" to "2T9", "title" to "New order", "message" to "Order 2T9")
        val shop = openFromNotification()
        // Invoice "2T9" is shown as 00000009; each poll moves the clock 1.1 s so the order screen
        // can open.
        AppRun.waitFor { ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS); (shop.foregroundFragment as? EshopOrderDetail)?.view?.findViewById<TextView>(R.id.Txt_InvoiceNumber)?.text?.toString() == "00000009" }
        assertTrue(AppRun.screenTexts(shop).contains("Ann Buyer"))
        assertTrue(StubServer.requests.any { it.startsWith("POST /api/droid/GetEshopInv/") })
    }

    @Test
    fun errorLogGoesToTheServerOrToCrashlytics() {
        // Reads the log store under 0, which must hold both entries below, including the one made
        // for group 2.
        fun logs() = JsonParser.parseString(StubServer.stored("log", 0)).asJsonArray.map { it.asJsonObject }
        AppRun.start()
        // Before sign-in the entry carries user 0 and group 0.
        ErrorLog.log("Start", "before sign-in", 0)
        AppRun.waitFor { logs().size == 1 }
        AppRun.signInOwner("owner@handypos.example")
        ErrorLog.log("Reports", "no data", 2)
        AppRun.waitFor { logs().size == 2 }
        assertEquals(listOf(0L to 0L, CodeShare.user.userData!!.id_User to 2L), logs().map { it["Id_User"].asLong to it["Id_Group"].asLong })
        // Message, area and severity are stored as strings, so severity 2 comes back as "2".
        assertEquals(listOf("no data", "Reports", "2"), logs()[1].let { l -> listOf("Message", "Area", "Severity").map { l[it].asString } })
        // gravity 1 goes to Crashlytics only
        val before = StubServer.requests.size
        // Severity 1 goes only to Crashlytics, with the message "ErrInArea(area)=" followed by the
        // exception; nothing is sent to SetDroidLogOrErr.
        ErrorLog.log(Exception("boom"), "Pos", 1)
        assertEquals("ErrInArea(Pos)=java.lang.Exception: boom", FirebaseCrashlytics.getInstance().recordedExceptions.last().message)
        assertTrue(StubServer.requests.drop(before).none { it.contains("SetDroidLogOrErr") })
    }
}
