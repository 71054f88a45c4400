package com.JalriVan.HandyPOS.ui.Ecommerce

import androidx.appcompat.app.AlertDialog
import android.widget.EditText
import android.widget.TextView
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.DataDeclaredPayment
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.R

/**
 * Runs when the decline confirmation is answered. A false answer leaves the payment and both
 * dialogs untouched.
 */
class DeclinePaymentConfirm(
    private val txtError: TextView,
    private val paymentInfoDialog: AlertDialog,
    private val detail: EshopOrderDetail,
    private val declaredPayment: DataDeclaredPayment,
    private val txtObs: EditText
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            txtError.text = ""

            paymentInfoDialog.dismiss()
            detail.setProgressDialog(
                Extensions.getString(R.string.PleaseWaitWhileUpdateDeclaredPaymentData), true
            )
            // This decline path sends 2, and ApprovePaymentConfirm sends 1 through the same call.
            declaredPayment.approvedState = 2
            // The comment is sent along with the new state, even when it is empty.
            declaredPayment.storeComment = txtObs.text.toString()
            CodeShare().setEshopDeclarePayStat(
                declaredPayment, detail.requireContext(), DeclinedPaymentResult(detail)
            )
        }
    }
}
