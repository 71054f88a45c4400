/*
 * Maps a JSON object's six integer fields, keyed by their SerializedName names, onto one immutable
 * record.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

data class ItemP(
    @SerializedName("Products") val products: Int,
    @SerializedName("Invoices") val invoices: Int,
    @SerializedName("Online") val online: Int,
    @SerializedName("Quotes") val quotes: Int,
    @SerializedName("Users") val users: Int,
    @SerializedName("Clients") val clients: Int
)
