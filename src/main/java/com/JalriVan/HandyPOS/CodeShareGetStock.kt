/*
 * Requests inventory for the current user's id and forwards the API's flag and list to the
 * callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun getStock(context: Context, myCallback: (Pair<Boolean, List<ProdInventory>>) -> Unit) {

    val result = API().getStock(CodeShare.UserClass.user.userData!!.id_User, context)
    myCallback(Pair(result.first, result.second))

}
