/*
 * Orders items by nombre after casting both to ProductItem, so any other type throws.
 */
package com.JalriVan.HandyPOS.ui.POS

import com.JalriVan.HandyPOS.ProductItem
import java.util.Comparator

class NombreComparator<T>: Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as ProductItem).nombre, (b as ProductItem).nombre)
}
