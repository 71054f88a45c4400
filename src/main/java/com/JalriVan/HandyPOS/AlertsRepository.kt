/*
 * Keeps the alerts table in sync between the database and callers. allAlerts gives an observable
 * list straight from the DAO. Each insert, update or delete method runs its DAO call in a new
 * coroutine, then reads the full list again and hands it to the callback.
 */
package com.JalriVan.HandyPOS

import androidx.lifecycle.LiveData
import com.JalriVan.HandyPOS.MyDatabase.MyDB
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AlertsRepository(private val alertsDao: AlertsDao) :
    CoroutineScope by MainScope() {
    val allAlerts: LiveData<List<Alerts>> = alertsDao.getAll()

    /**
     * Replacing MainScope's context with plain Dispatchers.IO makes every launch here run on
     * background threads, with no shared parent job to cancel.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    fun getAllAlerts(myCallback: (List<Alerts>) -> Unit) {
        // The callback runs on an IO thread, so code that updates views must switch to the main
        // thread itself.
        CoroutineScope(coroutineContext).launch {
            myCallback(MyDB.getDB().alertsDao().getAll2())
        }
    }

    fun insert(alert: Alerts, myCallback: (List<Alerts>) -> Unit) {
        CoroutineScope(coroutineContext).launch {
            alertsDao.insert(alert)
            // The list is read after the insert finishes, so it already holds the new alert; the
            // same order holds in update, delete and deleteReadAnOlderThan.
            myCallback(MyDB.getDB().alertsDao().getAll2())
        }
    }

    fun update(alert: Alerts, myCallback: (List<Alerts>) -> Unit) {
        CoroutineScope(coroutineContext).launch {
            alertsDao.update(alert)
            myCallback(MyDB.getDB().alertsDao().getAll2())
        }
    }

    fun delete(alert: Alerts, myCallback: (List<Alerts>) -> Unit) {
        CoroutineScope(coroutineContext).launch {
            alertsDao.delete(alert)
            myCallback(MyDB.getDB().alertsDao().getAll2())
        }
    }

    fun deleteReadAnOlderThan(
        date: Date,
        isRead: Boolean,
        myCallback: (List<Alerts>) -> Unit
    ) {
        CoroutineScope(coroutineContext).launch {
            alertsDao.deleteReadAnOlderThan(date, isRead)
            myCallback(MyDB.getDB().alertsDao().getAll2())
        }
    }
}
