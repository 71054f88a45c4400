/*
 * Checks the Room product and alert stores through the repositories on MyDatabase.MyDB, using the
 * Robolectric application context. Each repository call either reports a list through a callback
 * or gives back work that the test joins. The helpers turn a callback into a blocking wait, so
 * each read sees the previous write.
 */
package com.JalriVan.HandyPOS

import java.util.Date
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Products and alerts in Room, through MyDatabase.MyDB as the app uses it.
@RunWith(RobolectricTestRunner::class)
class LocalDatabaseTest {
    /**
     * MyApp must hold the application context before any MyDatabase call. It is set before every
     * test because Robolectric gives each test a new application.
     */
    @Before
    fun context() = MyApp.setContext(RuntimeEnvironment.getApplication())

    private fun products(): List<ProductItem> {
        // The callback may run on another thread, so a future carries the list back. After 10
        // seconds, get throws a TimeoutException instead of hanging.
        val got = CompletableFuture<List<ProductItem>>()
        MyDatabase.MyDB.prodRepo.getAllProducts { got.complete(it) }
        return got.get(10, TimeUnit.SECONDS)
    }

    /**
     * Takes any repository call that ends in a list callback and returns that list, so one helper
     * serves insert, update and delete.
     */
    private fun alerts(call: ((List<Alerts>) -> Unit) -> Unit): List<Alerts> {
        val got = CompletableFuture<List<Alerts>>()
        call { got.complete(it) }
        return got.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun productsAreStoredReadUpdatedAndInvalidOnesDeleted() {
        val tea = ProductItem().apply {
            id_Prod = 5; nombre = "Tea"; codigo = "750100"; venta = 2.5; costo = 1.25; tax = 16.0
            usaCtrlExistencia = 1; descuento = 10.0; Id_Descuento = 3; fechaFin = Date(1709647629000)
            fechaUpd = Date(1709000000000); fechaIn = null; metadata = "{\"DeliveryFee\":1.0}"; destacar = 1
        }
        // The id of -1 marks this row for deleteInvalidProds to remove below.
        val draft = ProductItem().apply { id_Prod = -1; nombre = "draft" }
        runBlocking { MyDatabase.MyDB.prodRepo.addAll(listOf(tea, draft)).join() }
        val stored = products().single { it.id_Prod == 5L }
        // descuento2 is copied from the stored row, so the comparison ignores that field. Every
        // other field must round-trip, including the dates and the null fechaIn.
        assertEquals(tea.copy(descuento2 = stored.descuento2), stored)
        assertNull(stored.fechaIn)

        runBlocking {
            MyDatabase.MyDB.prodRepo.update(tea.copy(venta = 3.0, descuento = 0.0, fechaFin = null)).join()
            MyDatabase.MyDB.prodRepo.deleteInvalidProds().join()
        }
        val updated = products().single { it.id_Prod == 5L }
        assertEquals(3.0, updated.venta, 0.0)
        assertNull(updated.fechaFin)
        // the draft row (id -1) is gone, not only hidden by the listing
        assertNull(runBlocking(Dispatchers.IO) { MyDatabase.MyDB.getDB().productsDao().findByIdProd(-1) })
    }

    @Test
    fun alertsAreListedNewestFirstMarkedReadAndOldReadOnesDeleted() {
        val repo = MyDatabase.MyDB.alertsRepo
        val old = Alerts(1, "Quota", 0, R.id.nav_Reports, "GoToTab|3", Date(1700000000000))
        val recent = Alerts(2, "Welcome", 1, 0, "", Date(1800000000000))
        alerts { repo.insert(old, it) }
        // Each call hands back the whole list, so the second insert's result holds both alerts.
        // Sorting by date, newest first, puts id 2 first because its date is larger.
        val listed = alerts { repo.insert(recent, it) }.sortedWith(AlertsDateDescComparator())
        assertEquals(listOf(2L, 1L), listed.map { it.id_Alert })
        // contains gives whether an alert with id 1 is in the list, together with that alert.
        assertEquals(Pair(true, old), Alerts.contains(listed, 1))

        alerts { repo.update(old.copy(isRead = true), it) }
        // The cut-off date lies between the two alert dates. Only the old alert, now marked read,
        // is removed, and the unread recent one stays.
        val left = alerts { repo.deleteReadAnOlderThan(Date(1750000000000), true, it) }
        assertEquals(listOf(recent), left)
    }
}
