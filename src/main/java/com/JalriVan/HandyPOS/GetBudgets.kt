/*
 * Encodes a budget query as JSON, with dates written by DateSerializer, and sends it for the
 * current user through API.getBudgets. It then hands the success flag and budget list to the
 * callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date

suspend fun getBudgets(
    query: InvoiceDroidQuery,
    context: Context,
    myCallback: (Pair<Boolean, List<BudgetDroid>>) -> Unit,
) {
    //region set Serializer for dates
    val builder = GsonBuilder()
    builder.registerTypeAdapter(Date::class.java, DateSerializer())
    //endregion
    val gson = builder.create()
    val ToSend = gson.toJson(query, InvoiceDroidQuery::class.java)

    val api = API()
    // Throws via !! if no user data is loaded, before any request is made.
    val call = api.getBudgets(
        CodeShare.UserClass.user.userData!!.id_User,
        ToSend,
        context
    )
val result= call.first
    val userBudgets= call.second
    myCallback(Pair(result,userBudgets))
}
