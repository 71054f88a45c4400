package com.JalriVan.HandyPOS.ui.POS

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions.Companion.drawDiscountBadgeOnBottom
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toBitmap
import com.JalriVan.HandyPOS.Extensions.Companion.toM
import com.JalriVan.HandyPOS.Extensions.Companion.toMutableBitmap
import com.JalriVan.HandyPOS.Extensions.Companion.writeBitmap
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.MyDatabase.MyDB
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.dialogs.DialogShowBarcode
import java.io.File
import java.io.IOException

class ModelProducts {

    var TestString = "Products fragment"

    var listOfProducts: LiveData<List<ProductItem>> = MyDB.prodRepo.allProducts

    fun setProducts(items : List<ProductItem>) {
        // This swaps in a new LiveData object instead of posting a value, so observers of the
        // previous instance never see these items; callers have to read listOfProducts again.
        listOfProducts = MutableLiveData(items)
    }

    fun updateItem(item: ProductItem){
        // Does nothing while no list is loaded, but throws NoSuchElementException when a list is
        // loaded and no product has this id.
        CodeShare.UserClass.products_Model.listOfProducts.value?.first { it.id_Prod == item.id_Prod }?.apply {
            copyFrom(item)
        }
    }

    val mAdapter = ProductAdapter() // RecyclerView Adapter.

    /**
     * Reloads the product list from the database.
     *
     * This function retrieves the product data from the local database using the product repository.
     * It decides whether to fetch the data from the existing LiveData if the product list is already loaded
     * or to query the database for fresh data based on the `forceRefresh` parameter.
     * If the data is fetched successfully, it updates the internal LiveData with the retrieved list of products.
     * If there are errors during the retrieval process or no products are found, it returns an empty list.
     *
     * @param forceRefresh If true, forces the function to fetch data from the database even if there is already data in the listOfProducts
     * @param myCallback A callback function that is invoked with a Pair containing a Boolean indicating
     *                   whether the operation was successful, and the list of retrieved products.
     *                   If the operation fails, the Boolean will be false, and the list will be empty.
     *
     */
    fun reloadProductsFromDB(
        forceRefresh : Boolean = false,
        myCallback: (Pair<Boolean, List<ProductItem>>) -> Unit
    ){
        try{
            // First check if the list isn't already loaded, so we don't have to reaccess the database.
            val alreadyLoadedProducts = listOfProducts.value
            // A loaded but empty list still counts as loaded, because only a null value triggers a
            // database query.
            if (alreadyLoadedProducts != null && !forceRefresh) {
                myCallback(Pair(true, alreadyLoadedProducts))
                return
            }else {
                // We haven't loaded the list yet -- let's query the database to check:
                MyDB.prodRepo.getAllProducts { theList ->
                    listOfProducts = MutableLiveData(theList)
                    if (theList.size > 0) {
                        // Every result replaces the cached LiveData; an empty result reports
                        // false.
                        myCallback(Pair(true, theList))
                    }else{
                        // This is the real case where the list is empty.
                        myCallback(Pair(false, theList))
                    }
                }
            }
        }catch (e:Exception){
            e.message
            // Any exception thrown while starting the load is reported as failure with an empty
            // list.
            myCallback(Pair(false, ArrayList()))
        }
    }

    /**
     * Removes invalid products from the database.
     *
     * This function calls the `deleteInvalidProds` method on the product repository
     * to delete any invalid products.
     * If the deletion operation is successful, the callback is invoked with `true`.
     * If an error occurs, the callback is invoked with `false`.
     *
     * @param myCallback A callback function that is invoked with a Boolean indicating
     *                   whether the operation was successful (true) or failed (false).
     */
    fun removeInvalidProductsFromDB(myCallback: (Boolean) -> Unit) {
        try {
            MyDB.prodRepo.deleteInvalidProds()
            // Reports true as soon as deleteInvalidProds returns without throwing.
            myCallback(true)
        } catch (e: Exception) {
            e.message
            myCallback(false)
        }

    }

