package com.JalriVan.HandyPOS

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON fields are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MetadataAliasStoreObj(
    var DeliveryTimeFromDay: Int,
    var DeliveryTimeToDay: Int,
    var DeliveryFee: Double
) {
    /**
     * Equal from and to days and a zero fee both pass.
     */
    fun isValid(): Boolean {
        return !(DeliveryTimeToDay < DeliveryTimeFromDay || DeliveryFee < 0)
    }
}
