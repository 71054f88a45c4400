/*
 * Stores every ImageView passed in into the fragment's lastImgSel, so the fragment keeps only the
 * latest one.
 */
package com.JalriVan.HandyPOS.ui.POS

import android.widget.ImageView
import kotlin.jvm.internal.Lambda

internal class ProductImageSelectCallback(
    private val fragment: ProductsFragment
) : Lambda<Unit>(1), Function1<ImageView, Unit> {

    override fun invoke(it: ImageView) {
        fragment.lastImgSel = it
    }
}
