/*
 * Drives the plans screen end to end through MainActivity under Robolectric: an owner signs in,
 * opens the plans list, taps a plan card and acts in its detail dialog. Results are checked in
 * three places: the texts on screen, the plan lists in CodeShare, and the requests and rows
 * StubServer recorded. Each test that buys sets BillingClient.paid before tapping, and the outcome
 * follows that purchase state. Waits poll until the asynchronous loads and dialogs have settled.
 */
package com.JalriVan.HandyPOS

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.stubs.AppRun
import com.JalriVan.HandyPOS.stubs.StubServer
import com.JalriVan.HandyPOS.ui.Reports.ReportTabFragment
import com.JalriVan.HandyPOS.ui.setting.PlansFragment
import com.JalriVan.HandyPOS.ui.setting.PlansViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Plans and subscriptions: the store's billing is the stand-in in stubs/, unpaid unless a test sets it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp")
class PlansTest {
    @Before
    fun fresh() = AppRun.fresh()

    private fun openPlans(main: MainActivity) {
        // The upgrade link is tapped only once CodeShare holds the plans. The second wait lasts
        // until PlansFragment is in front and its RecyclerView has laid out at least one card.
        AppRun.waitFor { CodeShare.listOfPlans.isNotEmpty() }
        main.findViewById<TextView>(R.id.Txt_Upgrade).performClick()
        AppRun.waitFor { main.foregroundFragment is PlansFragment && main.findViewById<RecyclerView>(R.id.Lst_Plans).childCount > 0 }
    }

    /** Taps the card of the plan whose store title is [sku]: its detail dialog opens. */
    private fun tapPlan(main: MainActivity, sku: String) {
        val list = main.findViewById<RecyclerView>(R.id.Lst_Plans)
        // The position comes from the adapter's own list, not from the views, because a card off
        // screen has no view yet. Scrolling to it and waiting for its holder makes the card exist
        // before the click.
        val i = (list.adapter as PlansViewModel.PlansAdapter).myPlans.indexOfFirst { it.id_Google == sku }
        list.scrollToPosition(i)
        AppRun.waitFor { list.findViewHolderForAdapterPosition(i) != null }
        list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        // Running the main looper lets the detail dialog show before any text is read.
        ShadowLooper.idleMainLooper()
    }

    private fun texts(main: MainActivity) = AppRun.screenTexts(main)

    private fun str(id: Int) = Extensions.getString(id)

    @Test
    fun plansListJoinsServerPlansWithStoreDetailsAndWarnsOfQuota() {
        StubServer.registerOwner("new@handypos.example")
        val main = AppRun.signInOwner("new@handypos.example")
        openPlans(main)
        assertTrue(texts(main).containsAll(listOf("free", "plan_1", "plan_2")))

        tapPlan(main, "plan_2")
        val detail = texts(main)
        // Each quota doubles as the assertion message, so a failure names the missing number.
        for (quota in listOf("1000", "2000", "500", "5")) assertTrue(quota, detail.contains(quota))
        assertTrue(detail.contains(str(R.string.Subscribe)))
        AppRun.clickInDialog(R.id.Btn_Cancel)

        // a new group's one user fills the free plan's quota of users
        val warning = main.findViewById<TextView>(R.id.Txt_Warning)
        assertEquals(View.VISIBLE, warning.visibility)
        // The fragment is taken before the click, since afterwards the report tabs are in front.
        val plans = main.foregroundFragment as PlansFragment
        warning.performClick()
        // Advancing the looper by 600 ms lets posted and delayed work from the click run, so the
        // navigation and the tab change are done.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertTrue(main.foregroundFragment is ReportTabFragment)
        // the plans stay in the back stack without their view: the kept adapters hold no list of it
        assertFalse(ViewModelProvider(plans)[PlansViewModel::class.java].mAdapter.hasObservers())
        // The warning leads to the fourth tab, which is position 3 counting from zero.
        assertEquals(3, main.findViewById<TabLayout>(R.id.tabs).selectedTabPosition)
    }

