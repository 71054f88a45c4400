package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.util.Calendar
import java.util.Date

class API {

    suspend fun sendInvoiceByEmail(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, String> {
        // Runs in GlobalScope, so the request is not a child of the caller's scope. Cancelling the
        // caller cancels only the await, not the call itself.
        return GlobalScope.async {
            // Called before the user id is encrypted and the request is sent.
            checkValidKey(context)
            // The user id is encrypted and appended as the last path segment.
            val encIdInvoice = AESCrypt().encrypt(Id_User.toString(), true)
            val result = Com().callPostAPI(
                "https://api.shop-backend.example/api/droid/SendInvoiceByEmail/" + encIdInvoice,
                dataJSON,
                context,
                true
            )
            // The reply is read as pipe-separated fields: a status code, then a message. Only a
            // code of exactly 1 counts as success. Any other code, including the "-2" passed here,
            // returns false with field 1 as the message.
            val iResult = Extensions.splitIKP(result, "|", 0, "-2")
            val sResult = Extensions.splitIKP(result, "|", 1)
            if (Extensions.toIntTrimIKP(iResult) == 1) {
                Pair(true, sResult)
            } else {
                Pair(false, sResult)
            }
        }.await()
    }

    suspend fun setBudget(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, String> {
        return GlobalScope.async {
            checkValidKey(context)
            val encIdInvoice = AESCrypt().encrypt(Id_User.toString(), true)
            val result = Com().callPostAPI(
                "https://api.shop-backend.example/api/droid/SaveDirectBudg/" + encIdInvoice,
                dataJSON,
                context,
                true
            )
            val iResult = Extensions.splitIKP(result, "|", 0, "-2")
            // The third field is stored via setIP before success is checked, so it is stored even
            // on a failure reply.
            val ip = Extensions.splitIKP(result, "|", 2)
            // Newlines become spaces before trimming, so "abc\n" is stored as "abc".
            CodeShare.UserClass.setIP(ip.replace('\n',' ').trim())
            val sResult = Extensions.splitIKP(result, "|", 1)
            if (Extensions.toIntTrimIKP(iResult) == 1) {
                Pair(true, sResult)
            } else {
                Pair(false, sResult)
            }
        }.await()
    }

    suspend fun getBudgets(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, List<BudgetDroid>> {
        return GlobalScope.async {
            checkValidKey(context)
            val encIdInvoice = AESCrypt().encrypt(Id_User.toString(), true)
            val result = Com().callPostAPI(
                "https://api.shop-backend.example/api/droid/GetBudgetData/" + encIdInvoice,
                dataJSON,
                context,
                true
            )
            val iResult = Extensions.splitIKP(result, "|", 0, "-2")
            val ip = Extensions.splitIKP(result, "|", 2)
            CodeShare.UserClass.setIP(ip.replace('\n',' ').trim())
            val sResult = Extensions.splitIKP(result, "|", 1)
            if (Extensions.toIntTrimIKP(iResult) == 1) {
                try {
                    // a single object is wrapped into an array before parsing
                    val format = "[" + sResult + "]"
                    val sres = if (sResult.contains("[")) sResult else format
                    // The Date adapter is registered so that date fields in the reply go through
                    // DateDeserializer.
                    val gson = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .create()
                    val budgOBJ = gson.fromJson(sres, BudgetDroidOBJ::class.java)
                    Pair(true, budgOBJ)
                } catch (e: Exception) {
                    // If the exception has no message, this becomes the text "null".
                    val error = e.message.toString()
                    val budOBJError: MutableList<BudgetDroid> = mutableListOf<BudgetDroid>()
                    // On failure the list is never empty. It holds one placeholder whose reference
                    // carries the error text, with zero ids and amounts and the current time.
                    budOBJError.add(
                        BudgetDroid(
                            idBudget = 0L,
                            idDivision = 0L,
                            idGroup = 0L,
                            reference = error,
                            type = 0,
                            noTaxAmount = 0.0,
                            taxAmount = 0.0,
                            taxPercent = 0.0,
                            totalAmount = 0.0,
                            docType = 0,
                            docDate = Calendar.getInstance().time,
                            orderCode = "",
                            idCustomer = 0L,
                            customerName = "",
                            customerPKEY = 0.0,
                            idCooperator = 0L,
                        )
                    )
                    Pair(false, budOBJError)
                }
            } else {
                // The same placeholder shape as the parse failure, but reference holds the message
                // returned by the server.
                val budOBJError: MutableList<BudgetDroid> = mutableListOf<BudgetDroid>()
                budOBJError.add(
                    BudgetDroid(
                        idBudget = 0L,
                        idDivision = 0L,
                        idGroup = 0L,
                        reference = sResult,
                        type = 0,
                        noTaxAmount = 0.0,
                        taxAmount = 0.0,
                        taxPercent = 0.0,
                        totalAmount = 0.0,
                        docType = 0,
                        docDate = Calendar.getInstance().time,
                        orderCode = "",
                        idCustomer = 0L,
                        customerName = "",
                        customerPKEY = 0.0,
                        idCooperator = 0L,
                    )
                )
                Pair(false, budOBJError)
            }
        }.await()
    }

    suspend fun sendBudgetByEmail(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, String> {
        return GlobalScope.async {
            checkValidKey(context)
            val encIdInvoice = AESCrypt().encrypt(Id_User.toString(), true)
            val result = Com().callPostAPI(
                "https://api.shop-backend.example/api/droid/SendBudgetByEmail/" + encIdInvoice,
                dataJSON,
                context,
                true
            )
            val iResult = Extensions.splitIKP(result, "|", 0, "-2")
            val sResult = Extensions.splitIKP(result, "|", 1)
            if (Extensions.toIntTrimIKP(iResult) == 1) {
                Pair(true, sResult)
            } else {
                Pair(false, sResult)
            }
        }.await()
    }

    suspend fun getNowToken(
        Id_Group: Long,
        context: Context
    ): Pair<Boolean, String> {
        return GlobalScope.async {
            checkValidKey(context)
            // Unlike the other calls, this is a GET, and the group id goes into the path
            // unencrypted.
            val result = Com().callGetAPI("https://api.shop-backend.example/api/droid/GetTk/" + Id_Group,context,true)
            val iResult = Extensions.splitIKP(result, "|", 0, "-2")
            val sResult = Extensions.splitIKP(result, "|", 1)
            if (Extensions.toIntTrimIKP(iResult) == 1) {
                // Newlines are removed entirely here rather than replaced with spaces, so "ab\ncd"
                // becomes "abcd".
                Pair(true, sResult.replace("\n",""))
            } else {
                Pair(false, sResult.replace("\n",""))
            }
        }.await()
    }

    suspend fun getEshopInvoices(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, EshopInvoiceItemWithClient> {
        return GlobalScope.async {
            checkValidKey(context)
            val encIdInvoice = AESCrypt().encrypt(Id_User.toString(), true)
            val callbFunct = Com().callPostAPI(
                "https://api.shop-backend.example/api/droid/GetEshopInv/" + encIdInvoice,
                dataJSON,
                context,
                true
            )
            // Field 2 is not read here, so this call does not update the stored IP.
            val iResult = Extensions.splitIKP(callbFunct, "|", 0, "-2")
            val sResult = Extensions.splitIKP(callbFunct, "|", 1)
            if (Extensions.toIntTrimIKP(iResult) == 1) {
                try {
                    val gson = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .create()
                    val eshopinvoice = gson.fromJson(sResult, EshopInvoiceItemWithClient::class.java)
                    Pair(true,eshopinvoice)
                } catch (e: Exception) {
                    // A failed parse returns a placeholder with -1 in the second field, empty
                    // lists, and the exception message as its last field.
                    val eshopinvoice = EshopInvoiceItemWithClient(
                        0,
                        -1,
                        Calendar.getInstance().time,
                        Calendar.getInstance().time,
                        mutableListOf(),
                        mutableListOf(),
                        e.message!!.toString()
                    )
                    Pair(false,eshopinvoice)
                }
            } else {
                // A server-side failure uses the same placeholder, but carries the server's
                // message instead.
                val eshopinvoice = EshopInvoiceItemWithClient(
                    0,
                    -1,
                    Calendar.getInstance().time,
                    Calendar.getInstance().time,
                    mutableListOf(),
                    mutableListOf(),
                    sResult
                )
                Pair(false,eshopinvoice)
            }
        }.await()
    }
}
