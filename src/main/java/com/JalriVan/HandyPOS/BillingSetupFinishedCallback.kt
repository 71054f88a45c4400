/*
 * A callback taking a Boolean whose invoke ignores it and does nothing.
 */
package com.JalriVan.HandyPOS

private object BillingSetupFinishedCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
