/*
 * Summarises e-shop inventory: amounts pending, sent and delivered, with average and oldest ages
 * in days. It also holds counts and amounts of declared payments waiting for approval or denied.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

/**
 * MsgOrErr and the two declared-count fields have no SerializedName, so Gson matches them by their
 * exact property names. The declared-payment fields are var and can be changed after parsing.
 */
data class EshopInvStatusResume(
    val MsgOrErr: String,
    @SerializedName("Pending") val pending: Double = 0.0,
    @SerializedName("Sent") val sent: Double = 0.0,
    @SerializedName("Delivered") val delivered: Double = 0.0,
    @SerializedName("AvgDaysPending") val avgDaysPending: Double = 0.0,
    @SerializedName("AvgDaysSent") val avgDaysSent: Double = 0.0,
    @SerializedName("AvgDaysDelivered") val avgDaysDelivered: Double = 0.0,
    @SerializedName("OldestPendingInDays") val oldestPendingInDays: Double = 0.0,

    var countDeclaredPendingApproval: Int = 0,
    var countDeclaredDenied: Int = 0,
    @SerializedName("DeclaredPayWaitingApprovalAmount") var declaredPayWaitingApprovalAmount: Double = 0.0,
    @SerializedName("DeclaredPayDeniedAmount") var declaredPayDeniedAmount: Double = 0.0,
    @SerializedName("OldestDeclaredPayPendingInDays") var oldestDeclaredPayPendingInDays: Int = 0
    )
