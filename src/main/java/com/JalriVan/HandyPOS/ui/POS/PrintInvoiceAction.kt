/*
 * Prints the invoice the PosFragment last created and tells the user whether the print job worked.
 * The number, client, totals, products and pay form all come from the fragment's last* fields, and
 * the date is the current time. The outcome is read directly from Print.printInvoice's return
 * value, and only then is the loading dialog dismissed.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.appcompat.app.AlertDialog
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Print
import com.JalriVan.HandyPOS.R
import java.util.Calendar

internal class PrintInvoiceAction(
    private val fragment: PosFragment,
    private val dialog: AlertDialog
) : (Boolean) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") success: Boolean) {
        // The sequential number is left-padded with zeros to eight characters, e.g. "42" becomes
        // "00000042"; strings of eight or more characters pass unchanged.
        val (printed, message) = Print.printInvoice(
            fragment.lastSequentialNumFact.padStart(8, '0'),
            fragment.lastSelectedClient.nombre,
            fragment.lastIdFact,
            fragment.lastInvoice.discount,
            fragment.lastInvoice.total,
            fragment.lastInvoice.tax,
            fragment.lastProductsInSale,
            false,
            fragment.lastInvoice.payFormType == 1,
            Calendar.getInstance().time
        )
        fragment.dialogLoading.dismiss()
        if (printed) {
            Extensions.toast(Extensions.getString(R.string.PrintJobWasOk), fragment.requireContext(), true)
        } else {
            // On failure, the message returned by Print is shown as it is, and the button shows
            // the constructor's dialog again.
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
