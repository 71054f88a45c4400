package com.JalriVan.HandyPOS

/**
 * Display values for one report card; Base64Img holds the image as Base64 text.
 */
data class ReportCardData(val Txt_CalendarTitle:String ,
                          val Txt_CalendarText:String ,
                          val Txt_Title:String ,
                          val Txt_Price:String ,
                          val Base64Img:String ,
                          val reportType:Int )
