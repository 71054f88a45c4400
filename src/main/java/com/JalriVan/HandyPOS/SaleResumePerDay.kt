package com.JalriVan.HandyPOS

data class SaleResumePerDay(
    val Day: Int,
    val CantInvoices: Int,
    val CantArt: Int,
    val Total: Double,
    val Descuentos: Double,
    val Tax: Double,
    val Costos: Double,
    val GastosEnvio: Double,
    val Total_Pagado: Double,
    val PayForm1: Int,
    val PayForm2: Int,
    val PayFormOthers: Int,
    val Denied: Double,
    val Pending: Double
    ) {
    /**
     * A getter, so every read builds a new SaleResumePerDayOrMonth. It passes true after Day, then
     * the other fields in declared order.
     */
    val toSaleResumePerDayOrMonth : SaleResumePerDayOrMonth
    get() = SaleResumePerDayOrMonth(this.Day, true ,this.CantInvoices,this.CantArt,
                                    this.Total, this.Descuentos, Tax, this.Costos, this.GastosEnvio,
                                    this.Total_Pagado, this.PayForm1, this.PayForm2, PayFormOthers,
                                    this.Denied, this.Pending)
}
