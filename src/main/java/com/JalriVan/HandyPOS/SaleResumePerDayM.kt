/*
 * Holds a dated sales summary and derives rounded profit figures from its total and costs.
 */
package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.Extensions.Companion.round
import java.util.Date

data class SaleResumePerDayM(
    val fecha: Date,
    val cantInvoices: Int,
    val cantArt: Int,
    val total: Double,
    val descuentos: Double,
    val tax: Double,
    val costos: Double,
    val gastosEnvio: Double,
    val total_Pagado: Double,
    val typeOfSale: Int) {

    val profit: Double
        get() = (total - costos).round()

    /**
     * Profit is divided by total, so with total 200 and costos 150 the result is 50 / 200 * 100 =
     * 25.0.
     */
    val netProfitMarginPercent: Double
        get() = (profit / total * 100).round()

    /**
     * Markup over cost: the same 50 profit on costos 150 gives about 33.33 before rounding.
     */
    val profitPercent: Double
        get() = (profit / costos * 100).round()

}
