package com.JalriVan.HandyPOS

/**
 * size and remove_2 only forward to the plain ArrayList behaviour.
 */
class ItemPOBJ : ArrayList<ItemP>() {
    override val size: Int
        get() = getSize()

    @JvmName("sizeOfList") // getSize() is already the JVM name of size
    fun getSize(): Int {
        return super.size
    }

    fun remove_2(i: Int): ItemP {
        return removeAt(i)
    }

    override fun removeAt(i: Int): ItemP {
        return super.removeAt(i)
    }
}
