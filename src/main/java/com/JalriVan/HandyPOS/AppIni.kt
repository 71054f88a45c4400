/*
 * Holds startup settings read by Gson: minimum app versions, a maintenance flag and message, and
 * an update link.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

data class AppIni(
    @SerializedName("MinVersionAndroidApp") val minVersionAndroidApp: Int = 0,
    @SerializedName("MinVersionAndroidAppMandatory") val minVersionAndroidAppMandatory: Int = 0,
    val UnderMaintenance: Int = 0,
    val MaintenanceMsg: String = "",
    @SerializedName("UpdURL") val updURL: String = "")
