/*
 * Serializes a DirectSale to JSON and submits it through API().setBudget for the current user,
 * then reports the flag and text to the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date

internal suspend fun setBudget(
    DS: DirectSale,
    c: Context,
    myCallback: (Pair<Boolean, String>) -> Unit
) {

    val sb: String

    val builder = GsonBuilder()
    builder.registerTypeAdapter(Date::class.java, DateSerializer())
    val gson = builder.create()
    sb = gson.toJson(DS, DirectSale::class.java)

    // If userData or id_User is null, the !! throws NullPointerException before any request.
    val r = API().setBudget(CodeShare.UserClass.user.userData?.id_User!!, sb, c)
    myCallback(Pair(r.first, r.second))

}
