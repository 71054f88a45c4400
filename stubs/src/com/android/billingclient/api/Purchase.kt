// Stand-in for the store's billing service (Google Play Billing), answering unpaid: a purchase,
// made by the purchase flow only when a test has set BillingClient.paid. Only the members HandyPOS calls.
package com.android.billingclient.api

class Purchase(
    val skus: ArrayList<String>,
    val purchaseState: Int,
    val purchaseToken: String,
    val isAcknowledged: Boolean,
    val originalJson: String,
    val signature: String
) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
