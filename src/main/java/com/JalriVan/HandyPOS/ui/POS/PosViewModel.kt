/*
 * Backs the point-of-sale screen: it exposes the stored product list as LiveData and owns two
 * RecyclerView adapters, one for the product grid and one for the current ticket. Grid rows show
 * name, discounted price, stock and an optional discount badge, and a tap hands the product to the
 * callback. Ticket rows handle plus, minus and swipe gestures; plus and minus reach the foreground
 * PosFragment through MainActivity, update the row through that fragment's
 * PosViewModel.mAdapterTicket, then call updateTotals. Each adapter needs RecyclerAdapter called
 * before its first bind, because context and myCallback are lateinit. filter narrows
 * products.value and pushes the result into mAdapter.
 */
package com.JalriVan.HandyPOS.ui.POS

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions.Companion.drawDiscountBadgeOnBottom
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.JalriVan.HandyPOS.Extensions.Companion.getRoundedCornerBitmap
import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toBitmap
import com.JalriVan.HandyPOS.Extensions.Companion.toM
import com.JalriVan.HandyPOS.Extensions.Companion.toMutableBitmap
import com.JalriVan.HandyPOS.Extensions.Companion.toPxInt
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.ModelPOS
import com.JalriVan.HandyPOS.MyDatabase
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.ProductsInSale
import com.JalriVan.HandyPOS.R

class PosViewModel : ViewModel()
{
    /**
     * Comes from the products DAO's getAll; its value is null until loaded, and filter
     * dereferences it with !!, so filter must not run earlier.
     */
    var products : LiveData<List<ProductItem>> = MyDatabase.MyDB.getDB().productsDao().getAll()

    class ProductsPosAdapter : RecyclerView.Adapter<ProductsPosAdapter.ViewHolder>()
    {
        var products : List<ProductItem> = mutableListOf()
        // Width in pixels that bind applies to every item's layout params; after changing it, call
        // notifyDataSetChanged so bound rows pick it up.
        var widthItems = 200

        // Both lateinit fields are set only by RecyclerAdapter; binding a row before that throws
        // UninitializedPropertyAccessException.
        lateinit var context         : Context
        lateinit var myCallback      : (ProductItem) -> Unit

        // An ordinary setup method, not a constructor; it stores the list passed through toM but
        // does not notify, so call it before the adapter is attached or follow it with a notify.
        fun RecyclerAdapter(_products: List<ProductItem>, context: Context, _myCallback: (ProductItem) -> Unit)
        {
            this.products = _products.toM()
            this.context = context
            this.myCallback = _myCallback
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int)
        {
            holder.bind(products[position],context, widthItems, myCallback)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ViewHolder
        {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_pos, parent, false))
        }

        override fun getItemCount() = products.size

        fun updateList(list:List<ProductItem>)
        {
            // Default refresh orders rows by nombre ascending, the same order filter requests
            // explicitly.
            this.products = list.toM().sortedBy { it.nombre }.toMutableList()
            notifyDataSetChanged()
        }

        // Each branch replaces the list rather than mutating it. String sorting is case-sensitive,
        // so with NameAZ "Zeta" sorts before "apple" because uppercase letters compare lower.
        fun updateList(list:List<ProductItem>, sort :ModelProducts.ProductAdapter.sortBy)
        {
            when (sort)
            {
                ModelProducts.ProductAdapter.sortBy.NameAZ ->
                {
                    this.products = list.toM().sortedBy { it.nombre }.toMutableList()
                }

                ModelProducts.ProductAdapter.sortBy.NameZA ->
                {
                    this.products = list.toM().sortedByDescending { it.nombre }.toMutableList()
                }

                ModelProducts.ProductAdapter.sortBy.PriceAZ ->
                {
                    this.products = list.toM().sortedBy { it.venta }.toMutableList()
                }

                ModelProducts.ProductAdapter.sortBy.PriceZA ->
                {
                    this.products = list.toM().sortedByDescending { it.venta }.toMutableList()
                }
            }

            notifyDataSetChanged()
        }

        class ViewHolder (view: View) : RecyclerView.ViewHolder(view)
        {
            private val v              = view
            private val img            = view.findViewById<View>(R.id.Image) as ImageView
            private val title          = view.findViewById<View>(R.id.Txt_Title) as TextView
            private val price          = view.findViewById<View>(R.id.Txt_Price) as TextView
            private val txtCantidad    = view.findViewById<View>(R.id.txt_Cantidad) as TextView

