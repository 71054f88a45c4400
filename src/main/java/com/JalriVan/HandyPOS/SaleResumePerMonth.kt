package com.JalriVan.HandyPOS

/**
 * The toSaleResumePerDayOrMonth getter builds a new resume on every access, using Month as
 * DayOrMonth with IsDay false and copying the other fields in order.
 */
data class SaleResumePerMonth(
    val Month: Int,
    val CantInvoices: Int,
    val CantArt: Int,
    val Total: Double,
    val Descuentos: Double,
    val Tax: Double,
    val Costos: Double,
    val GastosEnvio: Double,
    val Total_Pagado: Double,
    val PayForm1: Int, /*cantidad de ventas consideran que el metodo de pago es uno de los dos principales*/
    val PayForm2: Int, /*cantidad de ventas consideran que el metodo de pago es uno de los dos principales*/
    val PayFormOthers: Int, /*cantidad de ventas que no coinciden con el metodo de  msu formas	 de pagos mas usados*/
    val Denied: Double,
    val Pending: Double
) {
    //propiedad que fabrica un objeto SaleResumePerDayOrMonth desde el actual objeto SaleResumePerMonth
    val toSaleResumePerDayOrMonth get() = SaleResumePerDayOrMonth(
        Month,IsDay = false,CantInvoices,CantArt,Total,Descuentos,Tax,Costos,GastosEnvio,Total_Pagado,PayForm1,PayForm2,PayFormOthers,Denied,Pending
    )
}
