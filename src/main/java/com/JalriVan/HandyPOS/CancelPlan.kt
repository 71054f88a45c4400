/*
 * Turns a plan into JSON, with dates written by DateSerializer, and passes the API's
 * flag-and-message result for the current user to the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date

suspend fun cancelPlan(
    query: UserPlan,
    context: Context,
    myCallback: (Pair<Boolean, String>) -> Unit,
) {
    //region set Serializer for dates
    val builder = GsonBuilder()
    builder.registerTypeAdapter(Date::class.java, DateSerializer())
    //endregion
     val gson = builder.create()
     val ToSend = gson.toJson(query, UserPlan::class.java)
     val api=API();
     // Needs a loaded user, because !! throws if userData is null.
     val id_User = CodeShare.UserClass.user.userData!!.id_User
    val resultType = api.cancelPlan(id_User, ToSend, context)
    myCallback(resultType);
}
