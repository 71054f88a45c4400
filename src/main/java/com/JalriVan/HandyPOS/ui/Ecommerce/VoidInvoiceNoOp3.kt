package com.JalriVan.HandyPOS.ui.Ecommerce

/**
 * Confirm callback that ignores its flag, so either answer changes nothing.
 */
object VoidInvoiceNoOp3 :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
