/*
 * A mutable list of InvoiceDroid records; remove_2 returns the removed invoice.
 */
package com.JalriVan.HandyPOS

class InvoiceDroidOBJ : ArrayList<InvoiceDroid>() {

    fun remove_2(position: Int): InvoiceDroid {

        return removeAt(position)

    }

}
