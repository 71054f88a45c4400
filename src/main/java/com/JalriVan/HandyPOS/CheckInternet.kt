/*
 * After suspending for the given delay in milliseconds, reports to the callback whether a
 * connection is available.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import kotlinx.coroutines.delay

suspend fun checkInternet(_delay: Long,myCallback: (Boolean) -> Unit,context:Context) {
    delay(_delay)

    var InternetStatus: Boolean = Extensions.isInternetAvailable(context)

    myCallback(InternetStatus)
}
