/*
 * Applies the outcome of saving a category to the shared list in CodeShare.UserClass. On success,
 * a new category is merged in and the list is re-sorted, or an edited category replaces its entry;
 * the spinner is then reloaded and the dialog closed. On failure, the dialog closes and an alert
 * shows the returned text.
 */
package com.JalriVan.HandyPOS.ui.POS

import com.JalriVan.HandyPOS.CatOBJ
import com.JalriVan.HandyPOS.Categories
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.R

import kotlin.jvm.internal.Ref

class CategoryResultCallback(
    private val idDepartament: Ref.IntRef,
    private val product: NewOrEditProduct
) : (Pair<Boolean, CatOBJ>) -> Unit {
    override fun invoke(result: Pair<Boolean, CatOBJ>) {
        if (result.first) {
            // A shared id of 0 means a new category was being created.
            if (idDepartament.element == 0) {
                CodeShare.UserClass.listOfCategories.add(result.second[0])
                // Removing every id-0 entry drops General, so the name sort leaves it out; it is
                // re-added at index 0 afterwards.
                CodeShare.UserClass.listOfCategories.removeAll { it.id_Departamento == 0 }
                CodeShare.UserClass.listOfCategories =
                    CodeShare.UserClass.listOfCategories.sortedBy { it.departamento }
                        .toMutableList()
                CodeShare.UserClass.listOfCategories.add(
                    0,
                    Categories(0, Extensions.getString(R.string.General))
                )
            } else {
                val item =
                    CodeShare.UserClass.listOfCategories.filter { it.id_Departamento == result.second[0].id_Departamento }
                val index = CodeShare.UserClass.listOfCategories.indexOf(item[0])
                if (index != -1) {
                    CodeShare.UserClass.listOfCategories[index] = result.second[0]
                }
            }
            // This runs after the list changes, so the spinner shows the updated names.
            product.loadSpinnerItems()
            product.CategoriesEdit.dismiss()
        } else {
            product.CategoriesEdit.dismiss()
            Dialogalert.newInstance(
                0,
                result.second[0].departamento.toString(), "", "", "CheckInternet"
            )
                .show(product.parentFragmentManager, "ErrorSaveCategory")
        }
    }
}
