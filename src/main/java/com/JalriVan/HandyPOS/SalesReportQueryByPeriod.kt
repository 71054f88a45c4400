package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.Extensions.Companion.round
import java.util.Date

data class SalesReportQueryByPeriod (
    val Estado : Int,
    val isEshopInvoices : Int,
    val Ini:Date,
    val End:Date,
    val ResumePerPeriod:List<SaleResumePerDay>,
    val ErrOrMsg:String
){
    data class SaleResumePerDay(
        val Fecha: Date,
        val CantInvoices: Int,
        val CantArt: Int,
        val Total: Double,
        val Descuentos: Double,
        val Tax: Double,
        val Costos: Double,
        val GastosEnvio: Double,
        val Total_Pagado:Double,
        val Denied:Double = 0.0,
        val Pending:Double = 0.0
    ){


        val profit: Double
            get() {
                val v = Total - Costos
                return v.round()
            }

        val netProfitMarginPercent: Double
            get() {
                // Margin on sales: Total 200 and Costos 150 give profit 50 and 25. A zero Total
                // yields NaN or Infinity here, not an exception.
                val v = profit / Total * 100
                return v.round()
            }

        val profitPercent: Double
            get() {
                // Markup on cost: the same profit 50 over Costos 150 gives 33.33 before rounding.
                val v = (profit / Costos) * 100
                return v.round()
            }


        /**
         * typeOfSale follows named arguments without a name, so it must be the tenth parameter.
         */
        fun toSaleResumePerDayM(typeOfSale:Int) =
            SaleResumePerDayM(Fecha = Fecha
                ,CantInvoices = CantInvoices
                ,CantArt = CantArt
                ,Total = Total
                ,Descuentos = Descuentos
                ,Tax = Tax
                ,Costos = Costos
                ,GastosEnvio = GastosEnvio
                ,Total_Pagado = Total_Pagado
                ,typeOfSale)


    }
}
