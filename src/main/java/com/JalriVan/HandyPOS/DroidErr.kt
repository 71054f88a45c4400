package com.JalriVan.HandyPOS

/**
 * ErrorLog sends 0 as Id_User when no user data is loaded.
 */
data class DroidErr (
    val Id_User: Long,
    val Area: String,
    val Message: String,
    val Severity: Int
)
