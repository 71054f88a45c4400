package com.JalriVan.HandyPOS

data class CountryCityInfo(
    val IP: String = "",
    val City: String = "",
    val Country: String = "",
    val CountryCode: String = "",
)
