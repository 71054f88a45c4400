/*
 * Requests an EshopInvStatusResume for the current user's id from API and passes the success flag
 * with it to the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun getEshopInvStatusResume(
    context: Context,
    myCallback: (Pair<Boolean, EshopInvStatusResume>) -> Unit,
) {
    val api = API()
    // The !! throws if userData is null.
    val resultType = api.getEshopInvStatusResume(
        CodeShare.UserClass.user.userData!!.id_User,
        context
    )
    var flag = resultType.first
    var statusResume: EshopInvStatusResume = resultType.second
    myCallback(Pair(flag, statusResume))
}
