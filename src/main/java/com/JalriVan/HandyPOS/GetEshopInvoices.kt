/*
 * Serializes an EshopInvoiceItemWithClient query to JSON, with dates written by DateSerializer,
 * and sends it with the current user's id through API.getEshopInvoices. It then returns the flag
 * and the resulting item through the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date

suspend fun getEshopInvoices(
    query: EshopInvoiceItemWithClient,
    context: Context,
    myCallback: (Pair<Boolean, EshopInvoiceItemWithClient>) -> Unit,
) {
    //region set Serializer for dates
    val builder = GsonBuilder()
    builder.registerTypeAdapter(Date::class.java, DateSerializer())
    //endregion
    val gson = builder.create()
    val ToSend = gson.toJson(query, EshopInvoiceItemWithClient::class.java)

    val api = API()
    // userData!! throws if no user is loaded, and because it is evaluated first, no request is
    // sent in that case.
    val result = api.getEshopInvoices(
        CodeShare.UserClass.user.userData!!.id_User,
        ToSend,
        context
    )

    var flag = result.first

    var NewEshopInvoice: EshopInvoiceItemWithClient = result.second

    myCallback(Pair(flag, NewEshopInvoice))
}
