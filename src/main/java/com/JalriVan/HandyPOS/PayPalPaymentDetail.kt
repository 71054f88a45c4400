/*
 * Holds a PayPal payment record read by Jackson, which ignores JSON properties this class lacks.
 * isPaymentCompleted turns the state text into a yes/no answer.
 */
package com.JalriVan.HandyPOS

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
data class PayPalPaymentDetail(
    val id: String,
    val amount: AmountPayPal,
    val payment_mode: String,
    val state: String,
    val protection_eligibility: String,
    val protection_eligibility_type: String,
    val transaction_fee: TransactionFeePayPal=TransactionFeePayPal("",""),
    val parent_payment: String,
    val create_time: Date,
    val update_time: Date,
    val payment_hold_status: String="",
    val payment_hold_reasons: List<String> = ArrayList()
) {
    /**
     * Exact, case-sensitive match, so a state such as "Completed" or "pending" counts as not
     * completed.
     */
    fun isPaymentCompleted(): Boolean{
        return state=="completed"
    }
}
