/*
 * A product reload result handler that ignores the flag and the list.
 */
package com.JalriVan.HandyPOS

internal object ReloadProductsResultHandler : (Pair<Boolean,List<ProductItem>>) -> Unit {
    override fun invoke(p0: Pair<Boolean,List<ProductItem>>) {
    }
}
