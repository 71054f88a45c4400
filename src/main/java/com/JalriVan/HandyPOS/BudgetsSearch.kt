/*
 * Holds one budget search: its query, a client name, the budgets found and whether the search has
 * run. The empty constructor sets zero ids, both dates to now, an empty list and false.
 */
package com.JalriVan.HandyPOS

import java.util.Calendar

data class BudgetsSearch(var query: InvoiceDroidQuery , var clientName: String, var list: MutableList<BudgetDroid>, var searchDone: Boolean) {
    constructor(): this(
        InvoiceDroidQuery(0, 0, 0, Calendar.getInstance().time,Calendar.getInstance().time),
        "",
        mutableListOf<BudgetDroid>(), false
    )

    /**
     * Adds up cantArt over list, so an empty list gives 0.
     */
    fun getCountArticlesInAllInvoices() : Int {
        var cantTot = 0
        list.forEach {
            cantTot += it.cantArt
        }
        return cantTot
    }
}
