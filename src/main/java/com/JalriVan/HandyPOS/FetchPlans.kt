/*
 * Loads Plan and UserPlan lists for the current user and passes both to myCallback.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun fetchPlans(
    context: Context,
    myCallback: (Pair<List<Plan>, List<UserPlan>>) -> Unit
) {
    val res =
        API().getPlans(CodeShare.UserClass.user.userData!!.id_User, context)
    myCallback(Pair(res.first, res.second))
}
