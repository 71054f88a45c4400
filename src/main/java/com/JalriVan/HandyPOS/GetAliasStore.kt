/*
 * Fetches the alias store through API and hands its flag and store, as a new Pair, to the
 * callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun getAliasStore(
    context: Context,
    myCallback: (Pair<Boolean, AliasStore>) -> Unit,
) {
    val api = API()
    val resultType = api.getAliasStore(context)
    var flag = resultType.first
    var aliasStore: AliasStore = resultType.second
    myCallback(Pair(flag, aliasStore))
}
