/*
 * Holds six charge amounts for a payment, each kept as text.
 */
package com.JalriVan.HandyPOS

data class DetailsPayPal(
    val subtotal: String,
    val shipping: String,
    val tax: String,
    val handling_fee: String,
    val shipping_discount: String,
    val insurance: String
)
