/*
 * Serializes a DataDeclaredPayment to JSON, sends it through API().setEshopDeclarePayInvoiceVoid
 * for the current user, and passes the flag and returned EshopInvoiceItem on.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date

internal suspend fun setEshopDeclarePayInvoiceVoid(
        IVP: DataDeclaredPayment,
        c: Context,
        myCallback: (Pair<Boolean, EshopInvoiceItem>) -> Unit
) {

    val sb: String

    // DateSerializer is registered so Date fields are written by it rather than Gson's default
    // format.
    val builder = GsonBuilder()
    builder.registerTypeAdapter(Date::class.java, DateSerializer())
    val gson = builder.create()
    sb = gson.toJson(IVP, DataDeclaredPayment::class.java)

    val r = API().setEshopDeclarePayInvoiceVoid(CodeShare.UserClass.user.userData?.id_User!!, sb, c)
    myCallback(Pair(r.first, r.second))

}
