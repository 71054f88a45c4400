/*
 * Handles a tap on a category: a positive id is written into the text field and the shared id
 * holder, otherwise a toast says it can't be edited. Both paths then resize the product's
 * CategoriesEdit dialog window so it ends just below an anchor view, either the text field or the
 * category list, using the width shared through the width holder.
 */
package com.JalriVan.HandyPOS.ui.POS

import android.graphics.Rect
import android.view.Window
import android.view.WindowManager
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.Categories
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.toPxInt
import com.JalriVan.HandyPOS.Extensions.Companion.toast
import com.JalriVan.HandyPOS.R

import kotlin.jvm.internal.Ref

class CategoryClickCallback(
    private val txtCategory: EditText,
    private val idDepartament: Ref.IntRef,
    private val product: NewOrEditProduct,
    private val width: Ref.IntRef,
    private val listOfCategories: RecyclerView
) : (Categories) -> Unit {
    override fun invoke(category: Categories) {
        // Ids of 0 or below, such as the General entry kept at id 0 in the shared category list,
        // are treated as not editable.
        if (category.id_Departamento > 0) {
            txtCategory.setText(category.departamento)
            // The id goes into the shared IntRef, so any code holding the same reference sees the
            // chosen category.
            idDepartament.element = category.id_Departamento
            val window: Window? = product.CategoriesEdit.window
            if (window != null) {
                // Crear un objeto Window.LayoutParams y configurarlo
                val params = WindowManager.LayoutParams()
                params.copyFrom(product.CategoriesEdit.window!!.attributes)  // Copiar los parámetros actuales del diálogo
                // Calcular el alto en píxeles
                val rect = Rect()
                txtCategory.getGlobalVisibleRect(rect)
                // The height reaches the field's on-screen bottom plus a 60-unit margin from
                // toPxInt; for example, a bottom of 400 and a margin of 150 gives 550.
                val estimatedHeight = rect.bottom + (60.toPxInt(product.requireActivity()))
                params.height = estimatedHeight
                // Aplicar los parámetros modificados al diálogo
                product.CategoriesEdit.window!!.attributes = params
                // setLayout applies the height again, with the shared width less 10 pixels.
                window.setLayout(width.element - 10, params.height)
            }
        } else {
            Extensions.getString(R.string.This_category_cant_be_edited).toast(product.requireContext(), false)
            val window: Window? = product.CategoriesEdit.window
            if (window != null) {
                // Crear un objeto Window.LayoutParams y configurarlo
                val params = WindowManager.LayoutParams()
                params.copyFrom(product.CategoriesEdit.window!!.attributes)  // Copiar los parámetros actuales del diálogo
                // Calcular el alto en píxeles
                val rect = Rect()
                listOfCategories.getGlobalVisibleRect(rect)
                // Here the anchor is the category list and the margin is 30 units, so the dialog
                // stops just under the list.
                val estimatedHeight = rect.bottom + (30.toPxInt(product.requireActivity()))
                params.height = estimatedHeight

                // Aplicar los parámetros modificados al diálogo
                product.CategoriesEdit.window!!.attributes = params
                // This path uses the full shared width, with no 10-pixel reduction.
                window.setLayout(width.element, params.height)
            }
        }
    }
}
