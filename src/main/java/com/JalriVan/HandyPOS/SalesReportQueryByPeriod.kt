/*
 * Models a Gson-parsed sales report in which each period entry carries a state code, an
 * invoice-type flag, a date range, a message and its per-day resumes. Each day derives profit, net
 * margin and markup from its total and costs on every read. A day can also be copied into
 * SaleResumePerDayM tagged with a sale type, which is the form the chart builder consumes.
 */
package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.Extensions.Companion.round
import com.google.gson.annotations.SerializedName
import java.util.Date

data class SalesReportQueryByPeriod (
    @SerializedName("Estado") val estado : Int,
    val isEshopInvoices : Int,
    val Ini:Date,
    val End:Date,
    val ResumePerPeriod:List<SaleResumePerDay>,
    val ErrOrMsg:String
){
    data class SaleResumePerDay(
        @SerializedName("Fecha") val fecha: Date,
        @SerializedName("CantInvoices") val cantInvoices: Int,
        @SerializedName("CantArt") val cantArt: Int,
        @SerializedName("Total") val total: Double,
        @SerializedName("Descuentos") val descuentos: Double,
        @SerializedName("Tax") val tax: Double,
        @SerializedName("Costos") val costos: Double,
        @SerializedName("GastosEnvio") val gastosEnvio: Double,
        @SerializedName("Total_Pagado") val total_Pagado:Double,
        @SerializedName("Denied") val denied:Double = 0.0,
        @SerializedName("Pending") val pending:Double = 0.0
    ){


        val profit: Double
            get() {
                val v = total - costos
                return v.round()
            }

        /**
         * Margin is profit over revenue; for example, total 200 and costos 150 give profit 50, so
         * 50 / 200 * 100 = 25 before rounding.
         */
        val netProfitMarginPercent: Double
            get() {
                val v = profit / total * 100
                return v.round()
            }

        /**
         * Markup is profit over cost; with the same 200 and 150 this gives 50 / 150 * 100 ≈ 33.33
         * before rounding.
         */
        val profitPercent: Double
            get() {
                val v = (profit / costos) * 100
                return v.round()
            }


        /**
         * Copies every field except denied and pending, and passes typeOfSale positionally as the
         * last argument.
         */
        fun toSaleResumePerDayM(typeOfSale:Int) =
            SaleResumePerDayM(fecha = fecha
                ,cantInvoices = cantInvoices
                ,cantArt = cantArt
                ,total = total
                ,descuentos = descuentos
                ,tax = tax
                ,costos = costos
                ,gastosEnvio = gastosEnvio
                ,total_Pagado = total_Pagado
                ,typeOfSale)


    }
}
