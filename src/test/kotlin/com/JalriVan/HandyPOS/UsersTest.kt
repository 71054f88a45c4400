/*
 * Robolectric tests that drive the Users screens of MainActivity against the stub server: the
 * owner opens Users from the avatar popup, the list loads and refreshes, sub-users are added or
 * refused, and a saved sub-user signs in with limited access. The helpers chain: ownerUsers signs
 * in and calls openUsers, newSubUser fills a UserDetailFragment, and save clicks its button. Each
 * test then checks both the screen texts and what StubServer received or stored. The @Before hook
 * resets the app before each test, so no test depends on another.
 */
package com.JalriVan.HandyPOS

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.JalriVan.HandyPOS.stubs.AppRun
import com.JalriVan.HandyPOS.stubs.StubServer
import com.JalriVan.HandyPOS.ui.Users.UserDetailFragment
import com.JalriVan.HandyPOS.ui.Users.UsersFragment
import com.JalriVan.HandyPOS.ui.clients.Clients
import com.google.gson.JsonObject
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The tall screen lets the RecyclerViews lay out every row, which the check in newSubUser that the
 * child count equals the item count relies on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class UsersTest {
    @Before
    fun fresh() = AppRun.fresh()


    /**
     * Searches depth first and returns the first ListView under v, or null when the tree holds
     * none.
     */
    private fun listIn(v: View): ListView? =
        v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listIn(g.getChildAt(it)) } }

    /** Runs the main looper [ms] ahead (the app's delayed navigation). */
    private fun later(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Users from the avatar's popup (the admin's EditUsers). */
    private fun openUsers(main: MainActivity, shows: String) {
        // The avatar opens a popup menu; idling the looper lets it show before its window is
        // searched.
        main.findViewById<View>(R.id.UserImg).performClick()
        ShadowLooper.idleMainLooper()
        // the popup's list is in its own window
        val list = Shadow.extract<ShadowWindowManagerImpl>(main.windowManager).views.mapNotNull { listIn(it) }.last()
        // Looks up the position of the EditUsers item by id, so the menu's order does not matter.
        list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == R.id.EditUsers }, 0)
        // Waits for the list to be loaded, not just for the fragment, by also requiring the
        // expected text.
        AppRun.waitFor { main.foregroundFragment is UsersFragment && AppRun.screenTexts(main).contains(shows) }
    }

    /** From the start: the owner signs in and opens Users. */
    private fun ownerUsers(): MainActivity =
        AppRun.signInOwner("owner@handypos.example").also { openUsers(it, "cashier@handypos.example") }

    /**
     * Only laid-out children are searched; first throws if no row shows the text.
     */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { AppRun.texts(it).contains(text) }

    /**
     * Throws ClassCastException when the foreground fragment is not the detail screen.
     */
    private fun detail(main: MainActivity) = (main.foregroundFragment as UserDetailFragment).requireView()

    private fun save(main: MainActivity) = detail(main).findViewById<View>(R.id.Btn_Save).performClick()

    /** Opens a new sub-user, fills it and leaves only the Clients privilege on. */
    private fun newSubUser(main: MainActivity, email: String) {
        main.findViewById<View>(R.id.Btn_Add).performClick()
        // Each poll advances the looper 100 ms, since the app navigates after a delay.
        AppRun.waitFor { later(100); main.foregroundFragment is UserDetailFragment }
        val v = detail(main)
        v.findViewById<EditText>(R.id.txt_Name).setText("Rosa")
        v.findViewById<EditText>(R.id.txt_LastName).setText("Diaz")
        v.findViewById<EditText>(R.id.Txt_Email).setText(email)
        v.findViewById<EditText>(R.id.txt_UserPassw).setText("rosa1234")
        val list = v.findViewById<RecyclerView>(R.id.Lst_OfPriv)
        // If rows were missing from the layout, the loop below would leave their privileges
        // untouched.
        assertEquals(list.adapter!!.itemCount, list.childCount)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            // Only the Clients row keeps its switches. For example, a checked Read switch on
            // another row is clicked off, and an unchecked one on Clients is clicked on.
            val keep = AppRun.texts(row).contains(main.getString(R.string.Clients))
            for (id in listOf(R.id.Sw_Read, R.id.Sw_Write)) {
                val sw = row.findViewById<Switch>(id)
                // Hidden switches are skipped, and a switch already in the wanted state is not
                // clicked, because a click toggles it.
                if (sw.visibility == View.VISIBLE && sw.isChecked != keep) sw.performClick()
            }
        }
    }

    @Test
    fun listShowsTheAdminAndTheSubUsersAndRefreshes() {
        val main = ownerUsers()
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("Olga Mendez", "owner@handypos.example", "Tom Clerk")))
        assertTrue(StubServer.requests.any { it.startsWith("POST") && it.contains("/GetSubUserList/") })
        // Stores a new sub-user before the refresh, so that only a real reload can make "Ed Stock"
        // appear.
        StubServer.put("subUser", JsonObject().apply {
            addProperty("Name", "Ed"); addProperty("LastName", "Stock"); addProperty("Email", "ed@handypos.example")
            addProperty("Passw", "ed123456"); addProperty("Status", 1); addProperty("Id_Group", 2); addProperty("CanDo", Privileges().getJSON())
        }.toString())
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // a pull on the list: SwipeRefreshLayout hands it to its listener
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppRun.waitFor { AppRun.screenTexts(main).contains("Ed Stock") }
        // Three rows: the admin, Tom Clerk and the newly stored Ed Stock.
        assertEquals(3, main.findViewById<RecyclerView>(R.id.Lst_Users).adapter!!.itemCount)
    }

    @Test
    fun newSubUserIsSavedWithItsPrivilegesThenTheQuotaStopsTheNext() {
        val main = ownerUsers()
        newSubUser(main, "rosa@handypos.example")
        save(main)
        AppRun.waitFor { later(100); main.foregroundFragment is UsersFragment && AppRun.screenTexts(main).contains("Rosa Diaz") }
        assertTrue(StubServer.requests.any { it.startsWith("POST") && it.contains("/NewEditSubUser/") })
        assertTrue(StubServer.stored("subUser", 2).contains("rosa@handypos.example"))
        val rosa = CodeShare.listUsers.first { it.email == "rosa@handypos.example" }.user
        // Reads the saved CanDo back through Privileges to check the switch states reached the
        // server.
        val privileges = Privileges().apply { setFromJSON(rosa.canDo) }
        assertEquals(1, privileges.categories.first { it.id == 5 }.permissions[0].cR)
        assertEquals(0, privileges.categories.first { it.id == 1 }.permissions[0].cW)

        newSubUser(main, "luis@handypos.example")
        save(main)
        // The quota message is QuotaReachedInFunc with its "$" replaced by the Users label.
        val quota = main.getString(R.string.QuotaReachedInFunc).replace("$", main.getString(R.string.Users))
        AppRun.waitFor { AppRun.screenTexts(main).contains(quota) }
        // The refused second sub-user must not reach the store.
        assertFalse(StubServer.stored("subUser", 2).contains("luis@handypos.example"))
    }

    @Test
    fun noPrivilegesAndDisablingTheAdminAreRefused() {
        val main = ownerUsers()
        newSubUser(main, "rosa@handypos.example")
        val clients = row(detail(main).findViewById(R.id.Lst_OfPriv), main.getString(R.string.Clients))
        // Both Clients switches were on after newSubUser, so these clicks leave no privilege on.
        listOf(R.id.Sw_Read, R.id.Sw_Write).forEach { clients.findViewById<Switch>(it).performClick() }
        save(main)
        assertTrue(AppRun.screenTexts(main).contains(main.getString(R.string.WarningPrivilegesNotSet)))
        // The warning dialog must be dismissed before going back.
        ShadowDialog.getLatestDialog().dismiss()
        main.goBack()
        AppRun.waitFor { main.foregroundFragment is UsersFragment && AppRun.screenTexts(main).contains("Olga Mendez") }

        row(main.findViewById(R.id.Lst_Users), "Olga Mendez").performClick()
        AppRun.waitFor { later(100); main.foregroundFragment is UserDetailFragment }
        val sw = detail(main).findViewById<Switch>(R.id.Sw_IsActive)
        sw.performClick()
        // The switch stays checked after the click; the admin can't be disabled.
        assertTrue(sw.isChecked)
        assertTrue(AppRun.screenTexts(main).contains(main.getString(R.string.CantDisableAdminAccount)))
        // Neither refusal sent a save request at any point in the test.
        assertFalse(StubServer.requests.any { it.contains("/NewEditSubUser/") })
    }

    @Test
    fun demoUserCantSaveAUser() {
        val splash = AppRun.start()
        AppRun.clickInDialog(R.id.Btn_GoDemo)
        val main = AppRun.next(splash, MainActivity::class.java)
        // The demo account's list shows Lucia Ramos.
        openUsers(main, "Lucia Ramos")
        newSubUser(main, "rosa@handypos.example")
        save(main)
        // Matches with contains, since the shown text only includes the message.
        assertTrue(AppRun.screenTexts(main).any { it.contains(main.getString(R.string.FunctionNotAvailableForDemoUser)) })
        assertFalse(StubServer.requests.any { it.contains("/NewEditSubUser/") })
    }

    @Test
    fun theNewSubUserLogsInAndSeesOnlyWhatItMayUse() {
        val owner = ownerUsers()
        newSubUser(owner, "rosa@handypos.example")
        save(owner)
        // Waits on the store rather than the screen, so the sign-in below finds the saved user.
        AppRun.waitFor { StubServer.stored("subUser", 2).contains("rosa@handypos.example") }
        owner.finish()
        // Finishing the activity and clearing the session make the next start begin signed out.
        CodeShare.clearSession()

        val splash = AppRun.start()
        AppRun.clickInDialog(R.id.Btn_GoPOS_ByLogin)
        val login = ShadowDialog.getLatestDialog()
        login.findViewById<EditText>(R.id.Txt_Email).setText("rosa@handypos.example")
        login.findViewById<EditText>(R.id.txt_UserPassw).setText("rosa1234")
        AppRun.clickInDialog(R.id.Btn_LogIn)
        val main = AppRun.next(splash, MainActivity::class.java)
        assertEquals("rosa@handypos.example", CodeShare.user.userData!!.email)
        // Without the Reports privilege, the Reports button is hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.Btn_GoReports).visibility)
        main.findViewById<View>(R.id.Btn_GoInvoice).performClick()
        // Invoicing is refused with a dialog, while Clients, the one privilege kept, opens below.
        assertTrue(AppRun.screenTexts(main).contains(main.getString(R.string.UserDoesNotHavePermission)))
        ShadowDialog.getLatestDialog().dismiss()
        main.findViewById<View>(R.id.Btn_GoClients).performClick()
        AppRun.waitFor { main.foregroundFragment is Clients }
    }
}
