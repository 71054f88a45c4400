package com.JalriVan.HandyPOS.ui.Ecommerce

/**
 * Confirm callback that ignores its flag, so either answer changes nothing.
 */
object VoidInvoiceNoOp1 :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
