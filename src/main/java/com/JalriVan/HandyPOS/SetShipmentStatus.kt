/*
 * Serializes ShippingTrackData to JSON, sends it through API().setShipmentStatus for the current
 * user, and passes the flag and returned ShippingTrack to the callback.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.Date

internal suspend fun setShipmentStatus(
        Plan: ShippingTrackData,
        c: Context,
        myCallback: (Pair<Boolean, ShippingTrack>) -> Unit
) {

    val sb: String

    val builder = GsonBuilder()
    builder.registerTypeAdapter(Date::class.java, DateSerializer())
    val gson = builder.create()
    // Passing the declared type makes Gson serialize the fields of ShippingTrackData itself.
    sb = gson.toJson(Plan, ShippingTrackData::class.java)

    val r = API().setShipmentStatus(CodeShare.UserClass.user.userData?.id_User!!, sb, c)
    myCallback(Pair(r.first, r.second))

}
