/*
 * Loads a product's inventory for the current user's group, forwarding the API's flag and list to
 * myCallback.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun fetchInventory(
    idProd: Long,
    context: Context,
    myCallback: (Pair<Boolean, List<ProdInventory>>) -> Unit
) {
    val res =
        API().getInventory(CodeShare.UserClass.user.userData!!.id_Group,idProd, context)
    myCallback(Pair(res.first, res.second))
}
