/*
 * Describes one chart card: its title, type code, legend labels and data, which is either up to
 * two Entry series or pie entries with their titles; lists that are not used default to empty.
 */
package com.JalriVan.HandyPOS

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry

data class ReportCardDataChart(val txt_Title:String , val chartType:Int , val entriesOrData:List<Entry>  = mutableListOf<Entry>() , val pieTitles:MutableList<String>  = mutableListOf<String>() , val leyendLineX:String , val leyendTitleX: String , val pieEntriesOrData:MutableList<PieEntry>  = mutableListOf<PieEntry>() , val entriesOrData2:List<Entry>  = mutableListOf<Entry>() , val leyendLineX2:String = "" )
