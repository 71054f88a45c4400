package com.JalriVan.HandyPOS

/**
 * Pairs one ShippingTrack with its group, email, invoice number and user name.
 */
data class ShippingTrackData ( val Id_Group: Long,
                               val Email: String,
                               val NumFact: String,
                               val UserName: String,
                               val TrackInfo: ShippingTrack)
