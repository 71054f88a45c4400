/*
 * Holds one day's sales summary read from JSON by Gson and turns it into the
 * SaleResumePerDayOrMonth shape through a computed property.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

data class SaleResumePerDay(
    @SerializedName("Day") val day: Int,
    @SerializedName("CantInvoices") val cantInvoices: Int,
    @SerializedName("CantArt") val cantArt: Int,
    @SerializedName("Total") val total: Double,
    @SerializedName("Descuentos") val descuentos: Double,
    @SerializedName("Tax") val tax: Double,
    @SerializedName("Costos") val costos: Double,
    @SerializedName("GastosEnvio") val gastosEnvio: Double,
    @SerializedName("Total_Pagado") val total_Pagado: Double,
    @SerializedName("PayForm1") val payForm1: Int,
    @SerializedName("PayForm2") val payForm2: Int,
    @SerializedName("PayFormOthers") val payFormOthers: Int,
    @SerializedName("Denied") val denied: Double,
    @SerializedName("Pending") val pending: Double
    ) {
    /**
     * Builds a new object on every access, passing the literal true right after day and every
     * other field in declaration order, so this argument list must follow the constructor's
     * parameter order.
     */
    val toSaleResumePerDayOrMonth : SaleResumePerDayOrMonth
    get() = SaleResumePerDayOrMonth(this.day, true ,this.cantInvoices,this.cantArt,
                                    this.total, this.descuentos, tax, this.costos, this.gastosEnvio,
                                    this.total_Pagado, this.payForm1, this.payForm2, payFormOthers,
                                    this.denied, this.pending)
}
