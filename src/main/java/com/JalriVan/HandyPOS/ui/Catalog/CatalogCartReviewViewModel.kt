/*
 * Shows the products of a sale for review in a RecyclerView, with each row's quantity, discounted
 * unit price and line total, plus the struck-through full price when a discount applies. The view
 * model holds a single adapter, and RecyclerAdapter must supply its list, context and callback
 * before any row is bound. After that, updateList replaces the whole list and updateItem refreshes
 * one product in place. The plus and minus buttons pass +1 or -1 with the product to the callback,
 * and the adapter never changes quantities itself.
 */
package com.JalriVan.HandyPOS.ui.Catalog

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.JalriVan.HandyPOS.Extensions.Companion.toBitmap
import com.JalriVan.HandyPOS.ProductsInSale
import com.JalriVan.HandyPOS.R

class CatalogCartReviewViewModel : ViewModel() {
    val mAdapter: CatalogReviewItemsOrderAdapter = CatalogReviewItemsOrderAdapter()

    class CatalogReviewItemsOrderAdapter : RecyclerView.Adapter<CatalogReviewItemsOrderAdapter.ViewHolder>() {
        var products: MutableList<ProductsInSale> = mutableListOf()
        lateinit var context: Context
        lateinit var myCallback: ((Pair<Int, ProductsInSale>) -> Unit)

        // Call this before the first bind, because onBindViewHolder reads the lateinit context and
        // myCallback and throws if either is unset.
        fun RecyclerAdapter(_products: MutableList<ProductsInSale>, context: Context, _myCallback: ((Pair<Int, ProductsInSale>) -> Unit)) {
            products = _products
            this@CatalogReviewItemsOrderAdapter.context = context
            myCallback = _myCallback
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Every holder gets the adapter's shared context and callback again on each bind.
            holder.bind(products[position], context, myCallback)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context);
            val view: View = inflater.inflate(R.layout.item_catalog_review_order, parent, false);
            return ViewHolder(view);
        }

        override fun getItemCount(): Int = products.size

        fun updateList(list: MutableList<ProductsInSale>) {
            products = list
            notifyDataSetChanged()
        }

        fun updateItem(item: ProductsInSale) {
            try {
                // first takes the first product whose id_Prod matches, so with duplicates only
                // that one is updated. If nothing matches it throws, and the empty catch silently
                // ignores the update.
                val i = products.first { x -> x.id_Prod == item.id_Prod }
                // The fields are copied into the existing object so the list keeps the same
                // instance, which lets indexOf find the row to redraw.
                i.copyFrom(item)
                notifyItemChanged(products.indexOf(i))
            } catch (e: Exception) {
            }
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            private val txtDesc: TextView = view.findViewById(R.id.Txt_Desc)
            private val title: TextView = view.findViewById(R.id.Txt_Title)
            private val txtPrice: TextView = view.findViewById(R.id.Txt_Price)
            private val txtOldPrice: TextView = view.findViewById(R.id.txt_OldPrice)
            private val btnAdd: ImageView = view.findViewById(R.id.Btn_Add)
            private val btnRemove: ImageView = view.findViewById(R.id.Btn_Remove)
            private val img: ImageView = view.findViewById(R.id.Image)
            private val txtQuantity: TextView = view.findViewById(R.id.Txt_Quantity)

            fun bind(product: ProductsInSale, context: Context, myCallback: ((Pair<Int, ProductsInSale>) -> Unit)) {

                title.text = product.productItem.nombre
                // getTotal is formatted with the user's locale. The !! throws if userData is null.
                var total = product.getTotal.formatWithSomeCurrentCurrency(
                    CodeShare.UserClass.user.userData!!.locale, true
                )
                // For example, a quantity of 3 with a discounted price of 2.50 reads "3 x "
                // followed by the formatted 2.50.
                var description = "${product.quantity} x ${
                    product.productItem.getPriceWithDiscount.formatWithSomeCurrentCurrency(
                        CodeShare.UserClass.user.userData!!.locale, true
                    )
                }"

                txtQuantity.text = product.quantity.toString()
                txtDesc.text = description
                txtPrice.text = total

                // descuento2 counts even if the discount has expired, while descuento counts only
                // while isDiscountExpired is false.
                if (product.productItem.descuento2 > 0.0 || (product.productItem.descuento > 0.0 && !product.productItem.isDiscountExpired)) {
                    txtOldPrice.visibility = View.VISIBLE
                    // The full total is venta times quantity, for example 4.0 × 3 = 12.0. It is
                    // then struck through across its whole length.
                    var t =
                        (product.productItem.venta * product.quantity).formatWithSomeCurrentCurrency(
                            CodeShare.UserClass.user.userData!!.locale,
                            true
                        )
                    val totalFeeString = SpannableString(t)
                    totalFeeString.setSpan(StrikethroughSpan(), 0, totalFeeString.length, 0)
                    txtOldPrice.text = totalFeeString
                } else {
                    // Recycled holders need this reset, and INVISIBLE keeps the view's layout
                    // space.
                    txtOldPrice.visibility = View.INVISIBLE
                }

                itemView.setOnClickListener {

                }
                // The listeners are reassigned on every bind so a recycled holder reports its
                // current product.
                btnAdd.setOnClickListener {
                    myCallback.invoke(1 to product);
                }
                btnRemove.setOnClickListener {
                    myCallback.invoke(-1 to product);
                }

                // Only an empty string shows the placeholder. A null imagen goes to the else
                // branch, where the bitmap is null and the image is cleared.
                if (product.productItem.imagen == "") {
                    img.setImageResource(R.drawable.image_not_available_white)
                } else {
                    var bitmap: Bitmap? = product.productItem.imagen?.toBitmap()
                    img.setImageBitmap(bitmap)
                }
            }

        }

    }

}
