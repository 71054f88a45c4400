/*
 * Builds a placeholder user that carries the current user's group id and serializes it with
 * DateSerializer. It sends this with the current user's id to fetch the sub-user list, then
 * forwards the API's pair unchanged.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date

suspend fun getSubUserList(context: Context, myCallback: (Pair<Boolean, List<UserObjItem>>) -> Unit) {
    val gson = GsonBuilder().registerTypeAdapter(
        Date::class.java,
        DateSerializer()
    ).create()
    // Query template: only the current user's group is filled in
    val userToSend = gson.toJson(
        UserObjItem(
            0, 0,"", "", "", "", "", "", "", Date(), 0, "",
            CodeShare.UserClass.user.userData!!.id_Group, "" , "", "","", "", "", 1,
            "", "", 0.0, "", 0, 0, "", 0, "","", "", "", "", "", "", "",
            1, CodeShare.UserClass.user.userData!!.id_Group, 1, 0
        ),
        UserObjItem::class.java
    )
    // userData is read with !! here and in the template, so a missing logged-in user throws before
    // any request is sent.
    val result = API().getSubUserList(CodeShare.UserClass.user.userData!!.id_User, userToSend, context)
    myCallback(result)
}
