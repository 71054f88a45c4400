/*
 * Gives a concrete ArrayList type for Plan. Each override only returns the superclass result, so
 * size, lookups and removal behave as in ArrayList and compare elements with Plan's equals.
 */
package com.JalriVan.HandyPOS

class PlanResultOBJ: ArrayList<Plan>(){
    override fun contains(element: Plan): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: Plan): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Plan): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: Plan): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): Plan {
        return super.removeAt(index)
    }

}
