/*
 * Sends a DroidErr record to the server as JSON and reports only the success flag to the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date

internal suspend fun makeLogOrErr(query:DroidErr, context:Context, myCallback:(Boolean)->Unit)
{
    var builder = GsonBuilder().registerTypeAdapter(Date::class.java, DateSerializer())
    var toSend = builder.create().toJson(query, DroidErr::class.java)
    // A missing user is allowed here and is sent as id 0.
    var id_User:Long = 0
    if (CodeShare.UserClass.user.userData != null)
        id_User = CodeShare.UserClass.user.userData!!.id_User
    else
        id_User = 0

    val api = API()
    var result = api.makeLogOrErr( id_User, toSend, context)
    myCallback(result)
}
