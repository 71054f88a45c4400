/*
 * Asks API for country and city information and forwards its success flag and CountryCityInfo to
 * the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun getCountryCityIP(
    context: Context,
    myCallback: (Pair<Boolean, CountryCityInfo>) -> Unit,
) {
    val api = API()
    val resultType = api.getCountryCityIP(context)
    var flag = resultType.first
    var countryCity: CountryCityInfo = resultType.second
    myCallback(Pair(flag, countryCity))
}
