package com.JalriVan.HandyPOS

import java.util.Calendar

data class InvoicesSearch(
    var query: InvoiceDroidQuery ,
    var clientName:String,
    var list:MutableList<InvoiceDroid>,
    var searchDone:Boolean  )  {


    //Constructor and initialization
    constructor(): this(InvoiceDroidQuery(0,0,0,Calendar.getInstance().time, Calendar.getInstance().time)
        ,"",  mutableListOf<InvoiceDroid>(),false)


    /**
     * Sums cantArt over every invoice in list; an empty list gives 0.
     */
    fun getCountArticlesInAllInvoices(): Int {
        return list.sumOf { it.cantArt  }
    }
}
