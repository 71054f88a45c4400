/*
 * Rebuilds the product grid on the UI thread after a product state update. If the view model
 * already holds a non-empty product list, it configures the grid, creates the adapter or rewires
 * its callback, and binds the grid to the model's adapter. Otherwise it shows a loading dialog and
 * asks CodeShare to refresh the products, passing ProductsRefreshCallback to handle the result. In
 * both cases it observes the product list so the adapter is re-sorted by name when the list
 * changes.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.recyclerview.widget.GridLayoutManager
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.R
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import unnamed.ProductsViewModel

internal class ProductsStateCallback(
    private val activityRef: Ref.ObjectRef<MainActivity>,
    private val fragment: ProductsFragment,
    private val itemPerWidth: Ref.IntRef,
    private val viewModelDelegate: Lazy<ProductsViewModel>
) : Lambda<Unit>(1), Function1<Pair<Boolean, List<ProductItem>>, Unit> {

    override fun invoke(it: Pair<Boolean, List<ProductItem>>) {
        // The pair passed in is never read. The work is posted to the UI thread because it touches
        // views and observes LiveData.
        activityRef.element.runOnUiThread { refreshOnUiThread() }
    }

    private fun refreshOnUiThread() {
        // A missing model, a null list and an empty list all count as 0, so each of them falls
        // through to the refresh branch.
        val productsFromRoom = viewModelDelegate.value.model.value?.listOfProducts?.value?.size ?: 0
        val products =
            if (productsFromRoom != 0) viewModelDelegate.value.model.value?.listOfProducts?.value
            else null
        if (products != null) {
            fragment.listOfProducts = fragment.root.findViewById(R.id.Lst_Products)
            fragment.listOfProducts.setHasFixedSize(true)
            fragment.listOfProducts.layoutManager =
                GridLayoutManager(fragment.context, itemPerWidth.element)
            val context = fragment.context
            if (context != null) {
                // On first setup the adapter is built with the selection callback. On later runs
                // the existing adapter is kept and only gets a new callback bound to this
                // fragment.
                if(!viewModelDelegate.value.isAdapterSet()) {
                    viewModelDelegate.value.SetAdapterWithItems(
                        context,
                        ProductImageSelectCallback(fragment)
                    )
                } else {
                    viewModelDelegate.value.model.value?.mAdapter?.setCallback(ProductAdapterImageCallback(fragment))
                }
            }
            viewModelDelegate.value.model.observe(fragment.viewLifecycleOwner) { modelProducts ->
                setAdapterFromModel(modelProducts)
            }
        } else {
            // Nothing loaded yet: refresh the products while showing the progress dialog
            fragment.setProgressDialog(" (Productos)")
            val codeShare = CodeShare()
            // The key joins -997 with the current user's group id, so group 12 gives "-997_12_".
            // Missing user data or a missing group id throws.
            codeShare.refreshProducts(
                "-997_${CodeShare.UserClass.user.userData?.id_Group!!}_", fragment.requireContext(),
                ProductsRefreshCallback(
                    fragment = fragment,
                    itemPerWidth = itemPerWidth,
                    viewModelDelegate = viewModelDelegate
                )
            )
        }
        // Runs after either branch, so later list changes re-sort the adapter from A to Z by name.
        // Nothing is observed while the model is null.
        viewModelDelegate.value.model.value?.listOfProducts
            ?.observe(fragment.viewLifecycleOwner) { list ->
                updateAdapterList(list)
            }
    }

    private fun setAdapterFromModel(modelProducts: ModelProducts) {
        fragment.listOfProducts.adapter = modelProducts.mAdapter
    }

    private fun updateAdapterList(list: List<ProductItem>) {
        viewModelDelegate.value.model.value?.mAdapter?.updateList(list, ModelProducts.ProductAdapter.sortBy.NameAZ)
    }
}
