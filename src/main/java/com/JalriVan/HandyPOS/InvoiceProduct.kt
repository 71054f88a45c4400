package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.CodeShare.UserClass
import com.JalriVan.HandyPOS.Extensions.Companion.getPercent
import com.JalriVan.HandyPOS.Extensions.Companion.round
import com.google.gson.annotations.SerializedName

data class InvoiceProduct(
    @SerializedName("Id_Prod") val id_Prod: Long,
    @SerializedName("Cantidad") val cantidad: Int,  // Total Quantity
    @SerializedName("Costo") val costo: Double,  // SubTotal of articles
    @SerializedName("Descuento") val descuento: Double, // Discount Percentage
    @SerializedName("Tax") val tax: Double,  // Tax Percentage
    @SerializedName("Total") val total: Double // With discount but without Tax
) {
    val discountAmount: Double
        get() = totalWithoutDiscount.getPercent(descuento)

    val taxAmount: Double
        get() = total.getPercent(tax)

    /**
     * Undoes the discount, e.g. Total 90 with Descuento 10 gives 90*100/90 = 100. A discount of
     * 100 leaves nothing to undo: the product's price is taken.
     */
    val totalWithoutDiscount: Double
        get() = if (descuento == 100.0) productItem.venta else (total * 100 / (100 - descuento)).round()

    val totalWithTax: Double
        get() = total + taxAmount

    //Returns product name from List of products. Otherwise empty string
    val name: String
        get() {
            var prodName = ""
            // Ids of zero or below skip the lookup. A null list or no matching product throws
            // inside the try and yields an empty name.
            if (id_Prod > 0)
                prodName = try {
                    UserClass.products_Model.listOfProducts.value?.first { it.id_Prod == id_Prod }?.nombre!!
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
            if (id_Prod > 0)
                prod = try {
                    UserClass.products_Model.listOfProducts.value?.first { it.id_Prod == id_Prod }!!
                } catch (e: Exception) {
                    prod
                }
            return prod
        }
}
