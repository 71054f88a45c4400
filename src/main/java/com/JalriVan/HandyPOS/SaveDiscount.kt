/*
 * Posts discount JSON for the current user's group and forwards the server's response pair to the
 * callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun saveDiscount(
    dataJSON : String,
    context: Context,
    myCallback: (Pair<Boolean, Discounts>) -> Unit) {

    val api = API()
    val response = api.setDiscountData(CodeShare.UserClass.user.userData?.id_Group!!,dataJSON,context)
    myCallback(response)
}
