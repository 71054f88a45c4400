package com.JalriVan.HandyPOS.ui.Ecommerce

import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.DataDeclaredPayment
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.R

/**
 * Runs when the void confirmation is answered. Only a true answer sends the payment to be voided.
 */
class VoidInvoiceConfirm(
    private val detail: EshopOrderDetail,
    private val declaredPayment: DataDeclaredPayment
) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // VoidInvoiceResult closes this dialog again on either outcome.
            detail.setProgressDialog(
                " (${Extensions.getString(R.string.MakeVoidEshopInvoice)})"
            )
            CodeShare().setEshopDeclarePayInvoiceVoid(
                declaredPayment, detail.requireContext(), VoidInvoiceResult(detail)
            )
        }
    }
}
