/*
 * Serializes a user to JSON with DateSerializer for dates and sends it to the API. Unlike the
 * other helpers, it attaches no current user id.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date

suspend fun getSubUser(user: UserObjItem, context: Context, myCallback: (Pair<Boolean, UserObjItem>) -> Unit) {
    val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateSerializer()).create()

    val userToSend = gson.toJson(user, UserObjItem::class.java)
    val result = API().getSubUser(userToSend, context)
    myCallback(result)
}
