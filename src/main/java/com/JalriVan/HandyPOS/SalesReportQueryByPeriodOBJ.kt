package com.JalriVan.HandyPOS

class SalesReportQueryByPeriodOBJ : ArrayList<SalesReportQueryByPeriod>() {

    companion object{
        // Returns the daily resume of the first period matching state and invoice type, or an empty list if none matches
        fun List<SalesReportQueryByPeriod>.getSales(state:Int, isEshopInvoices:Int): List<SalesReportQueryByPeriod.SaleResumePerDay> {
            return try {
                // first() throws when nothing matches. Only the first matching period is used, and
                // later duplicates are ignored.
                this.first { it.estado == state && it.isEshopInvoices == isEshopInvoices }.ResumePerPeriod
            }catch (_:Exception){ ArrayList() }

        }

        @JvmName("getSalesOf")
        fun getSales(list: List<SalesReportQueryByPeriod>, state:Int, isEshopInvoices:Int) = list.getSales(state, isEshopInvoices)
    }

}