            /**
             * Must run on every rebind, because recycled holders keep the previous product's views
             * and listeners; the price uses the signed-in user's locale, and userData!! throws if
             * it is unset.
             */
            fun bind (product: ProductItem,context: Context, widthItems : Int, myCallback: (ProductItem) -> Unit)
            {
                v.layoutParams.width = widthItems
                title.text = product.nombre
                price.text = product.getPriceWithDiscount.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true)

                // Stock is shown only for products whose usaCtrlExistencia flag equals 1; every
                // other value hides the label with GONE.
                if (product.usaCtrlExistencia == 1)
                {
                    txtCantidad.visibility = View.VISIBLE
                    val inventory :Int =product.getInventory
                    // The layout depends on digit count: inventory 25 has 2 digits and shows the
                    // label, a newline and "(25)", while 12345 has 5 digits and drops the
                    // parentheses. A negative such as -5 counts its sign, giving length 2.
                    val text: String = when (inventory.toString().length)
                    {
                        in 1..4 ->
                        {
                            R.string.QuantityResumed.getString() + "\n(" + inventory.toString() + ")"
                        }

                        in 5..Int.MAX_VALUE ->
                        {
                            R.string.QuantityResumed.getString() + "\n" + inventory.toString()
                        }

                        else -> ""
                    }

                    // Colour by stock level: 0 is red, 1 to 10 is orange, and anything else,
                    // negatives included, is dark gray.
                    when (inventory)
                    {
                        0 ->
                        {
                            txtCantidad.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                        }

                        in 1..10 ->
                        {
                            txtCantidad.setTextColor(ContextCompat.getColor(context, R.color.colorOrangeLight))
                        }

                        else -> { txtCantidad.setTextColor(ContextCompat.getColor(context, R.color.colorDarkGray)) }
                    }

                    txtCantidad.text = text
                }
                else
                {
                    txtCantidad.visibility = View.GONE
                }

                // Only an empty string gets the placeholder; a null thumbnail takes the else
                // branch, where bm is null and setImageBitmap(null) clears the image.
                if (product.thumbnail == "")
                { img.setImageResource(R.drawable.image_not_available_white) }
                else
                {
                    // Decodes the thumbnail, makes it mutable and rounds its corners with radius
                    // 10; the badge call below is applied to this same bitmap before it is shown.
                    var bm: Bitmap? = product.thumbnail?.toBitmap()?.toMutableBitmap()?.getRoundedCornerBitmap(10, true)

                    // The badge appears only for a positive discount that has not expired.
                    if (product.descuento > 0.0 && !product.isDiscountExpired)
                    {
                        // Whole discounts such as 15.0 (15.0 % 1 == 0.0) go through splitIKP on
                        // the text "15.0", while fractional ones such as 12.5 print directly as
                        // "-12.5%".
                        if (product.descuento % 1 == 0.0)
                        {
                            val txt = product.descuento.toString()
                            val delimiter = if (txt.contains(".")) "." else ","

                            bm?.drawDiscountBadgeOnBottom("-${txt.splitIKP(delimiter, 0)}%")
                        }
                        else
                        {
                            bm?.drawDiscountBadgeOnBottom("-${product.descuento}%")
                        }
                    }
                    img.setImageBitmap(bm)
                }

