/*
 * Holds the product list from the database as LiveData, plus a RecyclerView adapter that shows
 * products as catalog tiles. The filter method reads the list's current value, keeps the rows that
 * match the text and hands them to the adapter's updateList, which sorts them and redraws. Before
 * any tile is bound, RecyclerAdapter must set the adapter's context and click callback. Each tile
 * shows the name, an image or placeholder, an active discount and the quantity already in the
 * current sale.
 */
package com.JalriVan.HandyPOS.ui.Catalog

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions.Companion.clearLastCharIfItsDownLine
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toBitmap
import com.JalriVan.HandyPOS.Extensions.Companion.toM
import com.JalriVan.HandyPOS.MyDatabase
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.POS.ModelProducts.ProductAdapter.sortBy

class CatalogViewModel : ViewModel() {
    /**
     * filter reads only the current value, so nothing matches until the database query has
     * delivered a list.
     */
    var products: LiveData<List<ProductItem>> = MyDatabase.MyDB.getDB().productsDao().getAll()
    /**
     * Kept in the view model so that filter can push results straight into the adapter the screen
     * shows.
     */
    val mAdapter = ProductsCatalogAdapter()

    // Keeps the products whose name, description or code contain the text, ignoring case
    fun filter(text: String) {
        // A null LiveData value, or a product with a null name, description or code, makes this
        // block throw.
        val aux = products.value?.filter {
            it.nombre!!.uppercase().contains(text.uppercase()) || it.desc!!.uppercase()
                .contains(text.uppercase()) || it.codigo!!.uppercase().contains(text.uppercase())
        }
        mAdapter.updateList(aux!!.toMutableList(), sortBy.NameAZ)
    }

    class ProductsCatalogAdapter : RecyclerView.Adapter<ProductsCatalogAdapter.ViewHolder>() {
        var products: MutableList<ProductItem> = mutableListOf()
        lateinit var context: Context
        lateinit var myCallback: ((item: ProductItem) -> Unit)
        var widthItems: Int = 200

        var discountTextSize = 68f

        /**
         * Despite its name this is an ordinary method. It must run before the first bind, because
         * context and myCallback are lateinit and onBindViewHolder reads both.
         */
        fun RecyclerAdapter(
            _products: MutableList<ProductItem>,
            context: Context,
            _myCallback: ((item: ProductItem) -> Unit)
        ) {
            this.products = _products.toM()
            this.context = context
            this.myCallback = _myCallback
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.item_product_catalog,parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(products[position], context, widthItems, discountTextSize, myCallback)
        }

        override fun getItemCount(): Int {
            return products.size
        }

        fun updateList(list: MutableList<ProductItem>) {
            // sortedBy puts products with a null name before all named ones.
            products = list.toM().sortedBy { it.nombre }.toMutableList()
            notifyDataSetChanged()
        }

        fun updateList(list: MutableList<ProductItem>, sort: sortBy) {
            // The when lists every sortBy case used here, with price sorts keyed on venta, and
            // each branch builds a new list before the full redraw.
            products = when (sort) {
                sortBy.NameAZ -> {
                    list.toM().sortedBy { it.nombre }.toMutableList()
                }

                sortBy.NameZA -> {
                    list.toM().sortedByDescending { it.nombre }.toMutableList()
                }

                sortBy.PriceAZ -> {
                    list.toM().sortedBy { it.venta }.toMutableList()
                }

                sortBy.PriceZA -> {
                    list.toM().sortedByDescending { it.venta }.toMutableList()
                }

            }
            notifyDataSetChanged()
        }

        class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
            private val img = v.findViewById<ImageView>(R.id.Image)
            private val title = v.findViewById<TextView>(R.id.Txt_Title)
            private val txtDiscount = v.findViewById<TextView>(R.id.txt_Discount)
            private val txtCountCart = v.findViewById<TextView>(R.id.txt_CountCart)

            fun bind(
                item: ProductItem,
                context: Context,
                widthItems: Int,
                discountTextSize: Float,
                myCallback: ((item: ProductItem) -> Unit)
            ) {
                var bitmap: Bitmap?
                v.layoutParams.width = widthItems
                title.text = item.nombre?.clearLastCharIfItsDownLine()
                // An empty string gets the placeholder, while a null image reaches
                // setImageBitmap(null) and leaves the view blank.
                if (item.imagen == "") {
                    img.setImageResource(R.drawable.image_not_available_white)
                } else {
                    bitmap = item.imagen?.toBitmap()
                    img.setImageBitmap(bitmap)
                }
                // Since holders are recycled, the GONE branches here and below clear what a
                // previous item showed.
                if (item.descuento > 0 && !item.isDiscountExpired) {
                    // Whole-number discounts are split at the decimal separator before display
                    if (item.descuento % 1 == 0.0) {
                        // For example, 15.0 becomes "15.0", which contains a dot, so splitIKP
                        // receives "." as the separator, while 12.5 takes the else branch and
                        // shows "-12.5%".
                        val aux = item.descuento.toString()
                        var decimal = aux.contains(".")
                        val aux2 = if (decimal) "." else ","
                        var output = aux.splitIKP(aux2)
                        txtDiscount.text = "-$output%"
                    } else {
                        txtDiscount.text = "-${item.descuento}%"
                    }
                    txtDiscount.visibility = View.VISIBLE
                } else {
                    txtDiscount.visibility = View.GONE
                }

                // Only the first sale line with the same id_Prod is used, and its quantity is
                // shown on the tile.
                CodeShare.UserClass.productsInSale.firstOrNull { it.id_Prod == item.id_Prod }?.let { productsInSale ->
                    txtCountCart.text = "${productsInSale.quantity}"
                    txtCountCart.visibility = View.VISIBLE
                } ?: run {
                    txtCountCart.visibility = View.GONE
                }

                // The listener is replaced on every bind, so a click always reports the item this
                // holder currently shows.
                v.setOnClickListener {
                    myCallback(item)
                }
            }
        }

    }
}
