/*
 * A list of ProductsInSale whose overrides simply defer to ArrayList behaviour.
 */
package com.JalriVan.HandyPOS

class ProdsSaleOBJ : ArrayList<ProductsInSale>() {

    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): ProductsInSale {
        return super.removeAt(index)
    }
}
