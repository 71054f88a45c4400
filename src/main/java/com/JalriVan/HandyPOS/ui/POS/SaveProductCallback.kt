/*
 * Receives the Boolean result and does nothing with it, either way.
 */
package com.JalriVan.HandyPOS.ui.POS

object SaveProductCallback : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
    }
}
