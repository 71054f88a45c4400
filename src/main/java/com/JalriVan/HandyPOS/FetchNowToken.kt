/*
 * Gets a group token from the API and forwards its flag and string to myCallback.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun fetchNowToken(
    context: Context,
    myCallback: (Pair<Boolean, String>) -> Unit
) {
    val res =
        API().getNowToken(CodeShare.UserClass.user.userData!!.id_Group, context)
    myCallback(Pair(res.first, res.second))
}
