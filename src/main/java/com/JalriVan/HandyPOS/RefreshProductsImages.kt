/*
 * Fetches each listed product's image in turn, stores it on the item, in the database and in the
 * shared model, then reports how many were updated.
 */
package com.JalriVan.HandyPOS

import android.content.Context

internal suspend fun refreshProductsImages(    lst : List<ProductItem>,     context: Context, myCallback:(Int)->Unit)
{
    var n = 0
    for (item in lst) {
        // Errors are logged per item, so one failure does not stop the rest.
        try {
            val api = API()
            var result = api.getProductImage(item.id_Prod, context)
            if (result.first && result.second.isNotEmpty()) {
                n++
                item.imagen = result.second
                item.mustRefreshImage = 0
                MyDatabase.MyDB.prodRepo.update(item)
                CodeShare.UserClass.products_Model.updateItem(item)
            }
        }catch (e: Exception) {
            ErrorLog.log(e, "CodeShare.RefreshProductsImages", 1)
        }
    }
    myCallback(n)

}
