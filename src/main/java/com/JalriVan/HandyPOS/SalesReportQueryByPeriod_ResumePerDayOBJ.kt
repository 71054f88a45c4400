/*
 * Works on lists of per-day sales resumes: it averages the derived margin and markup percentages,
 * tags days with a sale type, and turns tagged days into two chart series plus x-axis labels. The
 * chart builder expects SaleResumePerDayM records, such as those produced by toSaleResumePerDayM.
 * The @JvmName wrappers take the list as an ordinary parameter, so they can be called without
 * extension syntax.
 */
package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.Extensions.Companion.round
import com.github.mikephil.charting.data.Entry
import java.util.Calendar

class SalesReportQueryByPeriod_ResumePerDayOBJ : ArrayList<SalesReportQueryByPeriod.SaleResumePerDay>() {
    companion object{

        fun List<SalesReportQueryByPeriod.SaleResumePerDay>.getNetProfitMargin_Average(): Double {
            if (this.size > 0) {

                try {
                    // Every day counts equally, whatever its sales; for example, margins of 10 and
                    // 30 average to 20 even if one day sold far more.
                    val ml =  this.map{ it.netProfitMarginPercent }.average().round();
                    return ml;
                } catch (_: Exception) {
                }

            }
            return 0.0
        }

        fun List<SalesReportQueryByPeriod.SaleResumePerDay>.getProfitPercent_Average(): Double {
            if (this.size > 0) {

                try {
                    val ml =  this.map{ it.profitPercent }.average().round();
                    return ml;
                } catch (_: Exception) {
                }

            }
            return 0.0
        }

        fun List<SalesReportQueryByPeriod.SaleResumePerDay>.toSaleResumePerDayM(typeOfSale:Int):List<SaleResumePerDayM>{
            val list = mutableListOf<SaleResumePerDayM>()
            if (this.size>0){

                for (item in this)
                    list.add(item.toSaleResumePerDayM(typeOfSale))

            }
            return list
        }

        /**
         * Labels are appended to xTitles, so label i lines up with x index i only if the list
         * starts empty.
         */
        fun List<SaleResumePerDayM>.getDataChartSaleDaysByMonth(
            xTitles: MutableList<String>
        ): Pair<List<Entry>, List<Entry>> {
            val dataVal1 = mutableListOf<Entry>()
            val dataVal2 = mutableListOf<Entry>()
            var xIndex = 0
            var oldMonth = -1

            // Day and month are read in the default time zone of this Calendar instance.
            val calendar = Calendar.getInstance()

            // Sorting by date makes indices and labels run chronologically across both sale types.
            val list = this.sortedBy { it.fecha }

            for (item in list) {

                calendar.time = item.fecha
                // Calendar.MONTH is zero-based, so adding 1 yields 1–12.
                val month = calendar.get(Calendar.MONTH)+1
                val day = calendar.get(Calendar.DAY_OF_MONTH)


                // A record whose typeOfSale is neither 0 nor 1 still takes an index and a label
                // but adds no point.
                when(item.typeOfSale)
                {
                    0-> dataVal1.add(Entry(
                        xIndex.toFloat()
                        ,item.total_Pagado.toFloat()
                    ))
                    1 -> dataVal2.add(Entry(
                        xIndex.toFloat()
                        ,item.total_Pagado.toFloat()
                    ))

                }

                // The month is shown only on the first label of each month
                if (oldMonth != month) {
                    // Because oldMonth starts at -1, the first label always shows the month; for
                    // example, 30 Jan, 31 Jan and 1 Feb give "30/1", "31" and "1/2".
                    xTitles.add("$day/$month")
                    oldMonth = month
                } else
                    xTitles.add("$day")
                xIndex++
            }
            return Pair(dataVal1, dataVal2)
        }

        @JvmName("getNetProfitMargin_AverageOf")
        fun getNetProfitMargin_Average(list: List<SalesReportQueryByPeriod.SaleResumePerDay>) = list.getNetProfitMargin_Average()

        @JvmName("getProfitPercent_AverageOf")
        fun getProfitPercent_Average(list: List<SalesReportQueryByPeriod.SaleResumePerDay>) = list.getProfitPercent_Average()

        @JvmName("getDataChartSaleDaysByMonthOf")
        fun getDataChartSaleDaysByMonth(list: List<SaleResumePerDayM>, xTitles: MutableList<String>) = list.getDataChartSaleDaysByMonth(xTitles)
    }

}
