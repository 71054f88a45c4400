/*
 * Delivery settings mapped the same way by Gson and Jackson, with Jackson skipping unknown keys.
 * isValid checks the day range and the fee.
 */
package com.JalriVan.HandyPOS

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
data class MetadataAliasStoreObj(
    @SerializedName("DeliveryTimeFromDay") @JsonProperty("DeliveryTimeFromDay") var deliveryTimeFromDay: Int,
    @SerializedName("DeliveryTimeToDay") @JsonProperty("DeliveryTimeToDay") var deliveryTimeToDay: Int,
    @SerializedName("DeliveryFee") @JsonProperty("DeliveryFee") var deliveryFee: Double
) {
    val isValid: Boolean get() {
        // Equal from and to days pass, while 3 to 2 days or a fee of -1 fail.
        return !(deliveryTimeToDay < deliveryTimeFromDay || deliveryFee < 0)
    }
}
