package com.JalriVan.HandyPOS

import java.util.Date

public data class EshopInvoiceItemWithClient (
    var Id_Group : Long,
    var deliveryStatusFilter : Int = -1,
    var FechaIni : Date,
    var FechaEnd : Date,
    var invoices : MutableList<EshopInvoiceItem> = arrayListOf(),
    var clients : MutableList<ClientsEcommerce> = arrayListOf(),
    var errMsg : String = "",
    var searchDone : Boolean = false,
    var NumFact : String = "",
    var LastSelectedStatusDeclaredFilter : Int = -1
)
