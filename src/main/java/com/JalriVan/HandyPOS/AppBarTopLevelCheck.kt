/*
 * Supplies a no-argument check that always answers false when invoked.
 */
package com.JalriVan.HandyPOS

object AppBarTopLevelCheck:() ->Boolean {
    override fun invoke(): Boolean {
        return false
    }

}
