package com.JalriVan.HandyPOS

import android.content.Context
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntTrimIKP
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Calendar
import java.util.Date
import kotlin.Pair
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Each call sends one request, splits the reply on "|" into a status and a payload, and returns a
 * Pair whose first value is true only when the status is 1. On failure the second value carries
 * the error text.
 */
class API {
    //this class handles API calls

    //------------Status-------------------
    suspend fun setShipmentStatus(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, ShippingTrack> {
        // The work runs in GlobalScope, so cancelling the calling coroutine does not cancel the
        // request. The caller only stops waiting at await.
        return GlobalScope.async {
            // The key check runs before any encryption or network call.
            checkValidKey(context)
            val encryptedUserId: String =
                AESCrypt().encrypt(Id_User.toString(), true)
            val responseText = Com().callPostAPI(
                "https://www.shopserver.example/api/droid/ChangeStatusOrd/$encryptedUserId",
                dataJSON, context, true
            )
            // "-2" is passed as the fallback for the status field, so a reply without a parsable
            // status never compares equal to "1".
            val trimmedStatus: String =
                responseText.splitIKP("|", 0, "-2").toIntTrimIKP().toString()
            val elementsJSON: String = responseText.splitIKP("|", 1,)
            return@async if (trimmedStatus == "1") {
                try {
                    // Dates in the payload are parsed through DateDeserializer.
                    val myGson: Gson = GsonBuilder().registerTypeAdapter(
                        Date::class.java,
                        DateDeserializer()
                    ).create()
                    // the reply may wrap the single object in a JSON array
                    val chz = myGson.fromJson(
                        if (elementsJSON.contains("[")) elementsJSON.replace("[", "").replace("]", "") else elementsJSON,
                        ShippingTrack::class.java
                    )
                    Pair(true, chz)
                } catch (e: Exception) {
                    // The failure object is otherwise zeroed, and its text field holds the
                    // exception message.
                    val errorChz = ShippingTrack(0, 0, e.message!!, "", 0)
                    Pair(false, errorChz)
                }
            } else {
                // Here the status was not 1, and field 1 of the reply, normally the server's error
                // text, goes into the text field.
                val errorChz = ShippingTrack(0, 0, elementsJSON, "", 0)
                Pair(false, errorChz)
            }
        }.await()
    }

    suspend fun makeEshopInvoiceVoid(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, EshopInvoiceItemWithClientSetStatus> {
        return GlobalScope.async {
            checkValidKey(context)
            val encryptedUserId: String =
                AESCrypt().encrypt(Id_User.toString(), true)
            val responseText = Com().callPostAPI(
                "https://www.shopserver.example/api/droid/SetEshopInvState/$encryptedUserId",
                dataJSON, context, true
            )
            val trimmedStatus: String =
                responseText.splitIKP("|", 0, "-2").toIntTrimIKP().toString()
            val elementsJSON: String = responseText.splitIKP("|", 1,)
            return@async if (trimmedStatus == "1") {
                try {
                    val myGson: Gson = GsonBuilder().registerTypeAdapter(
                        Date::class.java,
                        DateDeserializer()
                    ).create()
                    // the reply may wrap the single object in a JSON array
                    val chz = myGson.fromJson(
                        if (elementsJSON.contains("[")) elementsJSON.replace("[", "").replace("]", "") else elementsJSON,
                        EshopInvoiceItemWithClientSetStatus::class.java
                    )
                    Pair(true, chz)
                } catch (e: Exception) {
                    val errorChz = EshopInvoiceItemWithClientSetStatus(0, 0.0, e.message!!, null, null)
                    Pair(false, errorChz)
                }
            } else {
                val errorChz = EshopInvoiceItemWithClientSetStatus(0, 0.0, elementsJSON, null, null)
                Pair(false, errorChz)
            }
        }.await()
    }

    //------------Alias-------------------
   suspend fun getAliasStore(context: Context): Pair<Boolean, AliasStore> =
        GlobalScope.async {
            checkValidKey(context)
            // This URL uses the group id rather than a user id. The !! throws before any request
            // if userData or id_Group is null.
            val encryptedUserId: String =
                AESCrypt().encrypt(CodeShare.UserClass.user.userData?.id_Group!!.toString(), true)
            val responseText =  Com().callGetAPI(
                "https://www.shopserver.example/api/droid/GetAst/$encryptedUserId",
                context,true
            )
            val trimmedStatus: String =
                responseText.splitIKP("|", 0, "-2").toIntTrimIKP().toString()
            val elementsJSON: String = responseText.splitIKP("|", 1,)
            return@async if (trimmedStatus == "1") {
                try {
                    val myGson: Gson = GsonBuilder().registerTypeAdapter(
                        Date::class.java,
                        DateDeserializer()
                    ).create()
                    val chz = myGson.fromJson(elementsJSON, AliasStore::class.java)
                    Pair(true, chz)
                } catch (e: Exception) {
                    val errorChz = AliasStore(
                        0,
                        0,
                        e.message.toString(),
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        0.0, 0, 0
                    )
                    Pair(false, errorChz)
                }
            } else {
                val errorChz = AliasStore(
                    0, 0,
                    responseText.splitIKP("|", 1, "index Out of range in SplitIKP"),
                    "", "", "", "", "", "", "", 0.0,
                    0,
                    0
                )
                Pair(false, errorChz)
            }
        }.await()

    //------------Reports-------------------
    suspend fun getSaleSummaryReport(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, MutableList<SalesReportQueryResult>> {
        return GlobalScope.async {
            checkValidKey(context)
            val encryptedUserId: String =
                AESCrypt().encrypt(Id_User.toString(), true)
            val responseText =  Com().callPostAPI(
                "https://www.shopserver.example/api/droid/GetYearReportSummary/$encryptedUserId",
                dataJSON, context,true
            )
            val trimmedStatus: String =
                responseText.splitIKP("|", 0, "-2").toIntTrimIKP().toString()
            val elementsJSON: String = responseText.splitIKP("|", 1,)
            return@async if (trimmedStatus == "1") {
                try {
                    val myGson: Gson = GsonBuilder().registerTypeAdapter(
                        Date::class.java,
                        DateDeserializer()
                    ).create()
                    // Returning this as the declared list type means SalesReportQueryResultOBJ
                    // must itself be a MutableList<SalesReportQueryResult>.
                    val chz = myGson.fromJson(elementsJSON, SalesReportQueryResultOBJ::class.java)
                    Pair(true, chz)
                } catch (e: Exception) {
                    // On failure the list holds a single entry with id -1 and the message in its
                    // last field, so callers read the error from element 0.
                    val listOfReports: MutableList<SalesReportQueryResult> = mutableListOf()
                    listOfReports.add(
                        SalesReportQueryResult(
                            -1,
                            0,
                            0,
                            0,
                            mutableListOf(),
                            mutableListOf(),
                            e.message.toString()
                        )
                    )
                    Pair(false, listOfReports)
                }
            } else {
                val listOfReports: MutableList<SalesReportQueryResult> = mutableListOf()
                listOfReports.add(
                    SalesReportQueryResult(
                        -1,
                        0,
                        0,
                        0,
                        mutableListOf(),
                        mutableListOf(),
                        responseText.splitIKP("|", 1,)
                    )
                )
                Pair(false, listOfReports)
            }
        }.await()
    }

    suspend fun getPeriodReport(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, MutableList<SalesReportQueryByPeriod>> {
        return GlobalScope.async {
            checkValidKey(context)
            val encryptedUserId: String =
                AESCrypt().encrypt(Id_User.toString(), true)
            val responseText =  Com().callPostAPI(
                "https://www.shopserver.example/api/droid/GetPeriodReport/$encryptedUserId",
                dataJSON, context,true
            )
            val trimmedStatus: String =
                responseText.splitIKP("|", 0, "-2").toIntTrimIKP().toString()
            val elementsJSON: String = responseText.splitIKP("|", 1,)
            return@async if (trimmedStatus == "1") {
                try {
                    val myGson: Gson = GsonBuilder().registerTypeAdapter(
                        Date::class.java,
                        DateDeserializer()
                    ).create()
                    // Returning this as the declared list type means SalesReportQueryByPeriodOBJ
                    // must itself be a MutableList<SalesReportQueryByPeriod>.
                    val chz = myGson.fromJson(elementsJSON, SalesReportQueryByPeriodOBJ::class.java)
                    Pair(true, chz)
                } catch (e: Exception) {
                    val listOfReports: MutableList<SalesReportQueryByPeriod> = mutableListOf()
                    listOfReports.add(
                        SalesReportQueryByPeriod(
                            -1, 0, Calendar.getInstance().time,
                            Calendar.getInstance().time, mutableListOf(), e.message.toString()
                        )
                    )
                    Pair(false, listOfReports)
                }
            } else {
                val listOfReports: MutableList<SalesReportQueryByPeriod> = mutableListOf()
                listOfReports.add(
                    SalesReportQueryByPeriod(
                        -1, 0, Calendar.getInstance().time,
                        Calendar.getInstance().time, mutableListOf(),
                        responseText.splitIKP("|", 1,)
                    )
                )
                Pair(false, listOfReports)
            }
        }.await()
    }
    }
