package com.JalriVan.HandyPOS

/**
 * isOrder defaults to false when omitted.
 */
data class MetaDataBudget(
    val Validity: Int,
    val Note: String,
    val isOrder: Boolean = false
)
