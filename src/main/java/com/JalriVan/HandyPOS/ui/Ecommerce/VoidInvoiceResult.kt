package com.JalriVan.HandyPOS.ui.Ecommerce

import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.EshopInvoiceItem

/**
 * Handles the answer to setEshopDeclarePayInvoiceVoid. Success refreshes the listed order, and
 * failure shows an alert instead.
 */
class VoidInvoiceResult(private val detail: EshopOrderDetail) :
    (Pair<Boolean, EshopInvoiceItem?>) -> Unit {

    override fun invoke(it2: Pair<Boolean, EshopInvoiceItem?>) {
        // Dismissed first so the progress dialog closes on both outcomes.
        detail.dialogLoading.dismiss()
        when (it2.first) {
            true -> {
                detail.updateOrderDataInList(it2.second!!)
            }
            else -> {
                Dialogalert.newInstance(
                    0, it2.second!!.numFact, "", "", "doVoidInvoice"
                ).show(detail.parentFragmentManager, "doVoidInvoice")
            }
        }
    }
}
