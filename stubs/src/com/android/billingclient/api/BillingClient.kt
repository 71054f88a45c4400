// Stand-in for the store's billing service (Google Play Billing), which is not reachable here: only
// the members HandyPOS calls. It answers unpaid: SKU details for the SKUs asked, no purchases, and a
// purchase flow that does not pay (it ends as cancelled by the user). Only a test may set [paid].
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val USER_CANCELED = 1
        const val OK = 0
        const val ITEM_ALREADY_OWNED = 7
    }

    object SkuType {
        const val SUBS = "subs"
    }

    object FeatureType {
        const val SUBSCRIPTIONS = "subscriptions"
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null

        fun enablePendingPurchases() = this

        fun setListener(listener: PurchasesUpdatedListener): Builder {
            this.listener = listener
            return this
        }

        fun build() = BillingClient(listener!!)
    }

    companion object {
        fun newBuilder(context: Context) = Builder()

        /**
         * Set by test code only, never by the app or a start: the state (Purchase.PurchaseState)
         * of the purchase the flow makes. null, the default, is unpaid.
         */
        var paid: Int? = null

        /** The purchases the flow made while [paid] was set; queryPurchasesAsync answers them. */
        val purchases = mutableListOf<Purchase>()
    }

    // The answers come later on the main thread, as the store's do.
    private val main = Handler(Looper.getMainLooper())

    var isReady = false
        private set

    fun startConnection(stateListener: BillingClientStateListener) {
        main.post {
            isReady = true
            stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, ""))
        }
    }

    fun isFeatureSupported(feature: String) = BillingResult(BillingResponseCode.OK, "")

    fun querySkuDetailsAsync(params: SkuDetailsParams, responseListener: SkuDetailsResponseListener) {
        val details = params.skusList.map { SkuDetails(it, it, "", "") }.toMutableList()
        main.post { responseListener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK, ""), details) }
    }

    fun queryPurchasesAsync(skuType: String, responseListener: PurchasesResponseListener) {
        main.post { responseListener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK, ""), purchases.toMutableList()) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val state = paid
        main.post {
            if (state == null) {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "Not paid"), null)
            } else {
                val sku = params.skuDetails.sku
                val token = "token-$sku-${purchases.size + 1}"
                val purchase = Purchase(arrayListOf(sku), state, token, false,
                    "{\"productId\":\"$sku\",\"purchaseToken\":\"$token\",\"purchaseState\":$state}", "")
                purchases.add(purchase)
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK, ""), listOf(purchase))
            }
        }
        return BillingResult(BillingResponseCode.OK, "")
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>)
}
