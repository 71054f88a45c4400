/*
 * Encodes a period report query as JSON, sends it with the current user's id, and forwards the
 * API's flag and report rows to myCallback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date

suspend fun fetchPeriodReport(
    period: SalesReportQueryByPeriod,
    context: Context,
    myCallback: (Pair<Boolean, List<SalesReportQueryByPeriod>>) -> Unit
) {
    // Date fields are written by DateSerializer, as in the invoice query.
    val gson: Gson = GsonBuilder().registerTypeAdapter(
        Date::class.java,
        DateSerializer()
    ).create()
    val json = gson.toJson(period, SalesReportQueryByPeriod::class.java)
    val res =
        API().getPeriodReport(CodeShare.UserClass.user.userData!!.id_User, json, context)
    myCallback(Pair(res.first, res.second))

}
