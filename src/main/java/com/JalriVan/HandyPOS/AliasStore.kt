/*
 * Holds a store's public alias profile as read from JSON by Jackson or Gson. The annotations map
 * capitalised keys such as Id_StoreData onto the camel-case properties. setAliasStore parses a
 * JSON string and copies every field into this same instance, so existing references see the new
 * values. getMetadataObj parses the metadata string each time it is read, and aliasURL builds a
 * public link from an alias.
 */
package com.JalriVan.HandyPOS

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.gson.annotations.SerializedName

/**
 * Unknown keys in incoming JSON are skipped, not treated as a parse error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AliasStore(
    @SerializedName("Id_StoreData") @JsonProperty("Id_StoreData") var id_StoreData:Long,
    @SerializedName("Id_Group") @JsonProperty("Id_Group") var id_Group:Long,
    @SerializedName("Alias") @JsonProperty("Alias") var alias:String,
    var WhoWeAre:String,
    var Website:String,
    var Facebook:String,
    @SerializedName("Instagram") @JsonProperty("Instagram") var instagram:String,
    var Youtube:String,
    var Whatsapps:String,
    @SerializedName("Metadata") @JsonProperty("Metadata") var metadata:String,
    var Rating:Double,
    var CountRate:Int,
    var PhoneValidationStatus:Int,
    ) {

    // Parsed Metadata JSON, or defaults when it is empty or unreadable
    val getMetadataObj: MetadataAliasStoreObj
        get() {
            // A new object is built on every access, so changes made to the returned object are
            // never written back into metadata.
            var obj = MetadataAliasStoreObj(1, 3, 0.0)
            try {
                if (metadata.length > 0) {
                    val mapp = jacksonObjectMapper()
                    obj = mapp.readValue(metadata)
                }
            } catch (_: Exception) {
            }
            return obj
        }

    fun isAliasValid():Boolean{
        // Both conditions are needed: an id of 0 with alias "shop" is invalid, and so is an id of
        // 5 with an empty alias.
        return id_StoreData > 0L && alias.length > 0
    }

    val aliasURL:String get(){
        // The check uses this instance's id, but the link appends the alias of
        // CodeShare.UserClass.myAliasStore.
        return if (id_StoreData > 0L){
            "https://www.storefront.example/"+CodeShare.UserClass.myAliasStore.alias
        } else {
            Extensions.getString(R.string.NotConfigured)
        }
    }

    fun isPhoneValidated():Boolean{
        // Only a status of exactly 1 counts as validated; 0, 2 or any other value returns false.
        return PhoneValidationStatus == 1
    }

    /**
     * Parse errors reach the caller uncaught, and because no field is assigned before parsing
     * succeeds, a failed parse leaves this object unchanged.
     */
    @Throws(JsonProcessingException::class)
    fun setAliasStore(data:String) {
        // An empty string is ignored and keeps the current values.
        if (data.length > 0) {
            val mapp = jacksonObjectMapper()
            val aliasStore:AliasStore = mapp.readValue(data)
            id_StoreData = aliasStore.id_StoreData
            id_Group = aliasStore.id_Group
            alias = aliasStore.alias
            WhoWeAre = aliasStore.WhoWeAre
            Website = aliasStore.Website
            Facebook = aliasStore.Facebook
            instagram = aliasStore.instagram
            Youtube = aliasStore.Youtube
            Whatsapps = aliasStore.Whatsapps
            metadata = aliasStore.metadata
            Rating = aliasStore.Rating
            CountRate = aliasStore.CountRate
            PhoneValidationStatus = aliasStore.PhoneValidationStatus
        }
    }
}
