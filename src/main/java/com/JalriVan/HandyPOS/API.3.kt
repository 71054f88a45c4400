package com.JalriVan.HandyPOS

import android.content.Context
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntTrimIKP
import com.google.gson.GsonBuilder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

// This file shows part 3 of 8 of the API class. The other parts hold its remaining members.
// This part holds the coroutine-backed calls that fetch and save discounts, inventory,
// invoices and clients, and uses the following member declared elsewhere in the class:
//   private fun checkValidKey(context: Context)
class API {

    suspend fun setDiscountData(Id_Group: Long, dataJSON: String, context: Context): Pair<Boolean, Discounts> {
        // GlobalScope ties the request to no caller scope. Cancelling the awaiting coroutine does
        // not stop the request.
        return GlobalScope.async {
            var EMPTY_VALUE: String = "-2"
            var ERROR_MESSAGE: String = "index Out of range in SplitIKP"
            // The key check runs before anything is encrypted or sent.
            checkValidKey(context)
            val UserKey: String = AESCrypt().encrypt(plainText = "$Id_Group", isData = true)
            val response: String = Com().callPostAPI(apiURI = "https://www.retail-server.example/api/droid/Disc/$UserKey", dataJSON = dataJSON, context = context, isEnc = true)
            // The reply is split on "|" as status, payload, then a third field that is stored with
            // setIP. A missing status falls back to "-2", which never compares equal to 1.
            val statusCode: String = response.splitIKP(delimiter = "|", index = 0, ERROR_MESSAGE = EMPTY_VALUE)
            //IP
            CodeShare.UserClass.setIP(response.splitIKP(delimiter = "|", index = 2).replace('\n', ' ').trim())
            if (statusCode.toIntTrimIKP() == 1) {
                val completeFault: String = response.splitIKP(delimiter = "|", index = 1)
                var model: Discounts
                try {
                    // DateDeserializer2 is tried first. If both parsers fail, the text of this
                    // first exception, not the second, goes into the placeholder.
                    model = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer2()).create().fromJson(completeFault, Discounts::class.java)
                    return@async Pair(true, model)
                } catch (e: Exception) {
                    // Fall back to the other date format before giving up
                    try {
                        model = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create().fromJson(completeFault, Discounts::class.java)
                        return@async Pair(true, model)
                    } catch (e1: Exception) {
                        // The placeholder has zero numbers and the current time for both dates,
                        // and carries the error text. Callers must check the Boolean rather than
                        // the fields.
                        model = Discounts(0, 0.0, Calendar.getInstance().time, Calendar.getInstance().time, e.toString(), 0)
                        return@async Pair(false, model)
                    }
                }
            } else {
                // If the reply has no second field, the placeholder carries ERROR_MESSAGE instead
                // of server text.
                val completeFault: String = response.splitIKP(delimiter = "|", index = 1, ERROR_MESSAGE = ERROR_MESSAGE)
                val model: Discounts = Discounts(0, 0.0, Calendar.getInstance().time, Calendar.getInstance().time, completeFault, 0)
                return@async Pair(false, model)
            }

        }.await()
    }

    suspend fun getInventory(
        Id_Group: Long,
        Id_Prod: Long,
        context: Context,
    ): Pair<Boolean, List<ProdInventory>?> {
        return GlobalScope.async {
            var EMPTY_VALUE: String = "-2"
            checkValidKey(context)
            // Both ids are joined with "|" into one string before encryption, so the server
            // receives a single path token.
            val UserKey: String = AESCrypt().encrypt(plainText = "$Id_Group|$Id_Prod", isData = true)
            val result: String = Com().callGetAPI(apiURI = "https://www.retail-server.example/api/droid/GetInv/$UserKey", context = context, isEnc = true)
            val statusCode: String = result.splitIKP(delimiter = "|", index = 0, ERROR_MESSAGE = EMPTY_VALUE)
            //IP
            CodeShare.UserClass.setIP(result.splitIKP(delimiter = "|", index = 2).replace('\n', ' ').trim())
            if (statusCode.toIntTrimIKP() == 1) {
                val completeFault: String = result.splitIKP(delimiter = "|", index = 1)
                try {
                    return@async Pair(
                        true,
                        GsonBuilder()
                            .registerTypeAdapter(Date::class.java, DateDeserializer())
                            .create()
                            .fromJson(
                                if (!completeFault.contains("["))
                                    "[$completeFault]"
                                else
                                    completeFault,
                                ProdInventoryOBJ::class.java,
                            ),
                    )
                } catch (e: Exception) {
                    ErrorLog.log(e, "API.getInventory", 1)
                    return@async Pair(false, ArrayList<ProdInventory>())
                }
            } else {
                return@async Pair(false, ArrayList<ProdInventory>())
            }

        }.await()
    }

    suspend fun setInvoice(Id_User: Long, dataJSON: String, context: Context): Pair<Boolean, String> {
        return GlobalScope.async {
            var EMPTY_VALUE: String = "-2"
            checkValidKey(context)
            val UserKey: String = AESCrypt().encrypt(plainText = "$Id_User", isData = true)
            val response: String = Com().callPostAPI(apiURI = "https://www.retail-server.example/api/droid/SaveDirectInv/$UserKey", dataJSON = dataJSON, context = context, isEnc = true)
            val statusCode: String = response.splitIKP(delimiter = "|", index = 0, ERROR_MESSAGE = EMPTY_VALUE)
            //IP
            CodeShare.UserClass.setIP(response.splitIKP(delimiter = "|", index = 2).replace('\n', ' ').trim())
            // The payload is returned on both outcomes, so on failure it holds the server's
            // message.
            val completeFault: String = response.splitIKP(delimiter = "|", index = 1)
            if (statusCode.toIntTrimIKP() == 1) {
                return@async Pair(true, completeFault)
            } else {
                return@async Pair(false, completeFault)
            }

        }.await()
    }

    suspend fun getInvoices(Id_User: Long, dataJSON: String, context: Context): Pair<Boolean, List<InvoiceDroid?>> {
        return GlobalScope.async {
            var EMPTY_VALUE: String = "-2"
            checkValidKey(context)
            var model: InvoiceDroid?
            val UserKey: String = AESCrypt().encrypt(plainText = "$Id_User", isData = true)
            val response: String = Com().callPostAPI(apiURI = "https://www.retail-server.example/api/droid/GetInvoiceData/$UserKey", dataJSON = dataJSON, context = context, isEnc = true)
            val statusCode: String = response.splitIKP(delimiter = "|", index = 0, ERROR_MESSAGE = EMPTY_VALUE)
            //IP
            CodeShare.UserClass.setIP(response.splitIKP(delimiter = "|", index = 2).replace('\n', ' ').trim())
            val completeFault: String = response.splitIKP(delimiter = "|", index = 1)
            if (statusCode.toIntTrimIKP() == 1) {
                try {
                    return@async Pair(true, GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create().fromJson(if (!completeFault.contains("[")) "[$completeFault]" else completeFault, InvoiceDroidOBJ::class.java))
                } catch (e: Exception) {
                    // On failure the list still has one element, a placeholder holding the error
                    // message. An empty-list check cannot detect failure.
                    model = InvoiceDroid(0, 0, 0, e.message.toString(), 0, 0.0, 0.0, 0.0, 0.0, 0, Calendar.getInstance().time, "", 0, 0.0, "", 0, "", 0.0, 0)
                    return@async Pair(false, mutableListOf(model))
                }
            } else {
                model = InvoiceDroid(0, 0, 0, completeFault, 0, 0.0, 0.0, 0.0, 0.0, 0, Calendar.getInstance().time, "", 0, 0.0, "", 0, "", 0.0, 0)
                return@async Pair(false, mutableListOf(model))
            }

        }.await()
    }

    suspend fun getSetClient(Id_User: Long, dataJSON: String, context: Context): Pair<Boolean, MutableList<Client?>> {
        return GlobalScope.async {
            var EMPTY_VALUE: String = "-2"
            checkValidKey(context)
            var model: Client
            val UserKey: String = AESCrypt().encrypt(plainText = "$Id_User", isData = true)
            val response: String = Com().callPostAPI(apiURI = "https://www.retail-server.example/api/droid/GetClientData/$UserKey", dataJSON = dataJSON, context = context, isEnc = true)
            val statusCode: String = response.splitIKP(delimiter = "|", index = 0, ERROR_MESSAGE = EMPTY_VALUE)
            //IP
            CodeShare.UserClass.setIP(response.splitIKP(delimiter = "|", index = 2).replace('\n', ' ').trim())
            val completeFault: String = response.splitIKP(delimiter = "|", index = 1)
            if (statusCode.toIntTrimIKP() == 1) {
                try {
                    // Unlike getInventory and getInvoices, this payload is parsed as is, with no
                    // bracket wrapping.
                    return@async Pair(true, GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create().fromJson(completeFault, ClientOBJ::class.java))
                } catch (e: Exception) {
                    // As in getInvoices, a failure returns a one-element list whose placeholder
                    // carries the message.
                    model = Client(0, e.message.toString(), "", "", "", "", "", "", "", 0.0, 0, "", Calendar.getInstance().time, 0.0, "", 0)
                    return@async Pair(false, mutableListOf(model))
                }
            } else {
                model = Client(0, completeFault, "", "", "", "", "", "", "", 0.0, 0, "", Calendar.getInstance().time, 0.0, "", 0)
                return@async Pair(false, mutableListOf(model))
            }

        }.await()
    }

}
