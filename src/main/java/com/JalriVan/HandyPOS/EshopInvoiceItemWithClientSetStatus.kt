/*
 * Carries a refund for one invoice and client, with its amount and reason, plus a result text,
 * success flag and error message that default to empty and false.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

public data class EshopInvoiceItemWithClientSetStatus (
    @SerializedName("Id_Group") val id_Group : Long,
    val Refund : Double,
    @SerializedName("ReasonOfRefund") val reasonOfRefund : String,
    val invoice : EshopInvoiceItem?,
    val client : ClientsEcommerce?,
    val RefundResult : String = "",
    val OperationResult : Boolean = false,
    val MsgErr : String = ""
)
