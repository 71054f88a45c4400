/*
 * Gives a concrete ArrayList type for ProdInventory entries. Every override forwards to the
 * superclass, so contains, indexOf and remove use the data class's equals, which matches both
 * id_Prod and quantity.
 */
package com.JalriVan.HandyPOS

class ProdInventoryOBJ: ArrayList<ProdInventory>() {
    override fun contains(element: ProdInventory): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() =  super.size

    override fun indexOf(element: ProdInventory): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ProdInventory): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ProdInventory): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): ProdInventory {
        return super.removeAt(index)
    }
}
