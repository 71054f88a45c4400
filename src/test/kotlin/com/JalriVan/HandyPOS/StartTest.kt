/*
 * Checks the splash screen against a running stub server. With the default served config it lists
 * the four initial modes. With a config file swapped in through the stub.ini property that turns
 * UnderMaintenance on, it shows the maintenance message instead of those modes.
 */
package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.stubs.AppRun
import com.JalriVan.HandyPOS.stubs.StubServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Only the stub server is started here, with no AppRun.fresh().
     */
    @Before
    fun server() = StubServer.start()

    @After
    fun config() {
        System.clearProperty("stub.ini")
    }

    @Test
    fun startShowsTheInitialModeWithTheServedConfig() {
        val splash = AppRun.start()
        // 8 is the default config's MinVersionAndroidApp, read into the shared start-up state.
        assertEquals(8, CodeShare.appOnStartStateAndSetting.minVersionAndroidApp)
        val texts = AppRun.screenTexts(splash)
        for (choice in listOf(R.string.InitialModeOwner, R.string.InitialModeUser, R.string.InitialModeDemo, R.string.InitialModeCatalog))
            assertTrue(texts.contains(splash.getString(choice)))
    }

    @Test
    fun configUnderMaintenanceShowsItsMessage() {
        val ini = File.createTempFile("ini", ".json")
        // The whole config is replaced, with UnderMaintenance set to 1 and a message of its own.
        ini.writeText("""{"MinVersionAndroidApp":8,"MinVersionAndroidAppMandatory":0,"UnderMaintenance":1,"MaintenanceMsg":"Back at noon","UpdURL":""}""")
        System.setProperty("stub.ini", ini.path)
        val splash = AppRun.start()
        val texts = AppRun.screenTexts(splash)
        assertTrue(texts.contains("Back at noon"))
        // Under maintenance, the owner choice is not offered.
        assertTrue(!texts.contains(splash.getString(R.string.InitialModeOwner)))
    }
}
