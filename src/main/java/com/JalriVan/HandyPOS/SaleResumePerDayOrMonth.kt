package com.JalriVan.HandyPOS

import com.github.mikephil.charting.data.Entry

data class SaleResumePerDayOrMonth(
    var DayOrMonth: Int,
    var IsDay: Boolean, /*indica si el grupo obedece a una venta diaria o mensual*/
    var cantInvoices: Int,
    var cantArt: Int,
    var total: Double,
    var descuentos: Double,
    var tax: Double,
    var costos: Double,
    var gastosEnvio: Double,
    var total_Pagado: Double,
    val payForm1: Int, /*cantidad de ventas consideran que el metodo de pago es uno de los dos principales*/
    val payForm2: Int, /*cantidad de ventas consideran que el metodo de pago es uno de los dos principales*/
    val payFormOthers: Int, /*cantidad de ventas cuyo metodo de pago no es ninguno de los dos principales*/
    var denied: Double,
    var pending: Double
) {
    companion object {
        /**
         * Keeps a's DayOrMonth and IsDay, ignores b's, and sums every count and amount, so merge
         * only entries of the same period.
         */
        fun mergeSales(a: SaleResumePerDayOrMonth, b: SaleResumePerDayOrMonth): SaleResumePerDayOrMonth {
            return try {
                SaleResumePerDayOrMonth(
                    DayOrMonth = a.DayOrMonth,
                    IsDay = a.IsDay,
                    cantInvoices = a.cantInvoices + b.cantInvoices,
                    cantArt = a.cantArt + b.cantArt,
                    total = a.total + b.total,
                    descuentos = a.descuentos + b.descuentos,
                    tax = a.tax + b.tax,
                    costos = a.costos + b.costos,
                    gastosEnvio = a.gastosEnvio + b.gastosEnvio,
                    total_Pagado = a.total_Pagado + b.total_Pagado,
                    payForm1 = a.payForm1 + b.payForm1,
                    payForm2 = a.payForm2 + b.payForm2,
                    payFormOthers = a.payFormOthers + b.payFormOthers,
                    denied = a.denied + b.denied,
                    pending = a.pending + b.pending
                )
            } catch (ex: java.lang.Exception) {
                // Fallback: DayOrMonth -1 with every count and amount at zero.
                SaleResumePerDayOrMonth(-1,false,0,0, 0.0,0.0,0.0,0.0,0.0,0.0,0,0,0,0.0,0.0
                )
            }
        }
        fun GetDataChartSaleInYear(
            salesDirect: List<SaleResumePerMonth>, salesEshop: List<SaleResumePerMonth>
        ): List<Entry> {
            val array_Entry = ArrayList<Entry>()
            //for para montar el data a graficar
            for (i in 1..12) {
                var total = 0.0 //suma de las ventas directas y electronicas
                try {
                    // first throws when no record matches this month, and the catch leaves total
                    // unchanged; if a month repeats, only its first record counts.
                    total += salesDirect.first { it.month == i }.total_Pagado
                } catch (ex: Exception) {
                }
                //ahora evaluo si tengo alguna venta eshop para ese mes
                try {
                    total += salesEshop.first { it.month == i }.total_Pagado
                } catch (ex: Exception) {
                }
                // E.g. month 3 with 100.0 direct and 50.5 eshop paid gives Entry(3f, 150.5f).
                array_Entry.add(Entry(i.toFloat(), total.toFloat()))
            }
            return array_Entry
        }
    }
}
