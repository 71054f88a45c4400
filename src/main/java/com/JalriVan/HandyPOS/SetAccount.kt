/*
 * Serializes an account to JSON, with dates through DateSerializer, sends it to the server, and
 * passes the success flag and returned account to the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context

import com.google.gson.GsonBuilder

import java.util.Date

suspend fun setAccount(usr: UserObjItem, context: Context,
                       myCallback: (Pair<Boolean, UserObjItem>) -> Unit) {
    val gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, DateSerializer())
        .create()
    val dataJSON = gson.toJson(usr, UserObjItem::class.java)
    val api = API()
    val response = api.setAccount(dataJSON,context)
    myCallback(Pair( response.first, response.second ))
}
