/*
 * Fetches one product, then inserts it into or updates it in the local database, depending on
 * whether the in-memory product list already holds its id.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun fetchProduct(
    idGroup: Long,
    idProd: Long,
    context: Context,
    myCallback: (Pair<Boolean, ProductItem>) -> Unit
) {
    val res =
        API().getProduct(idGroup, idProd, context)
    if (res.first) {
        val product = res.second
        try {
            val prods =
                CodeShare.UserClass.products_Model.listOfProducts.value
                    ?.filter { x -> x.id_Prod == res.second.id_Prod }
            // A null list value counts as present and leads to an update, so the callback's flag
            // is true only after an update.
            if (prods != null && prods.size == 0) //not there
            {
                MyDatabase.MyDB.prodRepo.insert(product)
                myCallback(Pair(false, product))
            } else {
                MyDatabase.MyDB.prodRepo.update(product)
                myCallback(Pair(true, product))
            }
        } catch (ex: Exception) {
            ErrorLog.log(ex,"CodeShare.getProduct", 1)
        }
    } else
        myCallback(Pair(false, res.second))
}
