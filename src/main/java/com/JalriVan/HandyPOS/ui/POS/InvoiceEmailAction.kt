/*
 * Emails the invoice with the PosFragment's last invoice id to the last selected client and
 * reports how the send went. Inside the completion callback it first dismisses the fragment's
 * loading dialog. It then shows a toast when sent is true, or a one-button warning alert
 * otherwise.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.appcompat.app.AlertDialog
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.InvoiceDroidSendEmail
import com.JalriVan.HandyPOS.R

internal class InvoiceEmailAction(
    private val fragment: PosFragment,
    private val dialog: AlertDialog
) : (Boolean) -> Unit {
    /**
     * The email is sent the same way whatever Boolean the caller passes.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") success: Boolean) {
        CodeShare().sendInvoiceByEmail(
            InvoiceDroidSendEmail(
                fragment.lastIdFact,
                fragment.lastSelectedClient.email,
                fragment.lastSelectedClient.nombre
            ),
            fragment.requireContext()
        ) { (sent, errorMessage) ->
            fragment.dialogLoading.dismiss()
            if (sent) {
                fragment.context?.let {
                    Extensions.toast(Extensions.getString(R.string.EmailSendedOk), it, true)
                }
            } else {
                val message = Extensions.getString(R.string.EmailFailedToSend) + "(err=$errorMessage)"
                // Nothing is shown if the fragment has no context by then. Otherwise, pressing the
                // alert's button shows the dialog given to the constructor again.
                fragment.context?.let {
                    Extensions.showAlertDialog1Buttons(
                        it,
                        Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        message,
                        R.drawable.warning,
                        false,
                        { dialog.show() }
                    )
                }
            }
        }
    }
}
