// Stand-in for the store's billing service (Google Play Billing), answering unpaid: the result of a
// billing call. Only the members HandyPOS calls.
package com.android.billingclient.api

class BillingResult(val responseCode: Int, val debugMessage: String)
