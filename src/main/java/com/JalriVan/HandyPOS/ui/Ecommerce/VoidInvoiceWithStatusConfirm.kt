package com.JalriVan.HandyPOS.ui.Ecommerce

import android.widget.EditText
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.EshopInvoiceItemWithClientSetStatus
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.StripePaymentDataIntent

/**
 * Runs when the refund-and-void confirmation is answered. Only a true answer marks the order and
 * sends the request.
 */
class VoidInvoiceWithStatusConfirm(
    private val detail: EshopOrderDetail,
    private val intent: StripePaymentDataIntent,
    private val txtReasonRefund: EditText
) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // Set before sending. VoidInvoiceWithStatusRefundResult restores 1 on failure and
            // replaces the order on success.
            detail.order.estado = 0
            detail.setProgressDialog(
                " (${Extensions.getString(R.string.MakeVoidEshopInvoice)})"
            )

            CodeShare().makeEshopInvoiceVoid(
                EshopInvoiceItemWithClientSetStatus(
                    CodeShare.UserClass.user.userData?.id_Group!!,
                    intent.amount_received,
                    txtReasonRefund.text.toString(),
                    detail.order, detail.order.client
                ),
                detail.requireContext(), VoidInvoiceWithStatusRefundResult(detail)
            )
        }
    }
}
