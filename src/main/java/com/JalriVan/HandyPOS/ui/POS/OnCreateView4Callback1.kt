/*
 * Takes the Boolean passed in and does nothing, whether true or false.
 */
package com.JalriVan.HandyPOS.ui.POS

object OnCreateView4Callback1 : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
    }
}
