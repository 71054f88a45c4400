/*
 * Acts as a function that receives whether the user wants the refund applied, and does nothing
 * when the answer is false. On true it marks the order with estado 0 and shows a progress dialog.
 * It then sends a request to void the e-shop invoice, carrying the received amount and the refund
 * reason typed into the EditText.
 */
package com.JalriVan.HandyPOS.ui.Ecommerce

import android.widget.EditText
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.EshopInvoiceItemWithClientSetStatus
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.R

internal class EshopOrderDetailVoidInvoiceCallback(
    private val orderDetail: EshopOrderDetail,
    private val amountReceived: Double,
    private val txtReasonRefund: EditText
) : (Boolean) -> Unit {
    override fun invoke(itWantApplyRefund: Boolean) {
        if (itWantApplyRefund) {
            val order = orderDetail.order
            // estado is set before the request is built, so the order passed in the request, read
            // from orderDetail, already carries 0.
            order.estado = 0
            orderDetail.setProgressDialog(" (" + Extensions.getString(R.string.MakeVoidEshopInvoice) + ")")

            // make a void eshop order invoice
            val codeShare = CodeShare()
            // The request fails with NullPointerException if userData or its id_Group is null;
            // VoidInvoiceWithStatusRefundResult handles the reply.
            codeShare.makeEshopInvoiceVoid(
                EshopInvoiceItemWithClientSetStatus(
                    CodeShare.user.userData?.id_Group!!,
                    amountReceived, txtReasonRefund.text.toString(),
                    orderDetail.order, orderDetail.order.client
                ), orderDetail.requireContext(),
                VoidInvoiceWithStatusRefundResult(orderDetail)
            )
        }
    }
}
