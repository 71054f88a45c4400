package com.JalriVan.HandyPOS.ui.Ecommerce

import android.widget.EditText
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.DataDeclaredPayment
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.R

/**
 * Runs when the approve confirmation is answered. Only a true answer changes the payment and sends
 * it.
 */
class ApprovePaymentConfirm(
    private val declaredPayment: DataDeclaredPayment,
    private val txtObs: EditText,
    private val detail: EshopOrderDetail
) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // This approve path sends 1, and DeclinePaymentConfirm sends 2. Both fields are set
            // before the request reads them.
            declaredPayment.approvedState = 1
            declaredPayment.storeComment = txtObs.text.toString()
            detail.setProgressDialog(
                Extensions.getString(R.string.PleaseWaitWhileUpdateDeclaredPaymentData),
                true
            )
            CodeShare().setEshopDeclarePayStat(
                declaredPayment, detail.requireContext(), ApprovedPaymentResult(detail)
            )
        }
    }
}
