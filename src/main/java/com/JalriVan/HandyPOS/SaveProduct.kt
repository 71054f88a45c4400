/*
 * Sends a product's JSON to the server by product id and forwards the response pair to the
 * callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun saveProduct(
    IdProduct : Long,
    dataJSON : String,
    context: Context,
    myCallback: (Pair<Boolean, ProdOBJ>) -> Unit) {

    val api = API()
    val response = api.setProductData(IdProduct,dataJSON,context)
    myCallback(response)
}
