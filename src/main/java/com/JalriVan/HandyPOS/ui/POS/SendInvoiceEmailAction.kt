/*
 * Sends an invoice to the client by e-mail once its dialog is accepted. The request carries the
 * invoice id together with the client's e-mail and name. CodeShare.sendInvoiceByEmail reports back
 * with a pair whose first element flags success. The callback closes the fragment's loading dialog
 * on both outcomes, then either toasts a success message or shows an error alert.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.appcompat.app.AlertDialog
import com.JalriVan.HandyPOS.Client
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.Extensions.Companion.showAlertDialog1Buttons
import com.JalriVan.HandyPOS.Extensions.Companion.toast
import com.JalriVan.HandyPOS.InvoiceDroid
import com.JalriVan.HandyPOS.InvoiceDroidSendEmail
import com.JalriVan.HandyPOS.R

/** Sends the invoice to the client by e-mail and reports the result. */
internal class SendInvoiceEmailAction(
    private val invoice: InvoiceDroid,
    private val client: Client,
    private val fragment: PosFragment,
    private val actionAfterSaveInvoiceDialog: AlertDialog
) : (Boolean) -> Unit {
    override fun invoke(accepted: Boolean) {
        val share = CodeShare()
        val email = InvoiceDroidSendEmail(invoice.id_Fact, client.email, client.nombre)
        share.sendInvoiceByEmail(email, fragment.requireContext()) { emailPair ->
            fragment.dialogLoading.dismiss()

            if (emailPair.first) {
                // If the fragment is detached by the time the callback runs, context is null and
                // no toast appears.
                fragment.context?.let { toast(getString(R.string.EmailSendedOk), it, true) }
            } else {
                // With the error "timeout", the message ends in "(err=timeout)".
                val errorMessage = getString(R.string.EmailFailedToSend) + "(err=" + emailPair.second + ")"
                fragment.context?.showAlertDialog1Buttons(
                    getString(R.string.Aceptar),
                    getString(R.string.SystemInformation),
                    errorMessage,
                    R.drawable.warning,
                    false
                ) {
                    // Once the error is acknowledged, the post-save action dialog is shown so the
                    // user can continue.
                    actionAfterSaveInvoiceDialog.show()
                }
            }
        }
    }
}
