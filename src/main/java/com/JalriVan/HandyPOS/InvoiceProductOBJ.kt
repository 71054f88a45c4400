package com.JalriVan.HandyPOS

/**
 * size and remove_2 only forward to the plain ArrayList behaviour.
 */
class InvoiceProductOBJ : ArrayList<InvoiceProduct>() {
    override val size: Int
        get() = getSize()

    @JvmName("sizeOfList") // getSize() is already the JVM name of size
    fun getSize(): Int {
        return super.size
    }

    fun remove_2(i: Int): InvoiceProduct {
        return removeAt(i)
    }

    override fun removeAt(i: Int): InvoiceProduct {
        return super.removeAt(i)
    }
}
