/*
 * Holds one shipment tracking record whose JSON keys are set by Gson's SerializedName. Created and
 * Updated default to the current time when a constructor call omits them.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

data class ShippingTrack (
    @SerializedName("Id_TrackingEshop") val id_TrackingEshop: Long,
    @SerializedName("Id_FactEshop") val id_FactEshop: Long,
    @SerializedName("TrackNumber") val trackNumber: String,
    @SerializedName("CompanyName") val companyName: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("Created") val created: Date = Calendar.getInstance().time,
    @SerializedName("Updated") val updated: Date = Calendar.getInstance().time)
