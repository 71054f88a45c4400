/*
 * Holds a currency code, a total kept as text, and its details.
 */
package com.JalriVan.HandyPOS

data class AmountPayPal(
    val currency: String,
    val total: String,
    val details: DetailsPayPal
)
