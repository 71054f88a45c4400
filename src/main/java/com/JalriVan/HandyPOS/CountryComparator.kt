/*
 * Orders Countries items ascending by country; a null item throws.
 */
package com.JalriVan.HandyPOS

class CountryComparator<T : Countries?> : Comparator<T> {
    override fun compare(first: T, second: T): Int =
        compareValues(first!!.country, second!!.country)
}
