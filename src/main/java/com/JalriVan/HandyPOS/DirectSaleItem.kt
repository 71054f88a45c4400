/*
 * One sale line for Gson: product id, quantity and discount, under capitalised JSON names.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

data class DirectSaleItem(
    @SerializedName("Id_Prod") val id_Prod: Long,
    @SerializedName("Quantity") val quantity: Int,
    @SerializedName("Discount") val discount: Int
)
