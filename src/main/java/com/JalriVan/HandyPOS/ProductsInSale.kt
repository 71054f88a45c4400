/*
 * A sale line: quantity of one ProductItem with an embedded layout, line totals and conversion to
 * DirectSaleItem.
 */
package com.JalriVan.HandyPOS

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ProductsInSale")
data class ProductsInSale(
    @PrimaryKey var id_Prod: Long,
    var quantity: Int,
    @Embedded public var productItem: ProductItem,
    @Embedded val layout: MoveItem=MoveItem(0, 0, 0f, 0f)) {

    /**
     * Leaves layout untouched, since it is a val.
     */
    fun copyFrom(p: ProductsInSale) {
        id_Prod = p.id_Prod
        quantity = p.quantity
        productItem = p.productItem
    }


    /**
     * descuento2 wins when positive, else descuento: descuento2 0 and descuento 5 give 5.
     */
    fun toDirectSaleItem(): DirectSaleItem {
        val discount =
            if (productItem.descuento2 > 0) productItem.descuento2.toInt() else productItem.descuento.toInt()
        return DirectSaleItem(
            id_Prod = id_Prod,
            quantity = quantity,
            discount = discount
        )

    }

    companion object {
        /**
         * Sums quantities; an empty list gives 0.
         */
        fun  List<ProductsInSale>.getCountArticles() : Int {
            var total = 0
            this.forEach {
                total += it.quantity
            }
            return total
        }

        /**
         * Distinct JVM name avoids clashing with the extension's identical JVM signature.
         */
        @JvmName("getCountArticlesOf")
        fun getCountArticles(list: List<ProductsInSale>): Int = list.getCountArticles()
    }
    public val getTotal get()  = quantity * productItem.getPriceWithDiscount
    public val getTotalTax get() = quantity * productItem.getTaxAmount

    /**
     * Layout resets to the default MoveItem, and productItem is the same reference, not a copy.
     */
    fun clone_2(): ProductsInSale {
        val obj =
            ProductsInSale( id_Prod, quantity,this.productItem)

        return obj
    }

}
