/*
 * Holds one report card's display settings: an image resource, a title, a report type and its
 * table, with a mutable column count (default 1) and width and height (default -1).
 */
package com.JalriVan.HandyPOS

data class ReportCardDataPeriod(val imageResource: Int,
                                val txt_Title: String,
                                val reportType: Int,
                                val tableReport: TableAndroid,
                                var columns: Int = 1,
                                var width: Int = -1,
                                var height: Int = -1
                                )
