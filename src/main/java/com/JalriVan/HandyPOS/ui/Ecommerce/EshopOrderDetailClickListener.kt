/*
 * Forwards a button click to EshopOrderDetail.onSaveTrackingClick.
 */
package com.JalriVan.HandyPOS.ui.Ecommerce

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.JalriVan.HandyPOS.DataDeclaredPayment
import com.JalriVan.HandyPOS.MainActivity

/**
 * Holds the dialog's input field, text view, dialog and payment so the static handler gets them
 * together with the clicked view.
 */
class EshopOrderDetailClickListener(    private val editText: EditText, private val textView: TextView, private val activity: MainActivity, private val detail: EshopOrderDetail, private val dialog: AlertDialog, private val payment: DataDeclaredPayment) : View.OnClickListener {    override fun onClick(view: View) {        EshopOrderDetail.onSaveTrackingClick(editText, textView, activity, detail, dialog, payment, view)    }}
