/*
 * Carries one direct sale for Gson, which writes each annotated field under its capitalised JSON
 * name and items under its own name.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

data class DirectSale(
    @SerializedName("Id_User") val id_User: Long,
    @SerializedName("Id_Cliente") val id_Cliente: Long,
    val items: List<DirectSaleItem>,
    @SerializedName("PayFormType") val payFormType: Int,
    @SerializedName("Total_Pagado") val total_Pagado: Double,
    @SerializedName("Detalle_Pago") val detalle_Pago: String
)
