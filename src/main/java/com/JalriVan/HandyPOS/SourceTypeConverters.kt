/*
 * Room uses these converters to store Date fields as Long columns and read them back, with null
 * mapping to null.
 */
package com.JalriVan.HandyPOS

import androidx.room.TypeConverter
import java.util.Date

class SourceTypeConverters {
    // Date <-> epoch milliseconds
    @TypeConverter
    fun fromSource(source: Date?): Long? {
        return source?.time
    }

    @TypeConverter
    fun toSource(source: Long?): Date? {
        return source?.let { Date(it) }
    }


}
