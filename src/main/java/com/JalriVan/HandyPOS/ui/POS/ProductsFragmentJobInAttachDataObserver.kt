/*
 * Translates a sort option index into a ProductAdapter sort order and passes the view model's
 * current product list to the adapter.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.fragment.app.viewModels

import unnamed.ProductsViewModel

// Re-sorts the product list according to the selected sort option index.
internal class ProductsFragmentJobInAttachDataObserver(
    private val productsFragment: ProductsFragment
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // Negative indexes, and any index above 3, match no branch and change nothing.
        if (it >= 0) {
            // Looks up the ProductsViewModel from the fragment's store, which returns the same
            // instance on each call.
            val viewModel: ProductsViewModel by productsFragment.viewModels()

            // Index 0 gives NameAZ, 1 gives NameZA, 2 gives PriceAZ and 3 gives PriceZA; the
            // branches differ only in that option.
            when (it) {
                0 -> {
                    // A null model value or listOfProducts makes !! throw NullPointerException; a
                    // null adapter skips updateList and its arguments, otherwise a null list value
                    // throws.
                    viewModel.model.value?.listOfProducts!!.let {
                        viewModel.model.value?.mAdapter?.updateList(
                            viewModel.model.value?.listOfProducts?.value!!,
                            ModelProducts.ProductAdapter.sortBy.NameAZ
                        )
                    }
                }
                1 -> {
                    viewModel.model.value?.listOfProducts!!.let {
                        viewModel.model.value?.mAdapter?.updateList(
                            viewModel.model.value?.listOfProducts?.value!!,
                            ModelProducts.ProductAdapter.sortBy.NameZA
                        )
                    }
                }
                2 -> {
                    viewModel.model.value?.listOfProducts!!.let {
                        viewModel.model.value?.mAdapter?.updateList(
                            viewModel.model.value?.listOfProducts!!.value!!,
                            ModelProducts.ProductAdapter.sortBy.PriceAZ
                        )
                    }
                }
                3 -> {
                    viewModel.model.value?.listOfProducts!!.let {
                        viewModel.model.value?.mAdapter?.updateList(
                            viewModel.model.value?.listOfProducts!!.value!!,
                            ModelProducts.ProductAdapter.sortBy.PriceZA
                        )
                    }
                }
            }
        }
    }

}
