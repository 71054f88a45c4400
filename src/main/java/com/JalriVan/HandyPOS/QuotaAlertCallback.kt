/*
 * Quota alert callback that ignores its flag and does nothing.
 */
package com.JalriVan.HandyPOS

object QuotaAlertCallback:(Boolean) ->Unit {
    override fun invoke(p1: Boolean) {
    }
}
