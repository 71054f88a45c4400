package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

/**
 * The toSaleResumePerDayOrMonth getter builds a new resume on every access, using Month as
 * DayOrMonth with IsDay false and copying the other fields in order.
 */
data class SaleResumePerMonth(
    @SerializedName("Month") val month: Int,
    @SerializedName("CantInvoices") val cantInvoices: Int,
    @SerializedName("CantArt") val cantArt: Int,
    @SerializedName("Total") val total: Double,
    @SerializedName("Descuentos") val descuentos: Double,
    @SerializedName("Tax") val tax: Double,
    @SerializedName("Costos") val costos: Double,
    @SerializedName("GastosEnvio") val gastosEnvio: Double,
    @SerializedName("Total_Pagado") val total_Pagado: Double,
    @SerializedName("PayForm1") val payForm1: Int, /*cantidad de ventas consideran que el metodo de pago es uno de los dos principales*/
    @SerializedName("PayForm2") val payForm2: Int, /*cantidad de ventas consideran que el metodo de pago es uno de los dos principales*/
    @SerializedName("PayFormOthers") val payFormOthers: Int, /*cantidad de ventas que no coinciden con el metodo de  msu formas	 de pagos mas usados*/
    @SerializedName("Denied") val denied: Double,
    @SerializedName("Pending") val pending: Double
) {
    //propiedad que fabrica un objeto SaleResumePerDayOrMonth desde el actual objeto SaleResumePerMonth
    val toSaleResumePerDayOrMonth get() = SaleResumePerDayOrMonth(
        month,IsDay = false,cantInvoices,cantArt,total,descuentos,tax,costos,gastosEnvio,total_Pagado,payForm1,payForm2,payFormOthers,denied,pending
    )
}
