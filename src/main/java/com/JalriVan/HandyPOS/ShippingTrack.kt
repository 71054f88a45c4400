package com.JalriVan.HandyPOS

import java.util.Calendar
import java.util.Date

/**
 * Created and Updated default separately to construction time, so they may differ slightly.
 */
data class ShippingTrack (
    val Id_TrackingEshop: Long,
    val Id_FactEshop: Long,
    val TrackNumber: String,
    val CompanyName: String,
    val Status: Int,
    val Created: Date = Calendar.getInstance().time,
    val Updated: Date = Calendar.getInstance().time)
