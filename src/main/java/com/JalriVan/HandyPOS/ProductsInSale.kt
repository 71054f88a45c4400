package com.JalriVan.HandyPOS

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ProductsInSale")
data class ProductsInSale(
    @PrimaryKey var Id_Prod: Long,
    var Quantity: Int,
    @Embedded public var productItem: ProductItem,
    @Embedded val layout: MoveItem=MoveItem(0, 0, 0f, 0f)) {

    /**
     * layout is a val, so it keeps this instance's value.
     */
    fun copyFrom(p: ProductsInSale) {
        Id_Prod = p.Id_Prod
        Quantity = p.Quantity
        productItem = p.productItem
    }


    /**
     * descuento2 takes precedence when positive; toInt truncates, so 15.7 becomes 15.
     */
    fun toDirectSaleItem(): DirectSaleItem {
        val discount =
            if (productItem.descuento2 > 0) productItem.descuento2.toInt() else productItem.descuento.toInt()
        return DirectSaleItem(
            Id_Prod = Id_Prod,
            Quantity = Quantity,
            discountPercent = discount
        )

    }

    companion object {
        /**
         * Sums Quantity across items; an empty list gives 0.
         */
        fun  List<ProductsInSale>.getCountArticles() : Int {
            var total = 0
            this.forEach {
                total += it.Quantity
            }
            return total
        }

    }
    public val getTotal get()  = Quantity * productItem.getPriceWithDiscount
    public val getTotalTax get() = Quantity * productItem.getTaxAmount

    /**
     * layout falls back to the default MoveItem; productItem is the same reference.
     */
    fun clone_2(): ProductsInSale {
        val obj =
            ProductsInSale( Id_Prod, Quantity,this.productItem)

        return obj
    }

}
