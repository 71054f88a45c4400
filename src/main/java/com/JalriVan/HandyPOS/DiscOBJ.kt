/*
 * A mutable list of Discounts whose overrides only pass through to ArrayList, plus remove_2, which
 * removes an entry by position.
 */
package com.JalriVan.HandyPOS

import java.util.ArrayList

class DiscOBJ : ArrayList<Discounts>() {
    override fun contains(element: Discounts): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: Discounts): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Discounts): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes and returns the entry at i through removeAt; an index outside 0 until size throws
     * IndexOutOfBoundsException.
     */
    fun remove_2(i: Int):Discounts{
        return removeAt(i)
    }

    override fun remove(element: Discounts): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): Discounts {
        return super.removeAt(index)
    }
}
