/*
 * Click listener that holds two input fields, a text view, a context, a callback and a dialog, and
 * passes them with the clicked view to Extensions.Companion.handleClick.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

public class DialogSubmitClickListener(val text: EditText, val secondText: EditText, val textView: TextView, val context: Context, val callback: Function1<*, *>, val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            Extensions.Companion.handleClick(text, secondText, textView, context,callback, dialog, view)
        }
}
