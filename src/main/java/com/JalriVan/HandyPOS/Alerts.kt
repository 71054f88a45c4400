package com.JalriVan.HandyPOS

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * type 0 is an alert, any other value a message. A positive onClickGoToId is the destination the
 * alert opens, with data as "key|value" arguments or a URL.
 */
@Entity
data class Alerts(
    @PrimaryKey var id_Alert: Long,
    var msg: String,
    var type: Int,
    var onClickGoToId: Int,
    var data: String,
    var date: Date = Date(),
    var isRead: Boolean = false
) {
    companion object {
        /**
         * The second value is the alert with that id, or null when the list has none.
         */
        fun contains(list: List<Alerts>, id: Long): Pair<Boolean, Alerts?> {
            val alert = list.firstOrNull { a -> a.id_Alert == id }
            return Pair(alert != null, alert)
        }
    }
}
