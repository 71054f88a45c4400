/*
 * Robolectric tests that start the app from SplashActivity, press through its dialogs with AppRun,
 * then check the requests and bodies StubServer recorded, the session in CodeShare.user, the
 * FirebaseMessaging topics and what is on screen. Dialog fields are reached through the latest
 * dialog Robolectric saw, so each step acts on whatever dialog the step before opened. Some tests
 * set system properties before the app starts, choosing the Google account or the ini file the app
 * reads.
 */
package com.JalriVan.HandyPOS

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import com.JalriVan.HandyPOS.stubs.AppRun
import com.JalriVan.HandyPOS.stubs.StubServer
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

// Sign-in, new account, sub-user and demo login, catalog mode, the main shell and log out, from the start.
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before
    fun fresh() = AppRun.fresh()

    /**
     * Looked up again at every use, since each click may replace the latest dialog; the cast fails
     * the test if the latest one is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Only enters the credentials and presses log in; the result arrives later, so callers wait
     * for the error text or for the next activity.
     */
    private fun logIn(splash: SplashActivity, email: String, password: String) {
        AppRun.clickInDialog(R.id.Btn_GoPOS_ByLogin)
        dialog().findViewById<EditText>(R.id.Txt_Email)!!.setText(email)
        dialog().findViewById<EditText>(R.id.txt_UserPassw)!!.setText(password)
        AppRun.clickInDialog(R.id.Btn_LogIn)
    }

    @Test
    fun ownerSignsInWithGoogle() {
        // The owner's sign-in must leave the email in Setting.lastSignedUser, the Group_2 topic
        // subscribed, a GetPlans request sent and the group name in the drawer header.
        val main = AppRun.signInOwner("owner@handypos.example")
        assertEquals("owner@handypos.example", Setting.lastSignedUser)
        assertTrue(FirebaseMessaging.getInstance().topics.contains("Group_2"))
        assertTrue(StubServer.requests.any { it.startsWith("GET /api/droid/GetPlans/") })
        val header = main.findViewById<View>(R.id.nav_view)
        assertEquals(CodeShare.user.userData!!.groupName, header.findViewById<TextView>(R.id.UserEmail).text.toString())
    }

    @Test
    fun aMandatoryUpdateIsPromptedOnTheMainScreen() {
        // The ini is written to a temp file whose path goes in stub.ini before sign-in; the
        // finally block clears it so other tests get the default ini even if the wait times out.
        val ini = java.io.File.createTempFile("ini", ".json")
        ini.writeText("""{"MinVersionAndroidApp":9,"MinVersionAndroidAppMandatory":1,"UnderMaintenance":0,"MaintenanceMsg":"","UpdURL":"https://play.example/app"}""")
        System.setProperty("stub.ini", ini.path)
        try {
            val main = AppRun.signInOwner("owner@handypos.example")
            AppRun.waitFor { AppRun.screenTexts(main).contains(main.getString(R.string.ThereIsAnUpdateMsg)) }
        } finally {
            System.clearProperty("stub.ini")
        }
    }

    @Test
    fun unknownOwnerCreatesAnAccount() {
        // This Google email has no account, so Btn_GoPOS leads to NewAccount; an empty save must
        // mark the group name and send nothing to /UserF.
        System.setProperty("handypos.google.email", "new@shop.example")
        val splash = AppRun.start()
        AppRun.clickInDialog(R.id.Btn_GoPOS)
        val form = AppRun.next(splash, NewAccount::class.java)
        form.findViewById<View>(R.id.Btn_Save).performClick()
        assertNotNull(form.findViewById<EditText>(R.id.txt_GroupName).error)
        assertTrue(StubServer.requests.none { it.contains("/UserF") })

        for ((id, text) in listOf(R.id.txt_GroupName to "Corner Shop", R.id.txt_UserPassw to "secret1", R.id.txt_IdFiscal to "J-123",
                R.id.txt_Address to "Main street 1", R.id.txt_Phone to "5550101", R.id.txt_CellPhone to "5550102", R.id.txt_Tax to "."))
            form.findViewById<EditText>(id).setText(text)
        // a tax that is not a number is not sent
        form.findViewById<View>(R.id.Btn_Save).performClick()
        assertTrue(StubServer.requests.none { it.contains("/UserF") })
        form.findViewById<EditText>(R.id.txt_Tax).setText("16")
        form.findViewById<View>(R.id.Btn_Save).performClick()
        // After the valid save the app reaches MainActivity, and StubServer keeps a body for
        // "owner" holding the group name and the Google email.
        AppRun.next(form, MainActivity::class.java)
        val stored = StubServer.stored("owner", 0)
        assertTrue(stored, stored.contains("\"GroupName\":\"Corner Shop\"") && stored.contains("new@shop.example"))
    }

    @Test
    fun cancellingTheNewAccountSignsOut() {
        System.setProperty("handypos.google.email", "new@shop.example")
        val splash = AppRun.start()
        AppRun.clickInDialog(R.id.Btn_GoPOS)
        val form = AppRun.next(splash, NewAccount::class.java)
        form.findViewById<View>(R.id.Btn_Cancel).performClick()
        // System.exit from the confirm button is turned into this exception by the
        // SecurityManager, so the test sees the exit while the JVM keeps running.
        val exit = SecurityException("exit")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw exit
            // Left empty so every check other than exit passes while this manager is installed.
            override fun checkPermission(perm: java.security.Permission) {}
        })
        var exited = false
        try {
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Runs posted work, in case exit happens in a task queued by the click.
            ShadowLooper.idleMainLooper()
        } catch (e: SecurityException) {
            // Identity check: only this instance counts, not another SecurityException.
            exited = e === exit
        } finally {
            // Removed in finally so later tests are not blocked from exiting.
            System.setSecurityManager(null)
        }
        assertTrue(exited)
    }

    @Test
    fun subUserLogsInAndIsLoggedInAgainAtTheNextStart() {
        val splash = AppRun.start()
        logIn(splash, "cashier@handypos.example", "wrong-pass")
        // The error text is set asynchronously, so the test waits for it before comparing it with
        // InvalidPassw.
        AppRun.waitFor { dialog().findViewById<TextView>(R.id.Txt_Error)!!.text.isNotEmpty() }
        assertEquals(splash.getString(R.string.InvalidPassw), dialog().findViewById<TextView>(R.id.Txt_Error)!!.text.toString())

        // The login dialog stays open after the failure, so only the password is entered again.
        dialog().findViewById<EditText>(R.id.txt_UserPassw)!!.setText("cashier1234")
        AppRun.clickInDialog(R.id.Btn_LogIn)
        AppRun.next(splash, MainActivity::class.java)
        // A sub-user session has id_User equal to minus id_SubUser; for example id_SubUser 3 gives
        // id_User -3.
        assertEquals(-CodeShare.user.userData!!.id_SubUser, CodeShare.user.userData!!.id_User)

        // The log is cleared so the GetSubUser POST can only come from the second SplashActivity,
        // which reaches MainActivity without any click.
        StubServer.requests.clear()
        val again = org.robolectric.Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppRun.next(again, MainActivity::class.java)
        assertTrue(StubServer.requests.any { it.startsWith("POST /api/droid/GetSubUser/") })
    }

    @Test
    fun demoSignsInToTheDemoGroup() {
        val splash = AppRun.start()
        AppRun.clickInDialog(R.id.Btn_GoDemo)
        val main = AppRun.next(splash, MainActivity::class.java)
        // isDemo returns 1 for the demo session, and the header marks the email with (demo).
        assertEquals(1, CodeShare.isDemo())
        val header = main.findViewById<View>(R.id.nav_view)
        assertTrue(header.findViewById<TextView>(R.id.UserEmail).text.endsWith("(demo)"))
    }

    @Test
    fun catalogModeOpensTheCatalog() {
        val splash = AppRun.start()
        AppRun.clickInDialog(R.id.Btn_GoCatalog)
        dialog().findViewById<EditText>(R.id.Txt_Email)!!.setText("owner@handypos.example")
        dialog().findViewById<EditText>(R.id.txt_UserPassw)!!.setText("owner1234")
        AppRun.clickInDialog(R.id.Btn_LogIn)
        AppRun.next(splash, CatalogActivity::class.java)
    }

    @Test
    fun drawerNavigatesAndLogsOut() {
        val main = AppRun.signInOwner("owner@handypos.example")
        main.findViewById<View>(R.id.Btn_GoClients).performClick()
        // Navigation finishes later, so the wait polls the current destination; the action bar
        // title then follows it.
        AppRun.waitFor { main.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.nav_EditClients }
        assertEquals(main.getString(R.string.Clients), main.supportActionBar!!.title.toString())

        main.findViewById<View>(R.id.Btn_LogOut).performClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming log out returns to SplashActivity with userData null and the group topic
        // unsubscribed.
        AppRun.next(main, SplashActivity::class.java)
        assertEquals(null, CodeShare.user.userData)
        assertTrue(!FirebaseMessaging.getInstance().topics.contains("Group_2"))
    }
}
