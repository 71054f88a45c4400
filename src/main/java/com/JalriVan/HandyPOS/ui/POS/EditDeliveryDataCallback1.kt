/*
 * Accepts the Boolean outcome and ignores it; calling it has no effect.
 */
package com.JalriVan.HandyPOS.ui.POS

object EditDeliveryDataCallback1 : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
    }
}
