/*
 * Runs the settings, company data, About, help browser and alert flows under Robolectric against
 * the stub server. Each test signs in as an owner, registering one first where needed, and moves
 * through drawer buttons or the avatar's popup menu. It then checks stored values, the intents
 * started, WebView state and texts on screen. avatarMenu finds the popup list among all window
 * root views, because a popup has its own window. editPreference taps a preference row and
 * confirms the edit dialog it opens. One test points the stub at another config file through the
 * stub.ini system property, which is cleared after every test.
 */
package com.JalriVan.HandyPOS

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.stubs.AppRun
import com.JalriVan.HandyPOS.stubs.StubServer
import com.JalriVan.HandyPOS.ui.AboutFragment
import com.JalriVan.HandyPOS.ui.AlertsMessagesFragment
import com.JalriVan.HandyPOS.ui.Browser
import com.JalriVan.HandyPOS.ui.POS.PosFragment
import com.JalriVan.HandyPOS.ui.Reports.ReportTabFragment
import com.JalriVan.HandyPOS.ui.WebAppInterface
import com.JalriVan.HandyPOS.ui.setting.SettingFragment
import com.JalriVan.HandyPOS.ui.setting.SettingsFragmentPOS
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.review.ReviewManager
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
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

/** Settings, company data, About, the help browser, alerts and messages, from the start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp")
class SettingsTest {
    @Before
    fun fresh() = AppRun.fresh()

    /**
     * Clearing stub.ini after each test lets the next one load the default config.
     */
    @After
    fun config() {
        System.clearProperty("stub.ini")
    }

    private fun str(id: Int) = Extensions.getString(id)

    /**
     * Advances the main looper by the given time, so delayed UI work and transitions run.
     */
    private fun later(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Taps the avatar in the drawer's header, then the item [id] of its popup (its own window); returns the item. */
    private fun avatarMenu(main: MainActivity, id: Int): MenuItem {
        main.findViewById<View>(R.id.UserImg).performClick()
        ShadowLooper.idleMainLooper()
        // The popup is not inside the activity's view tree, so every window's root view is
        // searched. The last ListView found is used.
        val list = WindowManagerGlobal.getInstance().windowViews.mapNotNull { listIn(it) }.last()
        // Matches by item id, not position. first throws if the menu has no such item.
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == id }
        val item = list.adapter.getItem(pos) as MenuItem
        // A null view is enough for the list's item-click listener to receive the position.
        list.performItemClick(null, pos, 0)
        later(600)
        return item
    }

    /**
     * Depth-first: a ListView matches itself, a ViewGroup returns the first match among its
     * children, and any other view gives null.
     */
    private fun listIn(v: View): ListView? =
        v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listIn(g.getChildAt(it)) } }

    /** Taps the row of the POS preference titled [title] and enters [value] in its dialog. */
    private fun editPreference(pos: SettingsFragmentPOS, title: String, value: String) {
        // Only rows currently laid out are searched, so the preference must be on screen.
        val rows = pos.listView
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(android.R.id.title)?.text == title }.performClick()
        ShadowLooper.idleMainLooper()
        // The latest dialog is the text-entry dialog that the row opened.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(android.R.id.edit)!!.setText(value)
        // The value is committed only through the positive button, which is what sends it through
        // the preference's checks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun posSettingsCheckTheLinesFeedAndStoreIt() {
        val main = AppRun.signInOwner("owner@handypos.example")
        main.findViewById<View>(R.id.Btn_GoSetting).performClick()
        AppRun.waitFor { main.foregroundFragment is SettingFragment }
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        // Only two tabs, company data first and POS second.
        assertEquals(listOf(str(R.string.CompanyData), str(R.string.POS)), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        // single() fails unless exactly one POS settings fragment is attached.
        val pos = (main.foregroundFragment as SettingFragment).childFragmentManager.fragments.filterIsInstance<SettingsFragmentPOS>().single()
        AppRun.waitFor { pos.listView.childCount > 0 }

        editPreference(pos, "Lines feed", "20")
        // 20 is rejected: an error text appears and the stored value stays at 5.
        assertTrue(AppRun.screenTexts(main).contains(str(R.string.InvalidLineFeed)))
        assertEquals(5, Setting.linesFeed)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the error dialog is dismissed, 8 is accepted and stored in Setting.linesFeed.
        editPreference(pos, "Lines feed", "8")
        assertEquals(8, Setting.linesFeed)

        // Settings opened again from the drawer shows its pages again
        main.findViewById<View>(R.id.Btn_GoAbout).performClick()
        AppRun.waitFor { main.foregroundFragment is AboutFragment }
        main.findViewById<View>(R.id.Btn_GoSetting).performClick()
        // Waits until the company name field is shown again with its stored value.
        AppRun.waitFor { main.findViewById<EditText>(R.id.txt_Name)?.text.toString() == "Mendez Market" }
    }

    @Test
    fun companyDataIsStoredByTheServerAndShownInTheHeader() {
        val main = AppRun.signInOwner("owner@handypos.example")
        // The avatar popup's EditGroup item leads to the same settings screen as the drawer.
        avatarMenu(main, R.id.EditGroup)
        AppRun.waitFor { main.foregroundFragment is SettingFragment && main.findViewById<View>(R.id.txt_Name) != null }
        val name = main.findViewById<EditText>(R.id.txt_Name)
        assertEquals("Mendez Market", name.text.toString())
        name.setText("Mendez Market Two")
        // Saving round-trips through the stub server; the header is updated afterwards.
        main.findViewById<View>(R.id.Btn_SaveInvoice).performClick()
        val header = main.findViewById<TextView>(R.id.UserEmail)
        // The header view with the UserEmail id shows the group name.
        AppRun.waitFor { header.text == "Mendez Market Two" }
        // stored returns group 2's owner record as a JSON array; the first element holds the saved
        // fields.
        val owner = JsonParser.parseString(StubServer.stored("owner", 2)).asJsonArray[0].asJsonObject
        assertEquals("Mendez Market Two", owner["GroupName"].asString)
        // Fields not edited, such as Country, must survive the save.
        assertEquals("en-US", owner["Country"].asString)
    }

    @Test
    fun aboutShowsTheVersionAndOpensItsLinks() {
        val ini = File.createTempFile("ini", ".json")
        // Copies the default stub config with MinVersionAndroidApp raised from 8 to 9. With that
        // config the version text gains the update hint checked below.
        ini.writeText(File("stubs/ini.json").readText().replace("\"MinVersionAndroidApp\": 8", "\"MinVersionAndroidApp\": 9"))
        System.setProperty("stub.ini", ini.path)
        // The count before the tap, so the check below needs no reset.
        val launched = ReviewManager.launchedFlows
        val main = AppRun.signInOwner("owner@handypos.example")
        main.findViewById<View>(R.id.Btn_GoAbout).performClick()
        AppRun.waitFor { main.foregroundFragment is AboutFragment }
        val version = main.findViewById<TextView>(R.id.Txt_Version)
        // "$" in the version string is replaced by the app's version.
        assertEquals(str(R.string.AppVersion).replace("$", "1.0.4") + " (" + str(R.string.UpdateApp) + ")", version.text.toString())

        val opened = mutableListOf<Intent>()
        // Each tap must start exactly one activity; nextStartedActivity takes them from the queue
        // in order.
        for (id in listOf(R.id.Txt_Version, R.id.Btn_Website, R.id.Btn_Instagram, R.id.Btn_Privacy)) {
            main.findViewById<View>(id).performClick()
            opened += shadowOf(main).nextStartedActivity
        }
        assertTrue(opened.all { it.action == Intent.ACTION_VIEW })
        assertEquals(listOf("https://play.example/store/apps/details?id=com.JalriVan.HandyPOS", "https://www.pos-vendor.example/",
                "http://instagram.com/_u/posvendor", "https://www.pos-vendor.example/Privacidad"), opened.map { it.dataString })
        // The third link is aimed at a given app through the intent's package.
        assertEquals("com.instagram.android", opened[2].`package`)

        main.findViewById<View>(R.id.Btn_RateUs).performClick()
        assertEquals(launched + 1, ReviewManager.launchedFlows)
    }

    @Test
    fun helpOpensTheSupportPageAndGoesBackThroughItsHistoryToThePos() {
        val main = AppRun.signInOwner("owner@handypos.example")
        main.findViewById<View>(R.id.Btn_GoHelp).performClick()
        AppRun.waitFor { main.foregroundFragment is Browser }
        val web = main.findViewById<WebView>(R.id.WebBrowser)
        // The first load includes a fragment after "#" as well as the page address.
        assertEquals("https://support.app-vendor.example/#googtrans(en)", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled && web.settings.builtInZoomControls)

        (shadowOf(web).getJavascriptInterface("NativeAndroid") as WebAppInterface).copyToClipboard("HPOS-123")
        // The page's JavaScript bridge copies a code into the system clipboard.
        assertEquals("HPOS-123", main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        // a link in the page (Robolectric's WebView keeps no history itself: both pages are put in
        // it), then back to the first page, then back to the POS
        web.webViewClient.shouldOverrideUrlLoading(web, "https://support.app-vendor.example/faq")
        // a link to another site opens in the device's browser, not in the app's page
        web.webViewClient.shouldOverrideUrlLoading(web, "https://other-site.example/page")
        // A link to another site starts a view intent instead.
        assertEquals("https://other-site.example/page", shadowOf(main).nextStartedActivity.dataString)
        // The WebView still shows the support link, so the outside link was not loaded in it.
        assertEquals("https://support.app-vendor.example/faq", shadowOf(web).lastLoadedUrl)
        // Pushing both pages gives the WebView history to go back through.
        shadowOf(web).pushEntryToHistory("https://support.app-vendor.example/#googtrans(en)")
        shadowOf(web).pushEntryToHistory(shadowOf(web).lastLoadedUrl)
        // With history, back stays in the browser and calls goBack exactly once.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.foregroundFragment is Browser)
        assertEquals(1, shadowOf(web).goBackInvocations)
        // The second back press leaves the browser for the POS.
        main.onBackPressedDispatcher.onBackPressed()
        AppRun.waitFor { main.foregroundFragment is PosFragment }
    }

    @Test
    fun quotaAlertIsReadThenGoesToItsTarget() {
        // A freshly registered group starts on the free plan, whose user quota its single user
        // already fills.
        StubServer.registerOwner("new@handypos.example")
        val main = AppRun.signInOwner("new@handypos.example")
        // a new group's one user fills the free plan's quota of users: the shell stores the alert
        AppRun.waitFor { main.listOfAlerts.any { it.id_Alert == 0L } }
        val badge = main.findViewById<ImageView>(R.id.UserImg)
        // An animated avatar background marks unread alerts.
        assertTrue(badge.background is AnimationDrawable)

        // The menu title carries the unread count in brackets.
        assertTrue(avatarMenu(main, R.id.ViewAlertsAndMsg).title.contains("(1)"))
        AppRun.waitFor { main.foregroundFragment is AlertsMessagesFragment }
        val list = main.findViewById<RecyclerView>(R.id.Lst_AlertsMsg)
        AppRun.waitFor { list.childCount > 0 }
        list.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        // The message is stored as HTML, so it is converted to plain text before it is compared
        // with the screen.
        val msg = HtmlCompat.fromHtml(str(R.string.WarningQuotaExceeded), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        assertTrue(AppRun.screenTexts(main).contains(msg))
        // Polls the database until the alert is marked read. use closes the cursor on every poll.
        AppRun.waitFor { MyDatabase.MyDB.getDB().openHelper.readableDatabase.query("SELECT isRead FROM Alerts WHERE id_Alert = 0").use { it.moveToFirst() && it.getInt(0) == 1 } }
        // Once nothing is unread, the animation is removed from the avatar.
        assertFalse(badge.background is AnimationDrawable)

        // The alert's action button leads to the quota page, the Reports tab at index 3.
        AppRun.clickInDialog(R.id.Btn_Action)
        later(600)
        assertTrue(main.foregroundFragment is ReportTabFragment)
        assertEquals(3, main.findViewById<TabLayout>(R.id.tabs).selectedTabPosition)
    }
}
