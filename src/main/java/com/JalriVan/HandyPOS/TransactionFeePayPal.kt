/*
 * Pairs a currency with a transaction fee amount kept as a string.
 */
package com.JalriVan.HandyPOS

data class TransactionFeePayPal(
    val currency:String,
    val value:String
)
