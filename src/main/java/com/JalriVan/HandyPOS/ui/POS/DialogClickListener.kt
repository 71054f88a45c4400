/*
 * Adapts view clicks to PosFragment.handleDialogClick. It holds the amount, reference, text view,
 * dialog and fragment that the handler needs, and passes them along with the clicked view on each
 * click.
 */
package com.JalriVan.HandyPOS.ui.POS

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

class DialogClickListener(
    private val amount: Double,
    private val ref: Ref.ObjectRef<*>,
    private val textView: TextView,
    private val dialog: AlertDialog,
    private val fragment: PosFragment
): View.OnClickListener {
    override fun onClick(view: View?) {
        PosFragment.handleDialogClick(amount, ref, textView, dialog, fragment, view)
    }
}
