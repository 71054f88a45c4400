/*
 * Fetches products changed after the given item for a group, upserts each into the local database
 * and the shared product model, and passes the caller a result count.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun refreshProductsWithDateLaterThan(
    Id_Group : Long,
    item: ProductItem,
    context: Context,
    myCallback: (Int) -> Unit) {

    // -1 if the request fails, otherwise the number of products saved; 0 when none or only the
    // up-to-date notice arrive.
    var co = 0
    val response = API().getProductsForUpdateWithDateLaterThan(
        Id_Group,
        item,context
    )
    if(!response.first){
        co = -1
    }
    else if (response.second.count() > 0) {
        val msg : String = response.second[0].nombre ?: ""
        // The server's nothing-new notice arrives as the first item's name.
        if (!msg.contains("All the products are up to date")) {

            val listProds = response.second
            for (prod in listProds) {
                // Check if the product exists on the db or not
                val dbProd = try {
                    // first throws when no id matches; the catch makes that null, so the product
                    // is inserted.
                    CodeShare.UserClass.products_Model.listOfProducts.value?.first { it.id_Prod ==  prod.id_Prod}
                }catch (ex : Exception){
                    null
                }
                try {
                    if (dbProd != null) {
                        //updating the product
                        MyDatabase.MyDB.prodRepo.update(prod)
                        //we have to updateModel
                        CodeShare.UserClass.products_Model.updateItem(prod)
                    }
                    else {
                        //adding new product
                        MyDatabase.MyDB.prodRepo.insert(prod)
                        //updating the model
                        (CodeShare.UserClass.products_Model.listOfProducts.value as? MutableList<ProductItem>)?.add(prod)
                    }
                    // Only reached if storing succeeded; failures are logged and not counted.
                    co += 1
                }catch (ex : Exception){
                    ErrorLog.log(ex, "CodeShare.refreshProductsWithDateLaterThan", 1)
                }

            }
        }
    }

    myCallback(co)
}
