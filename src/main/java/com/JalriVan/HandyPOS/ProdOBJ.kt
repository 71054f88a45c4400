/*
 * Gives a concrete ArrayList type for ProductItem. Each override only forwards to the superclass,
 * so removeAt throws IndexOutOfBoundsException for an index outside 0 until size, as ArrayList
 * does.
 */
package com.JalriVan.HandyPOS

class ProdOBJ: ArrayList<ProductItem>() {
    override fun contains(element: ProductItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: ProductItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ProductItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ProductItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): ProductItem {
        return super.removeAt(index)
    }


}
