package com.JalriVan.HandyPOS.ui.Ecommerce

import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.EshopInvoiceItemWithClientSetStatus

/**
 * Handles the answer to EshopOrderDetailVoidInvoiceCallback. It closes the progress dialog, then
 * either replaces and redraws the order or reverts its state.
 */
class EshopOrderDetailVoidInvoiceResult(private val detail: EshopOrderDetail) :
    (Pair<Boolean, EshopInvoiceItemWithClientSetStatus?>) -> Unit {

    override fun invoke(it2: Pair<Boolean, EshopInvoiceItemWithClientSetStatus?>) {
        detail.dialogLoading.dismiss()
        when (it2.first) {
            true -> {
                detail.order = it2.second!!.invoice!!
                detail.fillOrderData(detail.order.client)
            }
            else -> {
                // Undoes the 0 set before sending, so a failed void leaves the order at 1.
                detail.order.estado = 1
                Dialogalert.newInstance(
                    0, it2.second!!.reasonOfRefund, "", "", "doVoidInvoice"
                ).show(detail.parentFragmentManager, "doVoidInvoice")
            }
        }
    }
}
