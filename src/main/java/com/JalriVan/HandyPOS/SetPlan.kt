/*
 * Serializes a UserPlan to JSON, sends it through API().setPlan for the current user, and hands
 * back the flag and plan list.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date

internal suspend fun setPlan(
    Plan: UserPlan,
    c: Context,
    myCallback: (Pair<Boolean, List<UserPlan>>) -> Unit
) {

    val sb: String

    val builder = GsonBuilder()
    builder.registerTypeAdapter(Date::class.java, DateSerializer())
    val gson = builder.create()
    sb = gson.toJson(Plan, UserPlan::class.java)

    val r = API().setPlan(CodeShare.UserClass.user.userData?.id_User!!, sb, c)
    // The API result is passed to the callback as is, not rebuilt into a new Pair.
    myCallback(r)

}
