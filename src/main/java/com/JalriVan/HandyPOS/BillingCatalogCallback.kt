/*
 * When the billing connection succeeds, optionally reloads the subscription catalog, then queries
 * current subscription purchases and passes them to the activity's handlePurchases. The catalog
 * query is asynchronous and stores its result in UserClass.listOfPlans. The purchase query starts
 * without waiting for it, so either reply may arrive first.
 */
package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.CodeShare.UserClass
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams

class BillingCatalogCallback(val refreshCatalog:Boolean, val activity:MainActivity):(Boolean) ->Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // Fetches the catalog only when a refresh was asked for or nothing is cached yet.
            if (refreshCatalog || UserClass.listOfPlans.size == 0) {
                //query available subscriptions
                val skulist = ArrayList<String>()
                val tet = UserClass.listOfPlan
                tet.forEach { p ->
                    skulist.add(p.id_Google)
                }
                // When no plan IDs are known, falls back to four fixed IDs so the query is never
                // sent with an empty list.
                if (skulist.size == 0) {

                    skulist.add("plan_0")
                    skulist.add("plan_1")
                    skulist.add("plan_2")
                    skulist.add("plan_3")
                }
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(skulist).setType(BillingClient.SkuType.SUBS)
                    .build()

                activity.billingClient!!.querySkuDetailsAsync(params) { billingResult3, skuDetailsList ->

                    if (billingResult3.responseCode == BillingClient.BillingResponseCode.OK) {

                        // Process the result.

                        if (skuDetailsList != null) {
                            // A null list keeps the previously cached plans.
                            UserClass.listOfPlans = skuDetailsList
                        }
                    } else {
                        Extensions.toast("Failed to get Subscription catalog", activity, true)
                    }
                }
            }
            // Runs for every successful connection, even when the catalog fetch was skipped.
            activity.billingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult2, purchases ->
                activity.handlePurchases(purchases)
            }

        }

    }
}
