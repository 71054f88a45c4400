/*
 * Pairs a country name with its code as a mutable value holder.
 */
package com.JalriVan.HandyPOS

data class Countries(
    var country: String,
    var code: String,
)
