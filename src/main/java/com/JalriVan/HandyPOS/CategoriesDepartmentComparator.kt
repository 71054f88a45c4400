/*
 * Orders categories by their departamento value, ascending.
 */
package com.JalriVan.HandyPOS

class CategoriesDepartmentComparator: Comparator<Categories> {
    override fun compare(o1: Categories, o2: Categories): Int= compareValues(o1.departamento, o2.departamento)
}
