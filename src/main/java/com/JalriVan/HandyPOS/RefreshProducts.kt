/*
 * Fetches product data for a query string through API and forwards the result pair unchanged to
 * the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import kotlin.Pair

internal suspend fun refreshProducts(query: String,
                       context: Context,
                       myCallback:(Pair<Boolean, ProdOBJ>)->Unit)
{
    val api = API()
    val prods = api.getProductData(query, context)
    myCallback(prods)
}
