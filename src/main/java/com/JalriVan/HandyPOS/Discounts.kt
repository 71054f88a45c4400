/*
 * Holds one discount record as Gson-mapped fields: a product id, a discount value, a start and end
 * date, an extra text and a group id.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Discounts (
    @SerializedName("Id_Prod") val id_Prod: Long,
    @SerializedName("Descuento") val descuento: Double,
    @SerializedName("FechaIni") val fechaIni: Date,
    @SerializedName("FechaFin") val fechaFin: Date,
    @SerializedName("Extra") val extra: String,
    @SerializedName("Id_Group") val id_Group: Long
)
