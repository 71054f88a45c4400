/*
 * Serializes budget email data to JSON and has the server email it for the current user, passing
 * the success flag and message to the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context

import com.google.gson.GsonBuilder

import java.util.Date

suspend fun sendBudgetByEmail( emailInvoiceData : InvoiceDroidSendEmail, context: Context,
    myCallback: (Pair<Boolean, String>) -> Unit) {

    // Dates are written through DateSerializer rather than Gson's default format.
    val gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, DateSerializer())
        .create()
    val dataJSON = gson.toJson(emailInvoiceData, InvoiceDroidSendEmail::class.java)
    val response = API().sendBudgetByEmail(
        CodeShare.UserClass.user.userData?.id_User!!,
        dataJSON,
        context
    )

    myCallback(Pair( response.first, response.second ))
}