                // Re-registered on each bind, so a recycled holder reports the product it
                // currently shows.
                itemView.setOnClickListener { myCallback(product) }
            }
        }
    }

    /**
     * Adapter for the ticket, meaning the products already added to the sale, with quantity
     * controls and swipe removal.
     */
    class ProductsSalePosAdapter : RecyclerView.Adapter<ProductsSalePosAdapter.ViewHolder>()
    {
        var products : List<ProductsInSale> = mutableListOf()

        lateinit var context         : Context
        lateinit var myCallback      : (Pair<ProductsInSale, Boolean>) -> Unit

        fun RecyclerAdapter(_products: List<ProductsInSale>, context: Context, _myCallback: (Pair<ProductsInSale, Boolean>) -> Unit)
        {
            // Keeps the caller's list reference as is, so updateItem's copyFrom changes objects
            // the caller also holds.
            this.products = _products
            this.context = context
            this.myCallback = _myCallback
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int)
        {
            holder.bind(products[position],context, myCallback)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ViewHolder
        {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_pos_sale, parent, false))
        }

        override fun getItemCount() = products.size

        fun updateList(list: List<ProductsInSale>)
        {
            this.products = list
            notifyDataSetChanged()
        }

        /**
         * Finds the first row with the same id_Prod, copies the new values into it and redraws
         * only that position. If no row matches, first throws NoSuchElementException, which is
         * swallowed, so the call does nothing.
         */
        fun updateItem(  item : ProductsInSale)
        {
            try
            {
                val oldItem : ProductsInSale = products.first { it.id_Prod == item.id_Prod }

                oldItem.copyFrom(item)
                val index = products.indexOf(oldItem)
                notifyItemChanged(index)
            }
            catch ( _ : Exception) {}
        }

        class ViewHolder (view: View) : RecyclerView.ViewHolder(view)
        {
            private val txtDesc         = view.findViewById<View>(R.id.Txt_Desc) as TextView
            private val title           = view.findViewById<View>(R.id.Txt_Title) as TextView
            private val txtPrice        = view.findViewById<View>(R.id.Txt_Price) as TextView
            private val txtOldPrice     = view.findViewById<View>(R.id.txt_OldPrice) as TextView
            private val btnAdd          = view.findViewById<View>(R.id.Btn_Add) as ImageView
            private val btnRemove       = view.findViewById<View>(R.id.Btn_Remove) as ImageView

            /**
             * Shows the line total plus a "quantity x unit price" description, for example "3 x
             * $5.00", using the discounted unit price.
             */
            fun bind (product: ProductsInSale, context: Context, myCallback: (Pair<ProductsInSale, Boolean>) -> Unit)
            {
                title.text = product.productItem.nombre
                val price : String = product.getTotal.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true)
                val desc : String =  product.quantity.toString() + " x " + product.productItem.getPriceWithDiscount.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true)
                txtDesc.text = desc
                txtPrice.text = price

                // A struck-through undiscounted total appears when descuento2 is positive or
                // descuento is active: venta 20 with quantity 3 shows 60 crossed out. INVISIBLE
                // keeps the row height stable when it is hidden.
                if(product.productItem.descuento2 > 0.0 || (product.productItem.descuento > 0.0 && !product.productItem.isDiscountExpired))
                {
                    txtOldPrice.visibility = View.VISIBLE
                    val oldPrice = (product.productItem.venta * product.quantity).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true)
                    val spannableOldTotal = SpannableString(oldPrice)
                    spannableOldTotal.setSpan(StrikethroughSpan(), 0, spannableOldTotal.length, 0)
                    txtOldPrice.text = spannableOldTotal
                }
                else
                {
                    txtOldPrice.visibility = View.INVISIBLE
                }

                itemView.setOnClickListener { }

                // Works only while the foreground fragment is a PosFragment with no alert dialog
                // showing; cast failures and other exceptions are swallowed and the tap is
                // ignored.
                btnAdd.setOnClickListener()
                {
                    try
                    {
                        val frag: PosFragment = (context as MainActivity).foregroundFragment as PosFragment
                        if (!frag.isAlertDialogVisible)
                        {
                            product.quantity = product.quantity + 1
                            // The viewModels delegate on frag resolves the PosViewModel scoped to
                            // that fragment, and that instance's ticket adapter gets the update.
                            val viewModel: PosViewModel by frag.viewModels()
                            viewModel.mAdapterTicket.updateItem(product)
                            frag.updateTotals()
                        }
                    }
                    catch (ex: Exception) { }
                }

                btnRemove.setOnClickListener()
                {
                    try
                    {
                        val frag: PosFragment = (context as MainActivity).foregroundFragment as PosFragment
                        if (!frag.isAlertDialogVisible)
                        {
                            // When the quantity reaches zero or below (1 becomes 0), the row is
                            // not redrawn; instead the callback receives (product, true) as a
                            // removal request.
                            product.quantity = product.quantity.minus(1)

                            if (product.quantity > 0)
                            {
                                val viewModel: PosViewModel by frag.viewModels()
                                viewModel.mAdapterTicket.updateItem(product)
                                frag.updateTotals()
                            }
                            else
                            {
                                myCallback.invoke(Pair(product, true))
                            }
                        }
                    }
                    catch (ex: Exception) { }
                }

                // Swiping the row to the right removes the product from the ticket
                itemView.setOnTouchListener { v, event ->

                    val param = v.layoutParams as GridLayoutManager.LayoutParams
                    // Layout mode works as a small state machine: 1 while dragging, -1 once a
                    // removal has been sent during a move, and 0 when idle.
                    when (event?.action)
                    {
                        MotionEvent.ACTION_DOWN ->
                        {
                            product.layout.startWidth = param.width
                            product.layout.x = event.rawX
                            // dx is the press point minus the current left margin, so x - dx later
                            // measures drag distance: with margin 10 and a press at 300, dx is
                            // 290, and moving to 420 gives 130.
                            product.layout.dx = event.rawX - param.leftMargin
                            product.layout.mode = 1
                        }

                        MotionEvent.ACTION_UP ->
                        {
                            v.performClick()

                            // On release past 100 px, removal is requested unless MOVE already
                            // sent it (mode -1), which prevents a second callback for one swipe.
                            if ((product.layout.x - product.layout.dx).toInt() > 100)
                            {
                                if (product.layout.mode != -1)
                                {
                                    if (!(context as MainActivity).foregroundFragment!!.let { (it as PosFragment).isAlertDialogVisible })
                                    {
                                        myCallback.invoke(Pair(product, true))
                                    }
                                }
                            }
                            else
                            {
                                // A short drag snaps the row back to 10 dp margins and reports
                                // (product, false), which is also what a plain tap produces.
                                product.layout.mode = 0
                                val margin = 10.toPxInt(context)
                                param.leftMargin = margin
                                param.rightMargin = margin
                                v.layoutParams = param

                                if (!(context as MainActivity).foregroundFragment!!.let { (it as PosFragment).isAlertDialogVisible })
                                {
                                    myCallback.invoke(Pair(product, false))
                                }
                            }
                        }
                        // Lifting a second finger ends the drag, so later MOVE events are ignored.
                        MotionEvent.ACTION_POINTER_UP ->
                        {
                            product.layout.mode = 0
                        }
                        MotionEvent.ACTION_MOVE ->
                        {
                            // Only a drag started by ACTION_DOWN moves the row. Past 50 px it
                            // shifts right with a negative right margin, and past 100 px it sets
                            // mode -1 and requests removal once.
                            if (product.layout.mode == 1)
                            {
                                product.layout.x = event.rawX
                                val w = (product.layout.x - product.layout.dx).toInt()

                                if (w > 50)
                                {
                                    param.leftMargin = w
                                    param.rightMargin = -250
                                    v.layoutParams = param

                                    if (w > 100)
                                    {
                                        if (!(context as MainActivity).foregroundFragment!!.let { (it as PosFragment).isAlertDialogVisible })
                                        {
                                            product.layout.mode = -1
                                            myCallback.invoke(Pair(product, true))
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The row's own touch handling decides the listener's return value.
                    v.onTouchEvent(event)
                }
            }
        }
    }

    /**
     * Case-insensitive substring match on nombre, desc and codigo; an empty text matches every
     * product because contains("") is true. A null in any of those fields throws through !!.
     */
    fun filter(text : String)
    {
        val bigText = text.uppercase()
        val filteredList = products.value!!.filter { it.nombre!!.uppercase().contains(bigText) || it.desc!!.uppercase().contains(bigText) || it.codigo!!.uppercase().contains(bigText) }
        mAdapter.updateList(filteredList.toMutableList(), ModelProducts.ProductAdapter.sortBy.NameAZ)
    }

    /**
     * One adapter of each kind per view model instance; the ticket buttons above update
     * mAdapterTicket from the fragment-scoped instance.
     */
    val mAdapter           = ProductsPosAdapter()
    val mAdapterTicket     = ProductsSalePosAdapter()
    /**
     * Seeded once at construction with the current CodeShare.UserClass.POS_Model value.
     */
    private val _testText = MutableLiveData<ModelPOS>().apply { value = CodeShare.UserClass.POS_Model }
}
