/*
 * Holds an IP, city, country and country code, each defaulting to empty.
 */
package com.JalriVan.HandyPOS

data class CountryCityInfo(
    val IP: String = "",
    val city: String = "",
    val country: String = "",
    val countryCode: String = "",
)
