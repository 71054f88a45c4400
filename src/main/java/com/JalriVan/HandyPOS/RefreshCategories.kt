/*
 * Fetches category data for one group id through API and forwards the result pair unchanged to the
 * callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import kotlin.Pair

internal suspend fun refreshCategories(Id_Group: Long,
                         context: Context,
                         myCallback:(Pair<Boolean, CatOBJ>)->Unit)
{
    val api = API()
    var cats = api.getCategoriesData(Id_Group, context)
    myCallback(cats)
}
