package com.JalriVan.HandyPOS.ui.Ecommerce

/**
 * Positive-button callback of the declined-payment notice. It ignores its flag and does nothing.
 */
object DeclinedPaymentAcknowledged :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
