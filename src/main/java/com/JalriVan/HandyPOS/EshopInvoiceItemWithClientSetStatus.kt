package com.JalriVan.HandyPOS

public data class EshopInvoiceItemWithClientSetStatus (
    val Id_Group : Long,
    val Refund : Double,
    val ReasonOfRefund : String,
    val invoice : EshopInvoiceItem?,
    val client : ClientsEcommerce?,
    val RefundResult : String = "",
    val OperationResult : Boolean = false,
    val MsgErr : String = ""
)
