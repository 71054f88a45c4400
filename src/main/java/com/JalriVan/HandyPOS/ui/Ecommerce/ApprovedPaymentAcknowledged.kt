package com.JalriVan.HandyPOS.ui.Ecommerce

/**
 * Positive-button callback of the approved-payment notice. It ignores its flag and does nothing.
 */
object ApprovedPaymentAcknowledged :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
