package com.JalriVan.HandyPOS

import com.github.mikephil.charting.data.Entry

data class SaleResumePerDayOrMonth(
    var DayOrMonth: Int,
    var IsDay: Boolean, /*indica si el grupo obedece a una venta diaria o mensual*/
    var CantInvoices: Int,
    var CantArt: Int,
    var Total: Double,
    var Descuentos: Double,
    var Tax: Double,
    var Costos: Double,
    var GastosEnvio: Double,
    var Total_Pagado: Double,
    val PayForm1: Int, /*cantidad de ventas consideran que el metodo de pago es uno de los dos principales*/
    val PayForm2: Int, /*cantidad de ventas consideran que el metodo de pago es uno de los dos principales*/
    val PayFormOthers: Int, /*cantidad de ventas cuyo metodo de pago no es ninguno de los dos principales*/
    var Denied: Double,
    var Pending: Double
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
                    CantInvoices = a.CantInvoices + b.CantInvoices,
                    CantArt = a.CantArt + b.CantArt,
                    Total = a.Total + b.Total,
                    Descuentos = a.Descuentos + b.Descuentos,
                    Tax = a.Tax + b.Tax,
                    Costos = a.Costos + b.Costos,
                    GastosEnvio = a.GastosEnvio + b.GastosEnvio,
                    Total_Pagado = a.Total_Pagado + b.Total_Pagado,
                    PayForm1 = a.PayForm1 + b.PayForm1,
                    PayForm2 = a.PayForm2 + b.PayForm2,
                    PayFormOthers = a.PayFormOthers + b.PayFormOthers,
                    Denied = a.Denied + b.Denied,
                    Pending = a.Pending + b.Pending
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
                    total += salesDirect.first { it.Month == i }.Total_Pagado
                } catch (ex: Exception) {
                }
                //ahora evaluo si tengo alguna venta eshop para ese mes
                try {
                    total += salesEshop.first { it.Month == i }.Total_Pagado
                } catch (ex: Exception) {
                }
                // E.g. month 3 with 100.0 direct and 50.5 eshop paid gives Entry(3f, 150.5f).
                array_Entry.add(Entry(i.toFloat(), total.toFloat()))
            }
            return array_Entry
        }
    }
}
