/*
 * Budget metadata read by Gson from the Validity and Note keys, plus an isOrder flag that defaults
 * to false.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

data class MetaDataBudget(
    @SerializedName("Validity") val validity: Int,
    @SerializedName("Note") val note: String,
    val isOrder: Boolean = false
)
