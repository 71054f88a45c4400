package com.JalriVan.HandyPOS

/**
 * Every field has a default, so it can be built with no arguments.
 */
data class AppIni(
    val MinVersionAndroidApp: Int = 0,
    val MinVersionAndroidAppMandatory: Int = 0,
    val UnderMaintenance: Int = 0,
    val MaintenanceMsg: String = "",
    val UpdURL: String = "")
