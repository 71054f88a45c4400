/*
 * Shows inventory records in a list, pairing each stock record with its product from a
 * database-backed LiveData of products. The view model exposes that LiveData and one adapter built
 * on it, so both read the same product list. Callers must call RecyclerAdapter to supply rows,
 * context and click callback before the first bind, and then call updateList to replace rows. On
 * each bind the row's product is looked up by id, and the quantity text is coloured by how it
 * compares with the low-stock threshold.
 */
package com.JalriVan.HandyPOS.ui.POS

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.API
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.MyDatabase
import com.JalriVan.HandyPOS.ProdInventory
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.R

class ProductsStockViewModel : ViewModel() {

    /**
     * Assigned before mAdapter below, because property initialisers run in order and the adapter
     * needs this same LiveData instance.
     */
    var products: LiveData<List<ProductItem>> = MyDatabase.MyDB.getDB().productsDao().getAll()

    class ItemStockAdapter(val products: LiveData<List<ProductItem>>) : RecyclerView.Adapter<ItemStockAdapter.ViewHolder>() {

        var data: List<ProdInventory> = ArrayList()
        // Both lateinit fields are set only by RecyclerAdapter, so binding before that call throws
        // UninitializedPropertyAccessException.
        lateinit var myCallback: (data: ProdInventory) -> Unit
        lateinit var context: Context
        // A value of -1 keeps the width from the layout; only a positive value overrides it.
        var widthItems = -1
        // Example with 5: a quantity of 6 is blue, 1 through 5 are orange, and 0 or less is red.
        var lowStock = 5

        fun RecyclerAdapter(_data: List<ProdInventory>, context: Context, _myCallback: (data: ProdInventory) -> Unit) {
            this.data = _data
            this.context = context
            this.myCallback = _myCallback
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = data[position]
            var product: ProductItem = API().getDefaultProduct("Unknow")
            // Throws when the LiveData has no value yet or no product has this id; the catch
            // leaves the default product in place.
            try {
                product = products.value!!.first {  it.id_Prod == item.id_Prod }
            }
            catch (e: Exception){

            }
            holder.bind(item, context, widthItems, product, lowStock, myCallback)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v_ = LayoutInflater.from(parent.context).inflate(R.layout.item_product_stock, parent, false)
            return ViewHolder(v_)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {

            private val productImage = v.findViewById<View>(R.id.Image) as ImageView
            private val txtTitle = v.findViewById<View>(R.id.Txt_Title) as TextView
            private val txtQuantity = v.findViewById<View>(R.id.txt_Cantidad) as TextView

            fun bind(data: ProdInventory, context: Context, widthItems: Int, p: ProductItem, lowStock: Int, myCallback: (data: ProdInventory) -> Unit){

                if(widthItems > 0) {
                    v.layoutParams.width = widthItems
                }

                txtTitle.text = p.nombre

                var imgB64 = ""

                // The full image is tried before the thumbnail, and the placeholder drawable is
                // used when both are empty; either string is decoded as Base64.
                if (p.imagen!!.isNotEmpty()){
                    imgB64 = p.imagen.toString()
                }

                if (imgB64.isEmpty() && p.thumbnail!!.isNotEmpty()){
                    imgB64 = p.thumbnail.toString()
                }

                if (imgB64.isNotEmpty()) {
                    Extensions.setImageFromBase64String(productImage, imgB64)
                } else {
                    productImage.setImageResource(R.drawable.image_not_available)
                }

                val textQ = Extensions.getString(R.string.Quantity) +": " + data.quantity.toString()
                txtQuantity.text = textQ

                if (data.quantity > lowStock) {
                    txtQuantity.setTextColor(ContextCompat.getColor(context,R.color.OtroAzul))
                } else if (data.quantity > 0) {
                    txtQuantity.setTextColor(ContextCompat.getColor(context,R.color.colorOrangeLight))
                } else {
                    txtQuantity.setTextColor(ContextCompat.getColor(context,R.color.colorRed))
                }



                // The listener is set again on every bind so a recycled holder reports the item it
                // now shows.
                itemView.setOnClickListener { myCallback(data) }
            }

        }

        fun updateList(list: List<ProdInventory>){
            data = list
            notifyDataSetChanged()
        }

    }

    /**
     * Returns the list as currently loaded; the !! throws if the query has not delivered a value
     * yet.
     */
    fun getProducts(): List<ProductItem> {
        return products.value!!
    }

    val mAdapter = ItemStockAdapter(products)

}
