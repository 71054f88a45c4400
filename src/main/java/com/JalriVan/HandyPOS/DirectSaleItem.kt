package com.JalriVan.HandyPOS

/**
 * Nothing here bounds Quantity or Discount.
 */
data class DirectSaleItem(
    val Id_Prod: Long,
    val Quantity: Int,
    val Discount: Int
)
