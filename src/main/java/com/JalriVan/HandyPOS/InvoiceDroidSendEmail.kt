/*
 * Pairs an invoice id with an email and a name under the annotated Gson keys.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

data class InvoiceDroidSendEmail(
    @SerializedName("Id_Fact") var id_Fact: Long,
    @SerializedName("Email") var email: String,
    @SerializedName("Nombre") var nombre: String,
)
