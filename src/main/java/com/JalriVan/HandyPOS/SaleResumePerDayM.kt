package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.Extensions.Companion.round
import java.util.Date

data class SaleResumePerDayM(
    val Fecha: Date,
    val CantInvoices: Int,
    val CantArt: Int,
    val Total: Double,
    val Descuentos: Double,
    val Tax: Double,
    val Costos: Double,
    val GastosEnvio: Double,
    val Total_Pagado: Double,
    val typeOfSale: Int) {

    val profit: Double
        get() = (Total - Costos).round()

    /**
     * With Total 200 and Costos 150 this is 50/200*100 = 25. A zero Total yields NaN or infinity.
     */
    val netProfitMarginPercent: Double
        get() = (profit / Total * 100).round()

    /**
     * A zero Costos also divides by zero.
     */
    val profitPercent: Double
        get() = (profit / Costos * 100).round()

}
