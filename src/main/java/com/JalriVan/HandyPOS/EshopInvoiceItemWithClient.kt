/*
 * Holds an e-shop invoice search: group id, date range, invoice number and status filters as
 * input, and matching invoices, clients, an error message and a done flag as output.
 * SerializedName sets the Gson key names, and other fields keep their property names.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName
import java.util.Date

public data class EshopInvoiceItemWithClient (
    @SerializedName("Id_Group") var id_Group : Long,
    var deliveryStatusFilter : Int = -1,
    @SerializedName("FechaIni") var fechaIni : Date,
    @SerializedName("FechaEnd") var fechaEnd : Date,
    var invoices : MutableList<EshopInvoiceItem> = arrayListOf(),
    var clients : MutableList<ClientsEcommerce> = arrayListOf(),
    var errMsg : String = "",
    var searchDone : Boolean = false,
    @SerializedName("NumFact") var numFact : String = "",
    @SerializedName("LastSelectedStatusDeclaredFilter") var lastSelectedStatusDeclaredFilter : Int = -1
)
