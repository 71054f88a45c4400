/*
 * Posts category JSON for the current user's group and forwards the server's response pair to the
 * callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun saveCategories(
    dataJSON : String,
    context: Context,
    myCallback: (Pair<Boolean, CatOBJ>) -> Unit) {

    val api = API()
    val response = api.setCategoriesData( CodeShare.UserClass.user.userData?.id_Group!!,dataJSON,context)
    myCallback(response)
}
