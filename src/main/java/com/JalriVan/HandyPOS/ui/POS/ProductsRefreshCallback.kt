/*
 * Handles the result of a product refresh. On success it flags products for an image refresh,
 * stores them in the database, gives them to the view model, sets up the product grid and its
 * adapter, and asks the activity to update the flagged images. On failure it closes the loading
 * dialog and shows an internet error dialog. The fragment, the column count and the lazy view
 * model all come from the caller that started the refresh.
 */
package com.JalriVan.HandyPOS.ui.POS

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.MyDatabase
import com.JalriVan.HandyPOS.ProdOBJ
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.R
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import unnamed.ProductsViewModel

internal class ProductsRefreshCallback(
    private val fragment: ProductsFragment,
    private val itemPerWidth: Ref.IntRef,
    private val viewModelDelegate: Lazy<ProductsViewModel>
) : Lambda<Unit>(1), Function1<Pair<Boolean, ProdOBJ?>, Unit> {

    override fun invoke(result: Pair<Boolean, ProdOBJ?>) {
        // The first value is the success flag. The second value is force-unwrapped in both
        // branches, so a null product list throws.
        if (result.first) {
            val resultProducts = result.second!!
            // Products not yet flagged get marked so their images are refreshed
            val toFlag: MutableCollection<ProductItem> = ArrayList()
            for (element in resultProducts) if (element.mustRefreshImage == 0) toFlag.add(element)
            for (item in toFlag) item.mustRefreshImage = 1

            // Saved after flagging, so the stored items carry the new marker: an item with
            // mustRefreshImage 0 is stored as 1, and one with 2 stays 2.
            MyDatabase.MyDB.prodRepo.addAll(resultProducts)

            viewModelDelegate.value.model.value?.setProducts(resultProducts)

            fragment.listOfProducts =
                fragment.root.findViewById(R.id.Lst_Products)
            fragment.listOfProducts.setHasFixedSize(true)
            // The column count is read from the shared reference at this moment, so a value of 3
            // gives a three-column grid.
            fragment.listOfProducts.layoutManager =
                GridLayoutManager(fragment.context, itemPerWidth.element)
            val myAdapterCallback: (ImageView) -> Unit =
                { it -> fragment.lastImgSel = it }

            val context = fragment.context
            if (context != null) {
                // The adapter is built only once. A view model that already has one keeps its
                // existing adapter and callback.
                if (!viewModelDelegate.value.isAdapterSet()) {
                    viewModelDelegate.value.SetAdapterWithItems(
                        context,
                        myAdapterCallback
                    )
                }
            }

            // Whenever the model emits, the grid is pointed at that model's adapter, and the
            // observer ends with the fragment's view lifecycle.
            viewModelDelegate.value.model.observe(fragment.viewLifecycleOwner) { modelProducts ->
                setAdapterFromModel(modelProducts)
            }
            fragment.dialogLoading.dismiss()
            (fragment.context as MainActivity)
                .updateProductImagesWithFlagMustUpdate(resultProducts)

        } else {
            fragment.dialogLoading.dismiss()
            // The error text is the name of the first returned item, so a failed result must still
            // carry at least one item.
            Dialogalert.newInstance(
                0, result.second!![0].nombre.toString(), "",
                "", "CheckInternet"
            )
                .show(fragment.parentFragmentManager, "ErrorInternet")
        }
    }

    private fun setAdapterFromModel(modelProducts: ModelProducts) {
        fragment.listOfProducts.adapter = modelProducts.mAdapter
    }
}