    // RECYCLER-VIEW ADAPTER itself
    class ProductAdapter : RecyclerView.Adapter<ProductAdapter.ViewHolder>(){
        var products: MutableList<ProductItem> = mutableListOf()
        lateinit var context: Context
        lateinit var myCallback: (ImageView) -> Unit
        /**
         * Width of each item in pixels, applied to the item's layout params on every bind.
         */
        var widthItems = 300

        /**
         * Must run before the adapter binds any row: context and myCallback are lateinit, so
         * binding without them throws UninitializedPropertyAccessException.
         */
        fun RecyclerAdapter(_products: List<ProductItem>, context: Context, _myCallback: (ImageView) -> Unit){
            products = _products.toM()
            this.context = context
            myCallback = _myCallback
        }

        fun setCallback(_myCallback: (ImageView) -> Unit){
            myCallback = _myCallback
        }

        /**
         * Counts as set only once products is non-empty; an adapter handed an empty list still
         * reports false.
         */
        fun isAdapterSet() : Boolean{
            return products.isNotEmpty()
        }

        fun updateItem(item: ProductItem){
            try {
                // A missing id throws here and is swallowed by the catch, so the row is left
                // unchanged and nothing is redrawn.
                val itemChanged = products.first { it.id_Prod == item.id_Prod }
                itemChanged.copyFrom(item)
                notifyItemChanged(products.indexOf(itemChanged))
            }catch (e:Exception){
                e.message
            }
        }

        fun getItemIndex(item: ProductItem) : Int{
            // Throws NoSuchElementException when no product shares the id, instead of returning
            // -1.
            return products.indexOf(products.first { it.id_Prod == item.id_Prod })
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ProductAdapter.ViewHolder {
            return ViewHolder(
                LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_product, parent, false))
        }

        // Function to get the number of items in the data set
        override fun getItemCount() = products.size

        override fun onBindViewHolder(holder: ProductAdapter.ViewHolder, position: Int) {
            holder.bind(
                products[position],
                context,
                widthItems,
                myCallback
            )
        }

        fun updateList(list: List<ProductItem>, sort: sortBy){
            products = when(sort) {
                // The sorted result is copied into a new mutable list so updateItem can keep
                // working on it; notifyDataSetChanged then redraws every row, since the order may
                // have changed.
                sortBy.NameAZ -> list.toM().sortedBy { it!!.nombre }.toMutableList()
                sortBy.NameZA -> list.toM().sortedByDescending { it!!.nombre }.toMutableList()
                sortBy.PriceAZ -> list.toM().sortedBy { it!!.venta }.toMutableList()
                sortBy.PriceZA -> list.toM().sortedByDescending { it!!.venta }.toMutableList()
            }
            notifyDataSetChanged()
        }

        fun updateList(list: List<ProductItem>){
            // With no order given, products are sorted by name A to Z.
            products = list.toM().sortedBy { it!!.nombre }.toMutableList()
            notifyDataSetChanged()
        }

        enum class sortBy {NameAZ, NameZA, PriceAZ, PriceZA}

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val v = view
            private val img: ImageView = view.findViewById<ImageView>(R.id.Image)
            private val title: TextView = view.findViewById(R.id.Txt_Title)
            private val Desc: TextView = view.findViewById(R.id.Txt_Desc)
            private val defaultDescGravity = Desc.gravity
            private val Price: TextView = view.findViewById(R.id.Txt_Price)
            private val code: TextView = view.findViewById(R.id.Txt_CodeOrRef)
            private val btn_barcode: ImageView = view.findViewById(R.id.Btn_ViewBarcode)
            private var currentPhotoPath: String = ""

