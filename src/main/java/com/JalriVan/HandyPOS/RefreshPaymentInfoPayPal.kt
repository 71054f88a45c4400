/*
 * Serializes a PaymentLook to JSON, asks API for PayPal payment details under the logged-in user's
 * id, and forwards the returned flag and details to the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date
import kotlin.Pair

internal suspend fun refreshPaymentInfoPayPal(paymentLookInfo: PaymentLook, context: Context, myCallback:(Pair<Boolean, PayPalPaymentDetail>)->Unit)
{
    var builder = GsonBuilder().registerTypeAdapter(Date::class.java, DateSerializer())
    var toSend = builder.create().toJson (paymentLookInfo, PaymentLook::class.java)
    val api = API()
    val userId = CodeShare.UserClass.user.userData!!.id_User
    var result = api.refreshPaymentInfoPayPal(userId, toSend, context)
    myCallback(result)

}
