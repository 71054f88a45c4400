// Stand-in for the store's billing service (Google Play Billing), answering unpaid: what the
// purchase flow is asked to buy. Only the members HandyPOS calls.
package com.android.billingclient.api

/**
 * Holds what the purchase flow is asked to buy; of all its fields, BillingClient.launchBillingFlow
 * reads only skuDetails.sku.
 */
class BillingFlowParams(
    val skuDetails: SkuDetails,
    val obfuscatedAccountId: String,
    val obfuscatedProfileId: String,
    val subscriptionUpdateParams: SubscriptionUpdateParams?
) {

    class Builder {
        private var skuDetails: SkuDetails? = null
        private var accountId = ""
        private var profileId = ""
        private var update: SubscriptionUpdateParams? = null

        fun setSkuDetails(skuDetails: SkuDetails): Builder {
            this.skuDetails = skuDetails
            return this
        }

        fun setObfuscatedAccountId(id: String): Builder {
            accountId = id
            return this
        }

        fun setObfuscatedProfileId(id: String): Builder {
            profileId = id
            return this
        }

        fun setSubscriptionUpdateParams(params: SubscriptionUpdateParams): Builder {
            update = params
            return this
        }

        /**
         * Without setSkuDetails this throws NullPointerException, where the library's build()
         * throws IllegalArgumentException.
         */
        fun build() = BillingFlowParams(skuDetails!!, accountId, profileId, update)
    }

    class SubscriptionUpdateParams(val oldSkuPurchaseToken: String, val replaceSkusProrationMode: Int) {

        class Builder {
            private var token = ""
            private var mode = 0

            fun setOldSkuPurchaseToken(token: String): Builder {
                this.token = token
                return this
            }

            fun setReplaceSkusProrationMode(mode: Int): Builder {
                this.mode = mode
                return this
            }

            fun build() = SubscriptionUpdateParams(token, mode)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    object ProrationMode {
        const val IMMEDIATE_WITH_TIME_PRORATION = 1
        const val DEFERRED = 4
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
