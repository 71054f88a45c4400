package com.JalriVan.HandyPOS

import java.util.Date

/**
 * FechaIni and FechaFin are java.util.Date, so they carry a time of day too.
 */
data class Discounts (
    val Id_Prod: Long,
    val Descuento: Double,
    val FechaIni: Date,
    val FechaFin: Date,
    val Extra: String,
    val Id_Group: Long
)
