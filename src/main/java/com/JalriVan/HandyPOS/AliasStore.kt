package com.JalriVan.HandyPOS

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue

@JsonIgnoreProperties(ignoreUnknown = true)
data class AliasStore(
    var Id_StoreData:Long,
    var Id_Group:Long,
    var Alias:String,
    var WhoWeAre:String,
    var Website:String,
    var Facebook:String,
    var Instagram:String,
    var Youtube:String,
    var Whatsapps:String,
    var Metadata:String,
    var Rating:Double,
    var CountRate:Int,
    var PhoneValidationStatus:Int,
    ) {

    // Parsed Metadata JSON, or defaults when it is empty or unreadable
    val getMetadataObj: MetadataAliasStoreObj
        get() {
            var obj = MetadataAliasStoreObj(1, 3, 0.0)
            try {
                if (Metadata.length > 0) {
                    val mapp = jacksonObjectMapper()
                    obj = mapp.readValue(Metadata)
                }
            } catch (_: Exception) {
            }
            return obj
        }

    fun isAliasValid():Boolean{
        // A zero or negative store id counts as not configured even when an alias is set.
        return Id_StoreData > 0L && Alias.length > 0
    }

    fun getAliasURL():String{
        // The link uses the alias of the shared CodeShare.UserClass.myAliasStore, not this
        // instance's Alias; only this instance's Id_StoreData picks the branch.
        return if (Id_StoreData > 0L){
            "https://www.storefront.example/"+CodeShare.UserClass.myAliasStore.Alias
        } else {
            Extensions.getString(R.string.NotConfigured)
        }
    }

    fun isPhoneValidated():Boolean{
        // Only status 1 counts as validated; any other value does not.
        return PhoneValidationStatus == 1
    }

    /**
     * Empty data leaves this instance unchanged; malformed JSON throws before any field is
     * assigned, so no partial copy occurs.
     */
    @Throws(JsonProcessingException::class)
    fun setAliasStore(data:String) {
        if (data.length > 0) {
            val mapp = jacksonObjectMapper()
            val aliasStore:AliasStore = mapp.readValue(data)
            Id_StoreData = aliasStore.Id_StoreData
            Id_Group = aliasStore.Id_Group
            Alias = aliasStore.Alias
            WhoWeAre = aliasStore.WhoWeAre
            Website = aliasStore.Website
            Facebook = aliasStore.Facebook
            Instagram = aliasStore.Instagram
            Youtube = aliasStore.Youtube
            Whatsapps = aliasStore.Whatsapps
            Metadata = aliasStore.Metadata
            Rating = aliasStore.Rating
            CountRate = aliasStore.CountRate
            PhoneValidationStatus = aliasStore.PhoneValidationStatus
        }
    }
}
