/*
 * ArrayList of Client whose overrides only call the ArrayList versions; lookup and removal by
 * element use the data-class equals, which compares all sixteen fields.
 */
package com.JalriVan.HandyPOS

class ClientOBJ : ArrayList<Client>() {
    override fun contains(element: Client): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Client): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Client): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: Client): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): Client {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size

}
