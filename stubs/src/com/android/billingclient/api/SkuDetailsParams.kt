// Stand-in for the store's billing service (Google Play Billing), answering unpaid: which SKUs a
// query asks for. Only the members HandyPOS calls.
package com.android.billingclient.api

class SkuDetailsParams(val skusList: List<String>, val skuType: String) {

    class Builder {
        private var skus: List<String> = emptyList()
        private var type = ""

        fun setSkusList(skusList: List<String>): Builder {
            skus = skusList
            return this
        }

        fun setType(type: String): Builder {
            this.type = type
            return this
        }

        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
