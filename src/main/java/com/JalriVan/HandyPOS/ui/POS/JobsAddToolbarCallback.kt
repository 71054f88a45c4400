/*
 * Accepts the Boolean outcome and ignores it; calling it has no effect.
 */
package com.JalriVan.HandyPOS.ui.POS

object JobsAddToolbarCallback : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
    }
}
