/*
 * Asks the API for sub-user demo data and passes the resulting pair on unchanged.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun getSubUserDemo(context: Context, myCallback: (Pair<Boolean, String>) -> Unit) {
    val result = API().getSubUserDemo(context)
    myCallback(result)
}
