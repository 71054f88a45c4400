/*
 * Ends a discount save: both dialogs close first, then on success the product is updated in
 * prodRepo before SaveProduct runs, while on failure an alert shows the returned extra text.
 */
package com.JalriVan.HandyPOS.ui.POS

import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.Discounts
import com.JalriVan.HandyPOS.MyDatabase

class DiscountResultCallback(
    private val product: NewOrEditProduct
) : (Pair<Boolean, Discounts>) -> Unit {
    override fun invoke(result: Pair<Boolean, Discounts>) {
        product.dialogLoading.dismiss()
        product.DiscountsEdit.dismiss()
        if (result.first) {
            MyDatabase.MyDB.prodRepo.update(product.product)
            product.SaveProduct()
        } else {
            Dialogalert.newInstance(
                0,
                result.second.extra, "", "", "SaveDiscount"
            )
                .show(product.parentFragmentManager, "ErrorSaveDiscount")
        }
    }
}