            @SuppressLint("SetTextI18n")
            fun bind(product: ProductItem, context: Context, widthItems: Int, myCallback: (ImageView) -> Unit) {
                // Reapplied on every bind so a recycled view always takes the current widthItems.
                v.layoutParams.width = widthItems // In case we change the measurements for saving screen place.
                // Only an empty string shows the placeholder; a null thumbnail gives a null
                // bitmap, which leaves the image view empty.
                if(product.thumbnail == ""){
                    img.setImageResource(R.drawable.image_not_available_white)
                }else {
                    val bitmapImg = product.thumbnail?.toBitmap()?.toMutableBitmap()
                    if (product.descuento > 0) {
                        // Whole-number discounts drop the decimal part, e.g. 15.0 becomes "15.0",
                        // the text before the separator is "15" and the badge reads "-15%"; 12.5
                        // keeps its decimals and reads "-12.5%".
                        if (product.descuento % 1.0 == 0.0) {
                            val string = product.descuento.toString()
                            val separator = if(string.contains(".")) "." else ","
                            bitmapImg?.drawDiscountBadgeOnBottom("-${string.splitIKP(separator, 0)}%")
                        } else {
                            bitmapImg?.drawDiscountBadgeOnBottom("-${product.descuento}%")
                        }
                    }
                    img.setImageBitmap(bitmapImg)
                }

                title.text = product.nombre
                Desc.text = product.desc
                // Descriptions under 25 characters are centred horizontally.
                Desc.gravity = if(Desc.text.length < 25) Gravity.CENTER_HORIZONTAL else defaultDescGravity
                val priceWithDiscount = product.getPriceWithDiscount
                // Throws if the user's data has not been loaded, because the locale is read
                // through !!.
                Price.text = priceWithDiscount.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true)
                code.text = "${getString(R.string.Code)}: ${product.codigo}"

                img.setOnClickListener {
                    if(product.imagen == ""){
                        CodeShare().zoomImageFromThumb(img, R.drawable.image_not_available_white.toBitmap(),0)
                    }else{
                        CodeShare().zoomImageFromThumb(img, product.imagen!!.toBitmap(), 0)
                    }
                    // The caller's callback runs after the zoom starts, and receives the tapped
                    // image view.
                    myCallback(img)
                }

