/*
 * Purchase-update callback that ignores its flag and does nothing.
 */
package com.JalriVan.HandyPOS

object PurchasesUpdatedEmptyCallback:(Boolean) ->Unit {
    override fun invoke(p1: Boolean) {
    }

}
