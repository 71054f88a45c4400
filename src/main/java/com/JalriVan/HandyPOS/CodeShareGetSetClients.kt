/*
 * Serializes a client to JSON, using DateSerializer for dates, and sends it with the current
 * user's id. It then passes the API's flag and client list to the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date

suspend fun getSetClients(client: Client, context: Context, myCallback: (Pair<Boolean, List<Client>>) -> Unit) {
    val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateSerializer()).create()

    val clientToSend = gson.toJson(client, Client::class.java)

    val result = API().getSetClient(CodeShare.UserClass.user.userData!!.id_User, clientToSend, context)
    myCallback(Pair(result.first, result.second))

}
