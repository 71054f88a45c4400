package com.JalriVan.HandyPOS

import java.util.Date

class SourceTypeConverters {
    // Date <-> epoch milliseconds
    fun fromSource(source: Date): Long? {
        return source.time
    }

    /**
     * Inverse of fromSource: epoch milliseconds map back to the same instant.
     */
    fun toSource(source: Long): Date {
        return Date(source)
    }


}
