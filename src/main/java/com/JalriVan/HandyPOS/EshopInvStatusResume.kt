package com.JalriVan.HandyPOS

/**
 * Only MsgOrErr is required and the rest default to zero. The declared-pay fields are var, so they
 * can be set after construction.
 */
data class EshopInvStatusResume(
    val MsgOrErr: String,
    val Pending: Double = 0.0,
    val Sent: Double = 0.0,
    val Delivered: Double = 0.0,
    val AvgDaysPending: Double = 0.0,
    val AvgDaysSent: Double = 0.0,
    val AvgDaysDelivered: Double = 0.0,
    val OldestPendingInDays: Double = 0.0,

    var countDeclaredPendingApproval: Int = 0,
    var countDeclaredDenied: Int = 0,
    var DeclaredPayWaitingApprovalAmount: Double = 0.0,
    var DeclaredPayDeniedAmount: Double = 0.0,
    var OldestDeclaredPayPendingInDays: Int = 0
    )
