package com.JalriVan.HandyPOS.ui.Ecommerce

import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.EshopInvoiceItem
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R

/**
 * Handles the answer to the approve request sent by ApprovePaymentConfirm. It matches
 * DeclinedPaymentResult except for the message and icon.
 */
class ApprovedPaymentResult(private val detail: EshopOrderDetail) :
    (Pair<Boolean, EshopInvoiceItem?>) -> Unit {

    override fun invoke(it: Pair<Boolean, EshopInvoiceItem?>) {
        // Closes the progress dialog opened by ApprovePaymentConfirm, whatever the outcome.
        detail.dialogLoading.dismiss()
        when (it.first) {
            true -> {
                Extensions.showAlertDialog1ButtonCustom(
                    detail.context as MainActivity, Extensions.getString(R.string.Aceptar),
                    Extensions.getString(R.string.SystemInformation),
                    Extensions.getString(R.string.DeclaredPaymentApprovedOk),
                    R.drawable.payment_approved_circle128px, true, "", 0,
                    onResultListener = ApprovedPaymentAcknowledged
                )
                // The listed order is refreshed only on success. On failure the list keeps its old
                // data.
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
