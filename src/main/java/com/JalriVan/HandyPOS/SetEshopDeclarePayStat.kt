/*
 * Serializes a DataDeclaredPayment to JSON, sends it through API().setEshopDeclarePayStat for the
 * current user, and passes the flag and returned EshopInvoiceItem on.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date

internal suspend fun setEshopDeclarePayStat(
        IVP: DataDeclaredPayment,
        c: Context,
        myCallback: (Pair<Boolean, EshopInvoiceItem>) -> Unit
) {

    val sb: String

    val builder = GsonBuilder()
    builder.registerTypeAdapter(Date::class.java, DateSerializer())
    val gson = builder.create()
    sb = gson.toJson(IVP, DataDeclaredPayment::class.java)

    // If userData or id_User is null, the !! throws NullPointerException before any request.
    val r = API().setEshopDeclarePayStat(CodeShare.UserClass.user.userData?.id_User!!, sb, c)
    myCallback(Pair(r.first, r.second))

}
