/*
 * Groups an invoice id, a user id and a group id with a start and end date and a query string, all
 * mapped by Gson to the annotated keys; the query defaults to empty.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName
import java.util.Date

data class InvoiceDroidQuery(
    @SerializedName("Id_Fact") var id_Fact: Long,
    @SerializedName("Id_User") var id_User: Long,
    @SerializedName("Id_Group") var id_Group: Long,
    @SerializedName("FechaIni") var fechaIni: Date,
    @SerializedName("FechaEnd") var fechaEnd: Date,
    @SerializedName("Query") var query: String = ""
)
