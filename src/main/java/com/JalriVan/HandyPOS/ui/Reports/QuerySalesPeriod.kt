/*
 * Holds the date range of a sales query together with its results, which start empty.
 */
package com.JalriVan.HandyPOS.ui.Reports

import com.JalriVan.HandyPOS.SalesReportQueryByPeriod
import java.util.ArrayList
import java.util.Date

data class QuerySalesPeriod(var startDate: Date, var endDate : Date, var sales: List<SalesReportQueryByPeriod> = ArrayList())
