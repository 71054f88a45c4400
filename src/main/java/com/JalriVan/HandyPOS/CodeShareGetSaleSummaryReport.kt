/*
 * Serializes a sales report query to JSON, sends it with the current user's id, and forwards the
 * API's flag and result list to the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date

suspend fun getSaleSummaryReport(query: SalesReportQueryResult, context: Context, myCallback: (Pair<Boolean, List<SalesReportQueryResult>>) -> Unit) {
        // Date fields in the query are written by DateSerializer instead of Gson's default format.
        val gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateSerializer())
            .create()

        val queryToSend = gson.toJson(query, SalesReportQueryResult::class.java)

        val result = API().getSaleSummaryReport(CodeShare.UserClass.user.userData!!.id_User, queryToSend, context)
        myCallback(Pair(result.first, result.second))

}