    @Test
    fun upgradeUnpaidLeavesThePlanAsItWas() {
        // This owner already holds plan_1, as its playStat of 1 below shows.
        val main = AppRun.signInOwner("owner@handypos.example")
        openPlans(main)
        tapPlan(main, "plan_2")
        AppRun.clickInDialog(R.id.Btn_Action)
        // Choosing another plan while already on a paid one first asks for confirmation.
        assertTrue(texts(main).contains(str(R.string.YouAlreadyAreSubscribedToPayPlanQuestion)))
        AppRun.clickInDialog(R.id.Btn_Yes)
        AppRun.waitFor { texts(main).contains(str(R.string.SubsPurchCancelled)) }
        // With the default unpaid state, the purchase ends cancelled and nothing reaches SetPlan.
        // playStat stays 1 for plan_1 and 0 for plan_2.
        assertFalse(StubServer.requests.any { it.contains("/SetPlan/") })
        assertEquals(1, CodeShare.listOfPlan.first { it.id_Google == "plan_1" }.playStat)
        assertEquals(0, CodeShare.listOfPlan.first { it.id_Google == "plan_2" }.playStat)
    }

    @Test
    fun demoUserCantSubscribe() {
        // The demo is entered from the splash screen's demo button instead of a sign-in.
        // Afterwards the subscribe action only shows a refusal message.
        val splash = AppRun.start()
        AppRun.clickInDialog(R.id.Btn_GoDemo)
        val main = AppRun.next(splash, MainActivity::class.java)
        openPlans(main)
        tapPlan(main, "plan_2")
        AppRun.clickInDialog(R.id.Btn_Action)
        assertTrue(texts(main).any { it.contains(str(R.string.FunctionNotAvailableForDemoUser)) })
    }

    @Test
    fun paidUpgradeIsStoredByTheServerAndShownAsSubscribed() {
        // Set before any tap, so the billing flow this test starts meets a completed purchase.
        BillingClient.paid = Purchase.PurchaseState.PURCHASED
        val main = AppRun.signInOwner("owner@handypos.example")
        openPlans(main)
        tapPlan(main, "plan_2")
        AppRun.clickInDialog(R.id.Btn_Action)
        AppRun.clickInDialog(R.id.Btn_Yes)
        // playStat turns 1 only after the purchase is handled, so the test waits for it.
        AppRun.waitFor { CodeShare.listOfPlan.first { it.id_Google == "plan_2" }.playStat == 1 }
        assertTrue(StubServer.requests.any { it.startsWith("POST /api/droid/SetPlan/") })
        // StubServer returns the userPlan rows as a JSON array. Exactly one row has State 1, and
        // its Id_Subcription is 3.
        val stored = JsonParser.parseString(StubServer.stored("userPlan", 2)).asJsonArray.map { it.asJsonObject }
        assertEquals(listOf(3L), stored.filter { it["State"].asInt == 1 }.map { it["Id_Subcription"].asLong })
        tapPlan(main, "plan_2")
        assertTrue(texts(main).contains(str(R.string.YouAreSubscribedtoThisPlan)))
    }

    @Test
    fun pendingAndUnspecifiedPurchasesKeepThePlanUnsubscribed() {
        StubServer.registerOwner("new@handypos.example")
        val main = AppRun.signInOwner("new@handypos.example")
        openPlans(main)
        // Both states run in one signed-in session, each on its own plan. That way an error
        // message already set on one plan cannot satisfy the other's wait.
        for ((state, sku, msg) in listOf(Triple(Purchase.PurchaseState.PENDING, "plan_2", R.string.ThisItemHasPendingPurchase),
                Triple(Purchase.PurchaseState.UNSPECIFIED_STATE, "plan_3", R.string.NotSubscribedOrInAUnspecifiedState))) {
            BillingClient.paid = state
            tapPlan(main, sku)
            AppRun.clickInDialog(R.id.Btn_Action)
            val plan = CodeShare.listOfPlan.first { it.id_Google == sku }
            // errMsg is filled asynchronously, and the wait ends once it is no longer empty.
            AppRun.waitFor { plan.errMsg.isNotEmpty() }
            assertEquals(str(msg), plan.errMsg)
            assertEquals(0, plan.playStat)
        }
        // Neither the pending nor the unspecified purchase sends anything to the server.
        assertFalse(StubServer.requests.any { it.contains("/SetPlan/") })
    }

    @Test
    fun unsubscribeOpensTheStoresSubscriptionsPage() {
        val main = AppRun.signInOwner("owner@handypos.example")
        openPlans(main)
        tapPlan(main, "plan_1")
        assertTrue(texts(main).contains(str(R.string.UnSubscribe)))
        AppRun.clickInDialog(R.id.Btn_Action)
        AppRun.clickInDialog(R.id.Btn_Yes)
        // Unsubscribing opens the store's subscriptions page for plan_1 and this app's package in
        // a VIEW intent. Robolectric records that intent instead of launching it.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/account/subscriptions?sku=plan_1&package=com.JalriVan.HandyPOS", intent.dataString)
    }
}
