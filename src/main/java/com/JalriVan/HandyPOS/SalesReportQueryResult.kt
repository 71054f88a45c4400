/*
 * Holds one sales report entry, mapped by Gson from keys such as "Estado" and "ReportType", with
 * per-month and per-day summaries. The companion functions take a list of these entries and pick
 * the first one whose Year, estado and isEshopInvoices match the arguments. From it they build a
 * SaleResumePerDayOrMonth for today, the week or the month, or sum the whole year. Every lookup
 * catches its own exceptions, so a missing entry or day gives a zero-filled result (or an empty
 * list) instead of an error. The extension functions at the end only forward to these
 * list-argument versions.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName
import java.util.Calendar

data class SalesReportQueryResult(
    @SerializedName("Estado") val estado: Int,
    val isEshopInvoices: Int,
    val Year: Int,
    @SerializedName("ReportType") val reportType: Int,
    val ResumePerMonth: List<SaleResumePerMonth>,
    val ResumePerDay: List<SaleResumePerDay>,
    val ErrOrMsg: String

) {

    companion object SalesExt {
        fun getTodaySale(lst: List<SalesReportQueryResult>, year: Int, estado: Int, isEshopInvoices: Int): SaleResumePerDayOrMonth {
            val dia = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

            return try {
                // This also requires a non-empty ResumePerDay, so an entry with no daily rows is
                // skipped in favour of a later match; if none matches, first throws
                // NoSuchElementException and the catch returns the zero record.
                val saleReport = lst.first { it.Year == year && it.estado == estado && it.isEshopInvoices == isEshopInvoices && it.ResumePerDay.size > 0 }
                // The day comes from the device clock, not from year. For example, on the 15th
                // this picks the row with day 15; if that day has no row, the zero record is
                // returned with day set to 15.
                val saleTodayReport = saleReport.ResumePerDay.first { it.day == dia }
                saleTodayReport.toSaleResumePerDayOrMonth
            } catch (e: Exception) {
                // The first argument keeps the requested day of month, so callers still see which
                // day was asked for.
                SaleResumePerDayOrMonth(dia, true, 0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0, 0, 0.0, 0.0)
            }

        }

        fun getThisWeekSale(lst: List<SalesReportQueryResult>, year: Int, estado: Int, isEshopInvoices: Int): SaleResumePerDayOrMonth {
            // Starts at zero, so a failed lookup returns this record unchanged.
            val mes = SaleResumePerDayOrMonth(0, true, 0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0, 0, 0.0, 0.0)

            try {
                val saleReport =lst.first { it.Year == year && it.estado == estado && it.isEshopInvoices == isEshopInvoices && it.ResumePerDay.size > 0 }
                // The sums run over every row in ResumePerDay, with no date filter, so the result
                // covers all days that entry carries.
                mes.cantArt = saleReport.ResumePerDay.sumOf { it.cantArt }
                mes.cantInvoices = saleReport.ResumePerDay.sumOf { it.cantInvoices }
                mes.costos = saleReport.ResumePerDay.sumOf { it.costos }
                mes.descuentos = saleReport.ResumePerDay.sumOf { it.descuentos }
                mes.gastosEnvio = saleReport.ResumePerDay.sumOf { it.gastosEnvio }
                mes.tax = saleReport.ResumePerDay.sumOf { it.tax }
                mes.total = saleReport.ResumePerDay.sumOf { it.total }
                mes.total_Pagado = saleReport.ResumePerDay.sumOf { it.total_Pagado }
                mes.denied = saleReport.ResumePerDay.sumOf { it.denied}
                mes.pending = saleReport.ResumePerDay.sumOf { it.pending }

            }catch (e:Exception){}

            return mes
        }
        fun getThisMonthSale(lst: List<SalesReportQueryResult>, year: Int, estado: Int, isEshopInvoices: Int): SaleResumePerDayOrMonth {
            val mes = SaleResumePerDayOrMonth(0,false, 0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0, 0, 0.0, 0.0)

            try {
                // Calendar.MONTH is zero-based, so March gives 2, and the filter below compares
                // against 3.
                val mesActual = Calendar.getInstance().get(Calendar.MONTH)
                // Unlike the daily functions, this does not require ResumePerDay to be non-empty.
                val saleReport = lst.first { it.Year == year && it.estado == estado && it.isEshopInvoices == isEshopInvoices }
                // filter rather than first means duplicate rows for the month are added together,
                // and no row gives zeros without any exception.
                val saleMonthReport = saleReport.ResumePerMonth.filter { it.month == mesActual + 1 }


                mes.cantArt = saleMonthReport.sumOf { it.cantArt}
                mes.cantInvoices = saleMonthReport.sumOf { it.cantInvoices }
                mes.costos = saleMonthReport.sumOf { it.costos }
                mes.descuentos = saleMonthReport.sumOf { it.descuentos }
                mes.gastosEnvio = saleMonthReport.sumOf { it.gastosEnvio}
                mes.tax = saleMonthReport.sumOf { it.tax }
                mes.total = saleMonthReport.sumOf { it.total }
                mes.total_Pagado = saleMonthReport.sumOf { it.total_Pagado}
                mes.denied = saleMonthReport.sumOf { it.denied}
                mes.pending = saleMonthReport.sumOf { it.pending }

            }catch (e:Exception){}

            return mes
        }

        fun getThisYearSale(lst: List<SalesReportQueryResult>, year: Int, estado: Int, isEshopInvoices: Int): SaleResumePerDayOrMonth {
            val mes = SaleResumePerDayOrMonth(0,false, 0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0, 0, 0.0, 0.0)

            try {
                val saleReport =lst.first { it.Year == year && it.estado == estado && it.isEshopInvoices == isEshopInvoices }
                // Adds up every month row in the entry, giving the year-to-date total for whatever
                // months it holds.
                mes.cantArt = saleReport.ResumePerMonth.sumOf { it.cantArt }
                mes.cantInvoices = saleReport.ResumePerMonth.sumOf { it.cantInvoices }
                mes.costos = saleReport.ResumePerMonth.sumOf { it.costos }
                mes.descuentos = saleReport.ResumePerMonth.sumOf { it.descuentos }
                mes.gastosEnvio = saleReport.ResumePerMonth.sumOf { it.gastosEnvio }
                mes.tax = saleReport.ResumePerMonth.sumOf { it.tax }
                mes.total = saleReport.ResumePerMonth.sumOf { it.total }
                mes.total_Pagado = saleReport.ResumePerMonth.sumOf { it.total_Pagado }
                mes.denied = saleReport.ResumePerMonth.sumOf { it.denied}
                mes.pending = saleReport.ResumePerMonth.sumOf { it.pending }

            }catch (e:Exception){}

            return mes
        }

        fun getThisYearSalePerMonth(lst: List<SalesReportQueryResult>, year: Int, estado: Int, isEshopInvoices: Int):List<SaleResumePerMonth> {
            var mes: List<SaleResumePerMonth> = mutableListOf()

            try {
                val saleReport =lst.first { it.Year == year && it.estado == estado && it.isEshopInvoices == isEshopInvoices }
                // Returns the entry's own list, not a copy; if nothing matches, the empty list
                // made above is returned.
                mes = saleReport.ResumePerMonth
            }catch (e:Exception){}

            return mes
        }

        /**
         * Each extension compiles to a static method taking the list first, which is the same JVM
         * signature as the list-argument version, so the distinct JvmName keeps the two from
         * clashing.
         */
        @JvmName("getTodaySaleOf")
        fun List<SalesReportQueryResult>.getTodaySale(year: Int, estado: Int, isEshopInvoices: Int) = getTodaySale(this, year, estado, isEshopInvoices)

        @JvmName("getThisWeekSaleOf")
        fun List<SalesReportQueryResult>.getThisWeekSale(year: Int, estado: Int, isEshopInvoices: Int) = getThisWeekSale(this, year, estado, isEshopInvoices)

        @JvmName("getThisMonthSaleOf")
        fun List<SalesReportQueryResult>.getThisMonthSale(year: Int, estado: Int, isEshopInvoices: Int) = getThisMonthSale(this, year, estado, isEshopInvoices)

        @JvmName("getThisYearSaleOf")
        fun List<SalesReportQueryResult>.getThisYearSale(year: Int, estado: Int, isEshopInvoices: Int) = getThisYearSale(this, year, estado, isEshopInvoices)

        @JvmName("getThisYearSalePerMonthOf")
        fun List<SalesReportQueryResult>.getThisYearSalePerMonth(year: Int, estado: Int, isEshopInvoices: Int) = getThisYearSalePerMonth(this, year, estado, isEshopInvoices)
    }
}
