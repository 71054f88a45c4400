/*
 * Declares the Room queries for the Alerts table, which AlertsDao_Impl carries out: a live list
 * that re-emits when the table changes, a one-off list, insert-or-replace, update and delete by
 * primary key, and a bulk delete by age and read state.
 */
package com.JalriVan.HandyPOS

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import java.util.Date

@Dao
interface AlertsDao {
    @Query("SELECT * FROM Alerts")
    fun getAll(): LiveData<List<Alerts>>

    @Query("SELECT * FROM Alerts")
    fun getAll2(): List<Alerts>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(alert: Alerts)

    @Update
    fun update(alert: Alerts)

    @Delete
    fun delete(alert: Alerts)

    /**
     * Removes rows dated strictly before date whose isRead equals the flag; passing true purges
     * old read alerts and leaves unread ones.
     */
    @Query("DELETE FROM Alerts WHERE date < :date AND isRead = :isRead")
    fun deleteReadAnOlderThan(date: Date, isRead: Boolean)

}
