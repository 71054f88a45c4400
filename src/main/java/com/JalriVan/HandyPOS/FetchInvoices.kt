/*
 * Serializes an invoice query to JSON and asks the API for the current user's matching invoices,
 * then forwards the flag and list to myCallback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date

suspend fun fetchInvoices(
    invoicesQuery: InvoiceDroidQuery,
    context: Context,
    myCallback: (Pair<Boolean, List<InvoiceDroid>>) -> Unit
) {
    // DateSerializer controls how Date fields are written.
    val gson: Gson = GsonBuilder().registerTypeAdapter(Date::class.java,
        DateSerializer()
    ).create()
    val json = gson.toJson(invoicesQuery, InvoiceDroidQuery::class.java)
    val res =
        API().getInvoices(CodeShare.UserClass.user.userData!!.id_User, json, context)
    myCallback(Pair(res.first, res.second))
}
