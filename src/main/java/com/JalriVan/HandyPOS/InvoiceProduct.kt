package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.Extensions.Companion.getPercent
import com.JalriVan.HandyPOS.Extensions.Companion.round

data class InvoiceProduct(
    val Id_Prod: Long,
    val Cantidad: Int,  // Total Quantity
    val Costo: Double,  // SubTotal of articles
    val Descuento: Double, // Discount Percentage
    val Tax: Double,  // Tax Percentage
    val Total: Double // With discount but without Tax
) {
    val discountAmount: Double
        get() = totalWithoutDiscount.getPercent(Descuento)

    val taxAmount: Double
        get() = Total.getPercent(Tax)

    /**
     * Undoes the discount, e.g. Total 90 with Descuento 10 gives 90*100/90 = 100.
     */
    val totalWithoutDiscount: Double
        get() = (Total * 100 / (100 - Descuento)).round()

    val totalWithTax: Double
        get() = Total + taxAmount

    //Returns product name from List of products. Otherwise empty string
    val name: String
        get() {
            var prodName = ""
            // Ids of zero or below skip the lookup. A null list or no matching product throws
            // inside the try and yields an empty name.
            if (Id_Prod > 0)
                prodName = try {
                    UserClass.products_Model.listOfProducts.value?.first { it.Id_Prod == Id_Prod }?.nombre!!
                } catch (e: Exception) {
                    ""
                }
            return prodName
        }


    val productItem: ProductItem
        get() {
            var prod = API().getDefaultProduct("")
            // Keeps the default product when the id is not positive, the list is null or no
            // product matches.
            if (Id_Prod > 0)
                prod = try {
                    UserClass.products_Model.listOfProducts.value?.first { it.Id_Prod == Id_Prod }!!
                } catch (e: Exception) {
                    prod
                }
            return prod
        }
}
