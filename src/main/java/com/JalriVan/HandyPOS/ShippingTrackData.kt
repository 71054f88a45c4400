/*
 * Pairs a tracking record with group, email, NumFact and user fields. TrackInfo has no
 * SerializedName, so its property name is used as the JSON key.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

data class ShippingTrackData ( @SerializedName("Id_Group") val id_Group: Long,
                               @SerializedName("Email") val email: String,
                               @SerializedName("NumFact") val numFact: String,
                               @SerializedName("UserName") val userName: String,
                               val TrackInfo: ShippingTrack)
