package com.JalriVan.HandyPOS.ui.POS

import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.ProductItem

/** Clears the search field and adds the chosen product to the ticket. */
internal class NameObserverAddProduct(
    private val fragment: PosFragment,
    private val activity: MainActivity
) : (ProductItem) -> Unit {
    override fun invoke(productItem: ProductItem) {
        // The keyboard is hidden and the search cleared only when text was typed.
        if (fragment.txtSearch.text.isNotEmpty()) {
            activity.hideSoftKeyboard()
            fragment.txtSearch.setText("")
        }
        // No product is added while an alert dialog is showing.
        if (!fragment.isAlertDialogVisible) {
            fragment.addThisProduct(productItem)
        }
    }
}
