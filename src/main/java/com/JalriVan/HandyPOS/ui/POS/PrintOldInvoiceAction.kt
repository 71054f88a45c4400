/*
 * Reprints a stored InvoiceDroid given to the constructor instead of the fragment's last sale, and
 * reports the result. The number, client, totals, products and date all come from that invoice,
 * while the caller supplies isCash. After printing returns, the loading dialog is dismissed,
 * followed by a toast or a warning alert.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.appcompat.app.AlertDialog
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.InvoiceDroid
import com.JalriVan.HandyPOS.Print
import com.JalriVan.HandyPOS.R

internal class PrintOldInvoiceAction(
    private val invoice: InvoiceDroid,
    private val isCash: Boolean,
    private val fragment: PosFragment,
    private val dialog: AlertDialog
) : (Boolean) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") success: Boolean) {
        // Unlike PrintInvoiceAction, the eighth argument is true, and the invoice's own fecha is
        // passed instead of the current time.
        val (printed, message) = Print.printInvoice(
            invoice.numInvoicewithPadLeftZeroes,
            invoice.clientName,
            invoice.id_Fact,
            invoice.descuentos,
            invoice.total,
            invoice.tax,
            invoice.getInvoiceProductsToProductsInSale,
            true,
            isCash,
            invoice.fecha
        )
        fragment.dialogLoading.dismiss()
        if (printed) {
            Extensions.toast(Extensions.getString(R.string.PrintJobWasOk), fragment.requireContext(), true)
        } else {
            // If the fragment has lost its context, the failure goes unreported; otherwise, the
            // button shows the dialog again.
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
