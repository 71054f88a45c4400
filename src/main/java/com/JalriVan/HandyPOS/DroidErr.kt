/*
 * Log or error entry holding a user id, area, message and severity level.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

data class DroidErr (
    @SerializedName("Id_User") val id_User: Long,
    val Area: String,
    val Message: String,
    val Severity: Int
)
