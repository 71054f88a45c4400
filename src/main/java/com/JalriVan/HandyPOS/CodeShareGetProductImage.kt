/*
 * Passes the API's success flag and string for the product id straight to the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun getProductImage(idProd: Long, context: Context, myCallback: (Pair<Boolean, String>) -> Unit) {
        myCallback(API().getProductImage(idProd, context))
}
