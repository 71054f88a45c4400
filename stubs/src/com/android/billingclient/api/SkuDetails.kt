// Stand-in for the store's billing service (Google Play Billing), answering unpaid: a SKU of the
// store's catalog; the stand-in has no catalog, so the title is the SKU and the description and price are empty.
package com.android.billingclient.api

class SkuDetails(val sku: String, val title: String, val description: String, val price: String)
