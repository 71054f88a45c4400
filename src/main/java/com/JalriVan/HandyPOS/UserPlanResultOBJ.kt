/*
 * Holds a list of UserPlan, and each override just forwards to ArrayList, so the class behaves as
 * a plain ArrayList under its own concrete type.
 */
package com.JalriVan.HandyPOS

import java.util.ArrayList

class UserPlanResultOBJ : ArrayList<UserPlan>() {
    override fun contains(element: UserPlan): Boolean {
        return super.contains(element)
    }
    override val size: Int
        get() = super.size

    override fun indexOf(element: UserPlan): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: UserPlan): Int {
        return super.lastIndexOf(element)
    }

    /**
     * This is an alias for removeAt under its own name, so an index outside 0 until size throws
     * IndexOutOfBoundsException.
     */
    fun remove_2(index: Int): UserPlan {
        return this.removeAt(index)
    }

    override fun remove(element: UserPlan): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): UserPlan {
        return super.removeAt(index)
    }


}
