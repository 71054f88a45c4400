// The app's start (README): the replacement server, then SplashActivity launched in Robolectric;
// prints the texts on screen and saves target/start.png. Run alone: mvn -B test -Dtest=StartApp
package com.JalriVan.HandyPOS.stubs

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.content.Intent
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.SplashActivity
import org.robolectric.Shadows
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
class StartApp {
    @Test
    fun start() {
        StubServer.start()
        val splash = AppRun.start()
        println(AppRun.screenTexts(splash).joinToString("\n", "--- on screen ---\n"))
        AppRun.savePng(splash, File("target/start.png"))
        println("screen saved: target/start.png")
        // With -Dhandypos.google.email=<an owner's email> the run signs in as that owner
        if (System.getProperty("handypos.google.email") != null) {
            AppRun.clickInDialog(R.id.Btn_GoPOS)
            val main = AppRun.next(splash, MainActivity::class.java)
            AppRun.waitFor { CodeShare.listOfCategories.isNotEmpty() }
            println(AppRun.screenTexts(main).joinToString("\n", "--- signed in ---\n"))
            AppRun.savePng(main, File("target/main.png"))
            println("screen saved: target/main.png")
        }
    }
}

/** Running the app in Robolectric: waiting for its background work, reading and saving the screen. */
object AppRun {
    /** Runs the main looper until [done] holds (the app's calls run on background threads). */
    fun waitFor(seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Before each run: the server with its seed data, no session left from an earlier run, and the billing stand-in unpaid. */
    // The screens AppRun opened, closed before the next run so they stop observing shared state
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    fun fresh() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        // Background calls an earlier run left behind finish first, on that run's session
        val end = System.currentTimeMillis() + 400
        while (System.currentTimeMillis() < end) {
            runCatching { ShadowLooper.idleMainLooper() }
            Thread.sleep(20)
        }
        StubServer.start()
        StubServer.reset()
        StubServer.requests.clear()
        CodeShare.clearSession()
        // Room (MyDatabase.MyDB, one file for every group) outlives a run in this JVM: no products or
        // alerts are left from an earlier one. Deleted past Room, so the screens earlier runs left open aren't told.
        com.JalriVan.HandyPOS.MyApp.setContext(org.robolectric.RuntimeEnvironment.getApplication())
        com.JalriVan.HandyPOS.MyDatabase.MyDB.getDB().openHelper.writableDatabase.execSQL("DELETE FROM ProductItem")
        com.JalriVan.HandyPOS.MyDatabase.MyDB.getDB().openHelper.writableDatabase.execSQL("DELETE FROM Alerts")
        // FileProvider keeps the roots of an authority in a static cache, which would still hold an earlier run's files dir
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        System.clearProperty("handypos.google.email")
        com.android.billingclient.api.BillingClient.paid = null
        com.android.billingclient.api.BillingClient.purchases.clear()
    }

    /** SplashActivity launched (on [intent] if given), until its own first dialog shows. */
    fun start(intent: Intent? = null): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).also { opened.add(it) }.setup().get()
        waitFor { dialogOf(splash) != null }
        return splash
    }

    /** The showing dialog that [activity] opened; a screen finished earlier may still hold its own. */
    fun dialogOf(activity: Activity): android.app.Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && owner(it.context) === activity }

    private tailrec fun owner(c: android.content.Context): android.content.Context =
        if (c is Activity || c !is android.content.ContextWrapper) c else owner(c.baseContext)

    /** Clicks the item [id] of the popup menu on screen. */
    fun popupChoose(id: Int) {
        fun list(v: View): android.widget.ListView? = v as? android.widget.ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val lv = list(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        val pos = (0 until lv.adapter.count).first { (lv.adapter.getItem(it) as android.view.MenuItem).itemId == id }
        lv.performItemClick(lv.adapter.getView(pos, null, lv), pos, pos.toLong())
        ShadowLooper.idleMainLooper()
    }

    /** Clicks the view [id] of the dialog on top. */
    fun clickInDialog(id: Int) {
        ShadowDialog.getLatestDialog()!!.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Waits until [from] starts an activity, then launches that one. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        waitFor { intent = Shadows.shadowOf(from).nextStartedActivity; intent != null }
        check(intent!!.component!!.className == type.name) { "started ${intent!!.component}" }
        return Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()
    }

    /** The owner of [email] signs in with Google from the start and reaches the main screen. */
    fun signInOwner(email: String): MainActivity {
        System.setProperty("handypos.google.email", email)
        val splash = start()
        clickInDialog(R.id.Btn_GoPOS)
        return next(splash, MainActivity::class.java).also { waitFor { CodeShare.listOfCategories.isNotEmpty() } }
    }

    /** The shown texts of the activity and of its latest dialog, in screen order. */
    fun screenTexts(activity: Activity): List<String> =
        windows(activity).flatMap { texts(it) }

    private fun windows(activity: Activity): List<View> =
        listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)

    /** The shown texts under [v]. */
    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The activity with its dialog drawn on top, as a PNG. */
    fun savePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        root.draw(canvas)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { d ->
            canvas.save()
            canvas.translate((root.width - d.width) / 2f, (root.height - d.height) / 2f)
            d.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
