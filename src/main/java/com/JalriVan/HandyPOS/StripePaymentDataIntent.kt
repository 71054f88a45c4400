package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.Extensions.Companion.extractFieldFromJSON
import com.JalriVan.HandyPOS.Extensions.Companion.toDoubleStripe
import com.google.gson.Gson
import java.util.Currency
import java.util.Locale

data class StripePaymentDataIntent(
    var id: String = "",
    var amount:Double = 0.0,
    var amount_received:Double = 0.0,
    var application_fee_amount:Double = 0.0,
    var paid:Boolean = false,
    var disputed:Boolean = false,
    var brand:String = "",
    var country:String = "",
    var exp_month:String = "",
    var exp_year:String = "",
    var last4:String = "",
    var receipt_url:String = "",
    var refunded:Boolean = false,
    var currency:String = "",
    var status:String = "",
    var amount_refunded:Double =0.0,
    var failure_reason:String = "",
    var reason:String = "",
){

    // Zero-decimal currencies: amounts for these are not multiplied by 100
    fun getCountryCurrencyISO_NotMultiplyPer100():List<String>{
        return arrayOf(
            "BIF","CLP","DJF","GNF","JPY","KMF","KRW","MGA","PYG","RWF","UGX","VND","VUV","XAF","XOF","XPF"
        ).toList()
    }
    /**
     * Overwrites fields in place and returns the same instance so it can be chained after
     * construction; failure_reason and reason are left unchanged.
     */
    fun setData(data:String):StripePaymentDataIntent{
        id = extractFieldFromJSON(data,"id")
        amount =  toDoubleStripe(extractFieldFromJSON(data,"amount"),getCountryCurrencyISO_NotMultiplyPer100())
        amount_received =  toDoubleStripe(extractFieldFromJSON(data,"amount_received"),getCountryCurrencyISO_NotMultiplyPer100())
        application_fee_amount =  toDoubleStripe(extractFieldFromJSON(data,"application_fee_amount"),getCountryCurrencyISO_NotMultiplyPer100())
        // String.toBoolean is true only for "true" in any case, so a missing or odd value reads as
        // false.
        paid =  extractFieldFromJSON(data,"paid").toBoolean()
        disputed =  extractFieldFromJSON(data,"disputed").toBoolean()
        brand =  extractFieldFromJSON(data,"brand").uppercase(Locale.getDefault())
        country = extractFieldFromJSON(data,"country")
        exp_month = extractFieldFromJSON(data,"exp_month")
        exp_year = extractFieldFromJSON(data,"exp_year")
        // Pads to eight characters, e.g. "4242" becomes "****4242".
        last4 = extractFieldFromJSON(data,"last4").padStart(8,'*');
        receipt_url = extractFieldFromJSON(data,"receipt_url")
        refunded = extractFieldFromJSON(data,"refunded").toBoolean()
        currency = extractFieldFromJSON(data,"currency").uppercase(Locale.getDefault())
        status = extractFieldFromJSON(data,"status")
        amount_refunded = toDoubleStripe(extractFieldFromJSON(data,"amount_refunded"),getCountryCurrencyISO_NotMultiplyPer100())

        return this
    }
    /**
     * The fields as flat JSON that setData reads back, amounts again in the smallest unit.
     */
    fun getData(): String {
        // The currency comes from the user's locale, not the currency field, and a null userData
        // throws here.
        val currency = Currency.getInstance(CodeShare.user.userData!!.locale).currencyCode
        // With USD the unit is 100, so 12.34 is written as 1234.0; with JPY it is 1, so 500.0
        // stays 500.0.
        val unit = if (getCountryCurrencyISO_NotMultiplyPer100().contains(currency)) 1.0 else 100.0
        return Gson().toJson(copy(amount = Math.round(amount * unit).toDouble(), amount_received = Math.round(amount_received * unit).toDouble(),
            application_fee_amount = Math.round(application_fee_amount * unit).toDouble(), amount_refunded = Math.round(amount_refunded * unit).toDouble()))
    }
    fun isPaymentCompleted(): Boolean {
        // A refunded or disputed intent counts as incomplete even when its status is "succeeded".
        return paid && !disputed && !refunded && (status == "succeeded")
    }

}
