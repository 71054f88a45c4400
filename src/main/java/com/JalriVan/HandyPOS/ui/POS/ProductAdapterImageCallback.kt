/*
 * Records each image view it receives as the fragment's last selected image, replacing any earlier
 * one.
 */
package com.JalriVan.HandyPOS.ui.POS

import android.widget.ImageView
import kotlin.jvm.internal.Lambda

internal class ProductAdapterImageCallback(
    private val fragment: ProductsFragment
) : Lambda<Unit>(1), Function1<ImageView, Unit> {

    override fun invoke(it: ImageView) {
        fragment.lastImgSel = it
    }
}
