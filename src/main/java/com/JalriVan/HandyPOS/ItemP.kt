package com.JalriVan.HandyPOS

data class ItemP(
    val Products: Int,
    val Invoices: Int,
    val Online: Int,
    val Quotes: Int,
    val Users: Int,
    val Clients: Int
)
