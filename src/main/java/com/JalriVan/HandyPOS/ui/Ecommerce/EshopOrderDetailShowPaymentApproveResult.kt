package com.JalriVan.HandyPOS.ui.Ecommerce

import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.EshopInvoiceItem
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R

/**
 * Handles the answer to the decline request sent by DeclinePaymentConfirm. It receives a success
 * flag and the returned invoice.
 */
class DeclinedPaymentResult(private val detail: EshopOrderDetail) :
    (Pair<Boolean, EshopInvoiceItem?>) -> Unit {

    override fun invoke(it: Pair<Boolean, EshopInvoiceItem?>) {
        // Dismissed before branching so the progress dialog closes on both outcomes.
        detail.dialogLoading.dismiss()
        when (it.first) {
            true -> {
                Extensions.showAlertDialog1ButtonCustom(
                    detail.context as MainActivity, Extensions.getString(R.string.Aceptar),
                    Extensions.getString(R.string.SystemInformation),
                    Extensions.getString(R.string.DeclaredPaymentApprovedKo),
                    R.drawable.invoice_void_256px, true, "", 0,
                    onResultListener = DeclinedPaymentAcknowledged
                )
                // The listed order is replaced only on success. A failure leaves the list as it
                // was.
                detail.updateOrderDataInList(it.second!!)

            }
            else -> {
                Dialogalert.newInstance(
                    0, it.second!!.numFact, "", "", "setEshopDeclarePayStat"
                ).show(detail.parentFragmentManager, "setEshopDeclarePayStat")
            }
        }
    }
}
