/*
 * Takes the Boolean passed in and does nothing, whether true or false.
 */
package com.JalriVan.HandyPOS.ui.POS

object OnCreateView7Callback : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
    }
}
