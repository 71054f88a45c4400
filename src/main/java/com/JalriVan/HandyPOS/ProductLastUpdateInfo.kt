/*
 * Stores a product's last update time and measures seconds elapsed since it.
 */
package com.JalriVan.HandyPOS

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import java.util.concurrent.TimeUnit

@Entity(tableName = "ProductLastUpdate")
data class ProductLastUpdateInfo(
    @PrimaryKey var id_Prod: Long,
    @ColumnInfo(name = "LastUpdates") var LastUpdate: Date

) {
    /**
     * Truncates to whole seconds: 1999 ms gives 1, and a future LastUpdate gives a negative count.
     */
    fun secondsBetween(): Long {
        val endTime = Date().time -LastUpdate.time
        return TimeUnit.MILLISECONDS.toSeconds(endTime)


    }
}
