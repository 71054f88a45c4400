/*
 * Copies the scanned contents held in the IntentResult into the code field, but only when the
 * Boolean passed in is true.
 */
package com.JalriVan.HandyPOS.ui.POS

import android.widget.EditText

import com.google.zxing.integration.android.IntentResult

class ScanResultCallback(
    private val txtCode: EditText,
    private val result: IntentResult
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) txtCode.setText(result.contents)
    }
}