                // When we click normally the item -> Edit Product,
                itemView.setOnClickListener {
                    // navigate to New-Edit-Fragment and send product data
                    val bundle = bundleOf("Id_Prod" to product.id_Prod)
                    (context as MainActivity).findNavController(R.id.nav_host_fragment).navigate(R.id.navI_NewEditProduct, bundle)
                }
                // The popup and the dialogs cast context to MainActivity, so the adapter must be
                // given that activity as its context.
                btn_barcode.setOnClickListener { view ->
                    PopupMenu(context, btn_barcode).apply {
                        setOnMenuItemClickListener { menuItem ->
                            when (menuItem?.itemId) {
                                R.id.ViewBarcode -> {
                                    // Find the fragment with the tag "ShowBarcodes"
                                    val _fragment =
                                        (context as MainActivity).supportFragmentManager.findFragmentByTag("ShowBarcodes")
                                    // Any earlier "ShowBarcodes" dialog is removed first, so no
                                    // more than one dialog with that tag is kept.
                                    if (_fragment != null) {
                                        //If found, remove it from the FragmentManager
                                        (context as MainActivity).supportFragmentManager
                                            .beginTransaction()
                                            .remove(_fragment)
                                            .commit()
                                    }
                                    // Both menu actions build the same link; a valid store alias
                                    // replaces the default host, and a missing group id throws at
                                    // the !!.
                                    var theURL = "https://www.store-catalogue.example/${CodeShare.UserClass.user.userData?.id_Group!!}/catalogue/${product.id_Prod}"
                                    if (CodeShare.UserClass.myAliasStore.isAliasValid()) {
                                        theURL = "${CodeShare.UserClass.myAliasStore.aliasURL}/catalogue/${product.id_Prod}"
                                    }
                                    DialogShowBarcode
                                        .newInstance("${product.codigo}","${product.nombre}", theURL)
                                        .show(
                                            (context as MainActivity).supportFragmentManager,
                                            "ShowBarcodes"
                                        )
                                }
                                // Any failure here, such as a product with no image or a file
                                // write error, is caught and ignored, so the user sees no share
                                // sheet and no message.
                                R.id.ShareThis -> {
                                    try {
                                        val bitmap = product.imagen?.toBitmap()
                                        val photoFile = createImageFilePng(context)

                                        photoFile.writeBitmap(bitmap!!, Bitmap.CompressFormat.PNG)

                                        var theURL = "https://www.store-catalogue.example/${CodeShare.UserClass.user.userData?.id_Group!!}/catalogue/${product.id_Prod}"
                                        if(CodeShare.UserClass.myAliasStore.isAliasValid()){
                                            theURL = "${CodeShare.UserClass.myAliasStore.aliasURL}/catalogue/${product.id_Prod}"
                                        }
                                        // Do the email many shares.
                                        val mailText = getString(R.string.ShareProductMsg).replace("@", "${product.nombre!!}").replace("$", theURL)
                                        // The authority has to match the FileProvider declared in
                                        // the manifest, and its paths must cover filesDir, or
                                        // getUriForFile throws.
                                        val photoURI = FileProvider.getUriForFile(context, "com.JalriVan.HandyPOS.fileprovider", photoFile)
                                        Intent().apply {
                                            action = Intent.ACTION_SEND
                                            type = "text/plain"
                                            // In ShareProductMsg, every "@" becomes the product
                                            // name, every "$" the catalogue URL and every "#" a
                                            // line break.
                                            putExtra(Intent.EXTRA_TEXT, mailText.replace("#","\n"))
                                            putExtra(Intent.EXTRA_TITLE, getString(R.string.ShareProductTitle))
                                            putExtra(Intent.EXTRA_STREAM, photoURI)
                                            // The type is assigned twice; this later value
                                            // replaces "text/plain".
                                            type = "image/png"
                                            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        }.also { shareIntent ->
                                            val chooserIntent= Intent.createChooser(shareIntent, "Share with")
                                            // Every package that resolves the chooser intent,
                                            // limited to default-category activities, gets read
                                            // and write access to the image URI.
                                            val resInfoList:  MutableList<ResolveInfo> = context.packageManager.queryIntentActivities(
                                                chooserIntent,
                                                PackageManager.MATCH_DEFAULT_ONLY
                                            )
                                            for (resolveInfo in resInfoList) {
                                                val packageName = resolveInfo.activityInfo.packageName
                                                context.grantUriPermission(
                                                    packageName,
                                                    photoURI,
                                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                )
                                            }
                                            ContextCompat.startActivity(context,chooserIntent, null)
                                        }
                                    } catch (e: java.lang.Exception) {
                                    }
                                }
                            }
                            // Reports the two handled items as consumed and lets any other item
                            // fall through.
                            when(menuItem?.itemId) {
                                R.id.ViewBarcode -> true
                                R.id.ShareThis -> true
                                else -> false
                            }
                        }
                        // Inflate the menu to add items to the popup
                        inflate(R.menu.item_product_menu)
                        // Uses reflection to call setOptionalIconsVisible on the menu so item
                        // icons appear; if the method is missing, the menu still opens without
                        // icons.
                        try {
                            // Force the menu icons to be shown
                            val setOptionalIcons = this.menu.javaClass.getDeclaredMethod(
                                "setOptionalIconsVisible", Boolean::class.java
                            )
                            setOptionalIcons.isAccessible = true
                            setOptionalIcons.invoke(this.menu, true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        show()
                    }
                }
            }

            @Throws(IOException::class)
            private fun createImageFilePng(context: Context): File {
                // Create an image file name
                val storageDir: File = context.filesDir
                // Earlier share images are removed so only the latest one stays in filesDir.
                storageDir.listFiles { f -> f.name.startsWith("temp_photo") && f.name.endsWith(".png") }?.forEach { it.delete() }
                // createTempFile adds a unique part to the name, so each share writes a new PNG
                // instead of overwriting the previous one.
                return File.createTempFile(
                    "temp_photo",  /* prefix */
                    ".png",  /* suffix */
                    storageDir /* directory */
                ).apply {
                    // Keeps the path of the latest file this holder created.
                    currentPhotoPath = absolutePath
                }.apply {
                    // Deletion happens only when the VM exits normally, so this file can stay in
                    // filesDir until the next share.
                    deleteOnExit()
                }
            }

        }
    }

}
