/*
 * Ignores its Boolean argument and reloads the adapter with the view model's current product list.
 */
package com.JalriVan.HandyPOS.ui.POS

import kotlin.jvm.internal.Lambda
import unnamed.ProductsViewModel

internal class ProductsCategoriesEditCallback(
    private val viewModelDelegate: Lazy<ProductsViewModel>
) : Lambda<Unit>(1), Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        val products = viewModelDelegate.value.model.value?.listOfProducts!!
        viewModelDelegate.value.model.value?.mAdapter?.updateList(products.value!!)
    }
}
