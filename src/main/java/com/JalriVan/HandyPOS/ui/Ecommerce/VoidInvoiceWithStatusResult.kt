package com.JalriVan.HandyPOS.ui.Ecommerce

import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.EshopInvoiceItemWithClientSetStatus

/**
 * Handles a void request that carries the client status. Success replaces the whole order and
 * redraws it.
 */
class VoidInvoiceWithStatusResult(private val detail: EshopOrderDetail) :
    (Pair<Boolean, EshopInvoiceItemWithClientSetStatus>) -> Unit {

    override fun invoke(it2: Pair<Boolean, EshopInvoiceItemWithClientSetStatus>) {
        detail.dialogLoading.dismiss()
        when (it2.first) {
            true -> {
                // A success result must carry an invoice, or this assertion throws.
                detail.order = it2.second.invoice!!
                detail.fillOrderData(detail.order.client)
            }
            else -> {
                // A failed request puts the order state back to 1.
                detail.order.estado = 1
                Dialogalert.newInstance(
                    0, it2.second.reasonOfRefund, "", "", "doVoidInvoice"
                ).show(detail.parentFragmentManager, "doVoidInvoice")
            }
        }
    }
}
