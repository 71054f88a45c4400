/*
 * Stores each ImageView it receives in the products fragment's lastImgSel, replacing the previous
 * one.
 */
package com.JalriVan.HandyPOS.ui.POS

import android.widget.ImageView

internal class CreateViewImageListener(
    private val productsFragment: ProductsFragment
) :
    (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        productsFragment.lastImgSel = it
    }
}
