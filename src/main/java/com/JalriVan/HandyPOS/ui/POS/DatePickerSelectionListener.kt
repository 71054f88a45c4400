/*
 * Forwards a picked year, month and day, plus the stored view, to NewOrEditProduct.onDateSelected.
 */
package com.JalriVan.HandyPOS.ui.POS

import android.view.View

internal class DatePickerSelectionListener(
    private val product: NewOrEditProduct,
    private val view: View
) : (Int, Int, Int) -> Unit {
    /**
     * The month value is passed through unchanged, with no offset applied here.
     */
    override fun invoke(year: Int, month: Int, dayOfMonth: Int) {
        product.onDateSelected(year, month, dayOfMonth, view)
    }
}
