/*
 * Serializes an invoice status query to JSON with the Date serializer, posts it through API under
 * the logged-in user's id, and hands the returned flag and item to the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date
import kotlin.Pair

internal suspend fun makeEshopInvoiceVoid (query: EshopInvoiceItemWithClientSetStatus, context: Context, myCallback:(Pair<Boolean, EshopInvoiceItemWithClientSetStatus>)->Unit) {
    var builder = GsonBuilder().registerTypeAdapter(Date::class.java, DateSerializer())
    var toSend = builder.create().toJson (query, EshopInvoiceItemWithClientSetStatus::class.java)

    val api = API()
    // Throws if no user data is loaded, so no request is made then.
    val userId = CodeShare.UserClass.user.userData!!.id_User
    val result = api.makeEshopInvoiceVoid(userId, toSend, context)
    myCallback(Pair(result.first, result.second))
}
