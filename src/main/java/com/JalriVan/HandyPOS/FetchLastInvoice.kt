/*
 * Requests the current user's last invoice from the API and forwards its flag and list to
 * myCallback.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun fetchLastInvoice(
    context: Context,
    myCallback: (Pair<Boolean, List<InvoiceDroid>>) -> Unit
) {
    val res =
        API().getLastInvoice(CodeShare.UserClass.user.userData!!.id_User, context)
    myCallback(Pair(res.first, res.second))
}
