/*
 * Holds the texts, Base64 image string and integer type code that describe one report card.
 */
package com.JalriVan.HandyPOS

data class ReportCardData(val txt_CalendarTitle:String ,
                          val txt_CalendarText:String ,
                          val txt_Title:String ,
                          val txt_Price:String ,
                          val Base64Img:String ,
                          val reportType:Int )
