/*
 * Connection-result callback that ignores its flag and does nothing.
 */
package com.JalriVan.HandyPOS

object InitiatePurchaseConnectionCallback1:(Boolean) ->Unit {
    override fun invoke(p1: Boolean) {
    }
}
