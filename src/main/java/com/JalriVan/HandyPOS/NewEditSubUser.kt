/*
 * Serializes a UserObjItem to JSON, posts it through API.newEditSubUser under the logged-in user's
 * id, and forwards the returned pair unchanged to the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date
import kotlin.Pair

internal suspend fun newEditSubUser(user: UserObjItem, context: Context, myCallback:(Pair<Boolean, UserObjItem>)->Unit)
{
    var builder = GsonBuilder().registerTypeAdapter(Date::class.java, DateSerializer())
    var toSend = builder.create().toJson (user, UserObjItem::class.java)
    val api = API()
    val userId = CodeShare.UserClass.user.userData!!.id_User
    var result = api.newEditSubUser( userId, toSend, context)
    myCallback(result)
}
