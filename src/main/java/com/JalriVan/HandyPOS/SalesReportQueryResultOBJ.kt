/*
 * A named ArrayList of SalesReportQueryResult entries; its overrides only call the ArrayList
 * versions, so it behaves as a plain list and can be passed to the companion's lookup functions.
 */
package com.JalriVan.HandyPOS

class SalesReportQueryResultOBJ : ArrayList<SalesReportQueryResult>(){
    public override fun contains(element: SalesReportQueryResult): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    public override fun indexOf(element: SalesReportQueryResult): Int {
        return super.indexOf(element)
    }

    public override fun lastIndexOf(element: SalesReportQueryResult): Int {
        return super.lastIndexOf(element)
    }

    public override fun remove(element: SalesReportQueryResult): Boolean {
        return super.remove(element)
    }

    public override fun removeAt(index: Int): SalesReportQueryResult {
        return super.removeAt(index)
    }
}
