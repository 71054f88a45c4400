/*
 * Holds a single delivery address string.
 */
package com.JalriVan.HandyPOS

public data class EshopMetadata(
    val DeliveryAddress : String
)
