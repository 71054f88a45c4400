/*
 * Turns a grouping separator typed at the end of a field into the default locale's decimal
 * separator. onTextChanged only raises a flag, and afterTextChanged then rewrites the text and
 * moves the cursor to the end.
 */
package com.JalriVan.HandyPOS

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.widget.EditText
import java.text.DecimalFormatSymbols

public class DecimalSeparatorWatcher(private val editText: EditText) : TextWatcher {
    var mustReplaceDecimal: Boolean = false
    /**
     * Both separators are read once, from the default locale, when the watcher is created.
     */
    val g : Char = DecimalFormatSymbols.getInstance().groupingSeparator
    val d : Char = DecimalFormatSymbols.getInstance().decimalSeparator
    override fun afterTextChanged(s: Editable) {
        if (mustReplaceDecimal) {
            // The flag is cleared before setText because setText fires this watcher again when it
            // is attached to the same field. Every grouping separator is replaced, so with ','
            // grouping and '.' decimal, "3," becomes "3.".
            mustReplaceDecimal = false
            val editable = SpannableStringBuilder(s.toString().replace(g, d))
            editText.setText(
                editable
            )
            editText.setSelection(editable.length)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    // A grouping separator just typed at the end is turned into the decimal separator
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (count > 0 && before == 0 && s.length > 0 && s.subSequence(s.length - 1, s.length).toString() == g.toString()) {
            mustReplaceDecimal = true
        }
    }
}
