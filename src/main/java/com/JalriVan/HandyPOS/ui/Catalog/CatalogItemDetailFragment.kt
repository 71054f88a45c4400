/*
 * Shows one catalog product's detail (title, description, image, discounted price, brand and
 * model) and lets the user add it to the shared sale list in CodeShare.UserClass.productsInSale.
 * onCreate reads the product id that newInstance stored, and onCreateView looks the product up in
 * the host CatalogActivity's list and fills the layout. Then jobInAttach places a cart counter row
 * in the activity's toolbar, retrying every second until that toolbar exists. The add and remove
 * buttons change the shared sale list and then call updateTotals, which redraws the grand total
 * and switches between the counter and the floating add button. In portrait, scrolling the
 * description shrinks a tall image and tapping the image restores it; onDestroyView cancels a
 * pending retry and removes the toolbar row.
 */
package com.JalriVan.HandyPOS.ui.Catalog

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.JalriVan.HandyPOS.CatalogActivity
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.clearLastCharIfItsDownLine
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.JalriVan.HandyPOS.Extensions.Companion.getScreen
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toBitmap
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.ProductsInSale
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ZoomImgView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class CatalogItemDetailFragment : Fragment() {
    /**
     * Stays null only when the fragment has no arguments; onCreateView then shows the "id null"
     * error text.
     */
    private var idProd: Long?= null
    private lateinit var root: View
    /**
     * Set only when the id matches a product; while null, the cart handlers do nothing and
     * updateTotals skips the per-product counter logic.
     */
    private var thisProduct: ProductItem? = null
    /**
     * This and the toolbar views below are found in jobInAttach and stay null until the row is
     * added, so updateTotals reaches them only through safe calls.
     */
    private var layoutCountItemsInCart: ConstraintLayout?= null
    private var  btnCart: LinearLayout? = null
    private var  btnAdd: ImageView? = null
    private var  btnRemove: ImageView? = null
    private var  txtQuantity: TextView? = null
    private var  txtTotal: TextView? = null
    private var btnPlus: FloatingActionButton? = null
    private lateinit var img: ImageView
    /**
     * Orientation recorded when the view is built; the tap and scroll behaviour branch on it, and
     * onConfigurationChanged compares against it to decide on recreation.
     */
    var mCurrentOrientation: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = this.arguments
        if (b != null) {
            // Bundle.getLong returns 0 when the key is missing, so a bundle without "idProd"
            // yields 0 rather than null.
            idProd = b.getLong("idProd")
        }
    }

    private fun delayedDoToolbar(delay: Int) {
        // Removing first keeps at most one retry queued, even if this is called again before the
        // previous delay expires.
        mJobToolbarHandler.removeCallbacks(jobToolbarRunnable)
        mJobToolbarHandler.postDelayed(jobToolbarRunnable, delay.toLong())
    }

    /**
     * The no-argument Handler posts onto the Looper of the thread that creates the fragment.
     */
    private val mJobToolbarHandler: Handler = Handler()
    private val jobToolbarRunnable = Runnable { jobInAttach() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_catalog_item_detail, container, false)
        // Assumes the host is CatalogActivity; any other host throws ClassCastException here.
        val act = context as CatalogActivity
        mCurrentOrientation = resources.configuration.orientation

        if (idProd != null) {
            // Linear search by id; if the list holds duplicates, the first match is shown.
            val x = act.lstProducts.firstOrNull { i -> i.id_Prod== idProd }
            if (x == null) {
                root.findViewById<TextView>(R.id.Txt_Title).text = Extensions.getString(R.string.ProductNotFound)
                root.findViewById<TextView>(R.id.Txt_Desc).text = ""
                root.findViewById<ConstraintLayout>(R.id.Layout_CountItemsInCart).visibility = View.GONE
                root.findViewById<FloatingActionButton>(R.id.Btn_Plus).visibility = View.GONE
            } else {
                thisProduct = x
                root.findViewById<TextView>(R.id.Txt_Title).text = x.nombre?.clearLastCharIfItsDownLine()
                val txtDesc: TextView = root.findViewById<TextView>(R.id.Txt_Desc)
                txtDesc.text= x.desc

                img = root.findViewById<ImageView>(R.id.Image)
                // Shared by the tap and scroll listeners: the full image height is recorded on the
                // first scroll event, the minimum is 30% of it, and lastY is the last scroll
                // offset used to tell the scroll direction.
                var imgCtrlOriginalH = 0
                var minImgH = 0
                var lastY = 0
                img.setOnClickListener {
                    when (mCurrentOrientation) {
                        // In portrait a tap first undoes any shrinking; the image zooms only when
                        // it is already at full height.
                        Configuration.ORIENTATION_PORTRAIT -> { //1
                            /** CHECK IF SCROLL IS DOWN AND RESTORE ORIGINAL IMG SIZE IF SO **/
                            if (imgCtrlOriginalH> 0) {
                                // Example: the original is 900 px and it has shrunk to 600, so the
                                // height animates from 600 to 900 over 500 ms, the description
                                // returns to the top, and the tap ends without zooming.
                                if (imgCtrlOriginalH> img.height) {
                                    val animator = ValueAnimator.ofInt(
                                        img.height,
                                        imgCtrlOriginalH
                                    ).setDuration(500)
                                    animator.addUpdateListener {
                                        val height = it.animatedValue as Int
                                        val layoutParams: ViewGroup.LayoutParams =
                                            img.layoutParams
                                        layoutParams.height = height
                                        img.requestLayout()
                                    }
                                    val animSet = AnimatorSet()
                                    animSet.interpolator = AccelerateDecelerateInterpolator()
                                    animSet.play(animator)
                                    animSet.start()
                                    txtDesc.scrollTo(0, 0)
                                    return@setOnClickListener
                                }
                            }

                            // An empty image string zooms the placeholder drawable; otherwise the
                            // image string is turned into a bitmap through toBitmap.
                            if (x.imagen == "") CodeShare().zoomImageFromThumb(
                                img,
                                Extensions.toBitmap(R.drawable.image_not_available_white),
                                3
                            )
                            else CodeShare().zoomImageFromThumb(
                                img,
                                x.imagen!!.toBitmap(),
                                3, false
                            )
                        }
                        Configuration.ORIENTATION_LANDSCAPE -> { //2
                            if (x.imagen == "") CodeShare().zoomImageFromThumb(
                                img,
                                Extensions.toBitmap(R.drawable.image_not_available_white),
                                3
                            )
                            else CodeShare().zoomImageFromThumb(
                                img,
                                x.imagen!!.toBitmap(),
                                3, false
                            )
                        }
                    }
                }

                val imgHeight: Int
                // An empty thumbnail selects the placeholder and a height of 0, which keeps the
                // shrink-on-scroll logic below off; otherwise the full image's pixel height is
                // kept for the tall-image test.
                if (x.thumbnail== "") {
                    img.setImageResource(R.drawable.image_not_available_white)
                    imgHeight = 0
                }
                else {
                    val bitmap = x.imagen?.toBitmap()
                    imgHeight = bitmap?.height!!
                    img.setImageBitmap(bitmap)
                }

                val txtDiscout = root.findViewById<TextView>(R.id.txt_Discount)
                val txtPrice = root.findViewById<TextView>(R.id.Txt_Price)
                val txtPrev = root.findViewById<TextView>(R.id.txt_OldPrice)
                // The headline price already includes the discount and is formatted with the
                // user's locale; userData!! throws if the user has no data loaded.
                txtPrice.text = x.getPriceWithDiscount.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true)

                /** BRAND - MODEL **/
                val viewBrandModel = root.findViewById<View>(R.id.viewBrandModel)
                val txtBrand = root.findViewById<TextView>(R.id.txt_Brand)
                val txtModel = root.findViewById<TextView>(R.id.txt_Model)
                // The brand/model block hides only when both are empty; if just one is empty, its
                // text is blank but its view stays visible.
                if (x.marca!!.isEmpty() && x.modelo!!.isEmpty()){
                    viewBrandModel.visibility = View.GONE
                    txtBrand.visibility = View.GONE
                    txtModel.visibility = View.GONE
                } else {
                    viewBrandModel.visibility = View.VISIBLE
                    txtBrand.visibility = View.VISIBLE
                    txtModel.visibility = View.VISIBLE
                    txtBrand.text = if (x.marca!!.isNotEmpty()) "${Extensions.getString(R.string.Brand)}: ${x.marca}" else ""
                    txtModel.text = if (x.modelo!!.isNotEmpty()) "${Extensions.getString(R.string.Model)}: ${x.modelo}" else ""
                }

                // A discount badge and the struck-through previous price appear only for a
                // positive discount that has not expired.
                if (x.descuento > 0 && !x.isDiscountExpired) {
                    // Whole values such as 15.0 go through splitIKP on the separator found in
                    // their text (index 0) before "-" and "%" are added. A fractional value such
                    // as 12.5 is printed as it is, giving "-12.5%".
                    if (x.descuento % 1 == 0.0) {
                        var strDesc = x.descuento.toString()
                        val dec = if(strDesc.contains(".")) "." else ","
                        strDesc = strDesc.splitIKP(dec, 0)
                        txtDiscout.text = "-${strDesc}%"
                    } else
                        txtDiscout.text = "-${x.descuento}%"
                    txtDiscout.visibility = View.VISIBLE
                    txtPrev.visibility = View.VISIBLE
                    // The previous price is the undiscounted venta value, struck through over its
                    // full length.
                    val prev = x.venta.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true)
                    val spanText = SpannableString(prev)
                    spanText.setSpan(
                        StrikethroughSpan(),
                        0,
                        spanText.length,
                        0
                    )
                    txtPrev.text = spanText

                } else {
                    txtDiscout.visibility = View.GONE
                    // INVISIBLE instead of GONE keeps the old-price space reserved, so the layout
                    // does not shift between discounted and plain products.
                    txtPrev.visibility = View.INVISIBLE
                }

                var isDown = 0
                Extensions.makeScrollableInsideScrollViewWithEvent(txtDesc){ y2 ->
                    isDown = y2
                }

                // Uses the second value of getScreen as the screen height; with no attached
                // activity it falls back to 99999, so the tall-image test below fails for any real
                // image.
                val maxH = activity?.let { getScreen(it) }?.second?.toInt() ?: 99999
                // View.setOnScrollChangeListener needs API 23. Only images taller than a third of
                // the screen shrink, e.g. more than 640 px on a 1920 px screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && imgHeight > maxH/3) {
                    //only if image have a lot of height
                    if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT)
                        txtDesc.setOnScrollChangeListener { _, _, scrollY, _, _ ->

                            if (imgCtrlOriginalH == 0) {
                                // The first scroll event records the laid-out height as the full
                                // size, e.g. 900, which makes the minimum 270.
                                imgCtrlOriginalH = img.height
                                minImgH =(imgCtrlOriginalH*0.3).toInt()
                            }
                            // Scrolling down: each event cuts the height by 10% of the scroll
                            // offset. Example: height 900 and scrollY 200 give 880, and lastY
                            // becomes 180, so the next event still counts as downward unless the
                            // offset drops.
                            if (img.height > 0 && scrollY > 0 && scrollY > lastY) {
                                val layoutParams: ViewGroup.LayoutParams = img.layoutParams
                                val newH = img.height - scrollY*0.1
                                if (newH.toInt() > minImgH) {
                                    layoutParams.height = (newH).toInt()
                                    img.layoutParams = layoutParams
                                    lastY = scrollY - (scrollY*0.1).toInt()
                                } else {
                                    // Once the image is at its minimum, lastY just follows the
                                    // scroll so that direction detection keeps working.
                                    lastY = scrollY
                                }
                            } else if (lastY > scrollY) {
                                // Scrolling up grows the image only near the top, where scrollY is
                                // at most 10% of the full height (90 for 900).
                                if (scrollY <= imgCtrlOriginalH * 0.1) {
                                    val layoutParams: ViewGroup.LayoutParams = img.layoutParams
                                    // The scroll delta is capped at 100 and scaled by 0.1% of the
                                    // full height per pixel. Example: lastY 150 and scrollY 50
                                    // give a delta of 100, so the image grows 900*0.001*100 = 90
                                    // px.
                                    var increment = (lastY - scrollY).coerceAtMost(100)
                                    increment = (imgCtrlOriginalH*0.001*increment).toInt()
                                    var newH = img.height + increment
                                    // Clamps to the recorded full height so growing never
                                    // overshoots it.
                                    if (newH > imgCtrlOriginalH) {
                                        layoutParams.height = imgCtrlOriginalH
                                        img.layoutParams = layoutParams
                                        lastY = scrollY
                                    } else {
                                        layoutParams.height = newH
                                        img.layoutParams = layoutParams
                                        newH = (scrollY * 0.1).toInt()
                                        // lastY is set slightly above the current offset (by 10%
                                        // of scrollY), mirroring the offset used on the way down.
                                        lastY = scrollY + newH
                                    }
                                }
                            }
                        }
                }
                btnPlus = root.findViewById<FloatingActionButton>(R.id.Btn_Plus)
                // The floating add button is wired only when the product was found.
                btnPlus?.setOnClickListener { addThisToCart() }
            }
        } else {
            root.findViewById<TextView>(R.id.Txt_Title).text = Extensions.getString(R.string.ProductNotFound) + " (err= id null)"
            root.findViewById<TextView>(R.id.Txt_Desc).text = ""
            root.findViewById<ConstraintLayout>(R.id.Layout_CountItemsInCart).visibility = View.GONE
        }
        // Reset so that each newly built view adds its own toolbar row, even if an earlier view of
        // this fragment already did.
        isToolDone = false
        jobInAttach()
        return root
    }

    override fun onResume() {
        super.onResume()
        FirebaseFunc.setFragmentEventView(this)

        try {
            // When the layout has an expanded zoom view, the root is made focusable and focused so
            // it receives key events. Back is consumed only on key up while the zoom view is
            // visible, and it then zooms the image out instead of leaving the screen; key down is
            // never consumed.
            val zm = root.findViewById<ZoomImgView>(R.id.expanded_image)
            if (zm != null) {
                root.isFocusableInTouchMode = true
                root.requestFocus()
                root.setOnKeyListener { _, i, keyEvent ->
                    val v = when (keyEvent.action) {
                        KeyEvent.ACTION_DOWN -> {
                            false
                        }
                        KeyEvent.ACTION_UP -> {
                            when (i) {
                                KeyEvent.KEYCODE_BACK -> {
                                    zm.visibility == View.VISIBLE
                                }
                                else -> false
                            }
                        }
                        else -> false
                    }
                    if (v) CodeShare().zoomOutExpandedImage(img)
                    return@setOnKeyListener v
                }
            }

        } catch (e: Exception) { }
    }

    private lateinit var rowView: View
    private var isToolDone = false
    private fun jobInAttach(){
        val act = context as CatalogActivity
        // If the toolbar is not ready, this method runs again after one second. The isToolDone
        // flag makes the row be added only once per view.
        if (!act.isToolbarInitialized()) delayedDoToolbar(1000)
        else if (!isToolDone) {
            isToolDone = true
            try {
                act.onAttach(this)
                val layoutInflater = act.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater

                rowView = layoutInflater.inflate(R.layout.tool_catalog_detail, null)
                val paramsToolBar: Toolbar.LayoutParams = Toolbar.LayoutParams(
                    Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT
                )
                paramsToolBar.gravity = Gravity.END
                rowView.layoutParams = paramsToolBar
                // Inserted at childCount - 1, before the toolbar's current last child; on an empty
                // toolbar the index -1 makes ViewGroup append it.
                act.toolbar.addView(
                    rowView,
                    act.toolbar.childCount -
                            1
                ) //add right

                layoutCountItemsInCart = rowView.findViewById<ConstraintLayout>(R.id.Layout_CountItemsInCart)

                // INITIALICE CONTROLS
                btnRemove = rowView.findViewById<ImageView>(R.id.Btn_Remove)
                // Decrements this product's quantity in the sale and drops the entry at 0. Nothing
                // happens when the product is not in the sale.
                btnRemove?.setOnClickListener {
                    thisProduct?.let { p ->
                        val sel = CodeShare.UserClass.productsInSale.firstOrNull { it.id_Prod == p.id_Prod }
                        if (sel != null) {
                            sel.quantity -= 1
                            if (sel.quantity == 0)
                                CodeShare.UserClass.productsInSale.remove(sel)
                            updateTotals()
                        }
                    }
                }
                txtQuantity = rowView.findViewById<TextView>(R.id.Txt_Quantity)
                btnAdd = rowView.findViewById<ImageView>(R.id.Btn_Add)
                btnAdd?.setOnClickListener {
                    thisProduct?.let { it1 ->
                        addThisProduct(
                            it1
                        )
                    }
                }

                btnCart = rowView.findViewById<LinearLayout>(R.id.btn_Cart)
                // The cart button and the add button both add one unit through the same
                // stock-checked path.
                btnCart?.setOnClickListener {
                    thisProduct?.let { it1 ->
                        addThisProduct(
                            it1
                        )
                    }
                }

                txtTotal = rowView.findViewById<TextView>(R.id.Txt_Total)

                // Syncs the new counter and total with whatever the sale list already holds.
                updateTotals()
            } catch (e: Exception) { }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the retry stops jobInAttach from running after the view is gone. Removing the
        // row stops rows from piling up in the shared toolbar across recreations.
        mJobToolbarHandler.removeCallbacks(jobToolbarRunnable)
        removeToolbar()
    }
    private fun removeToolbar() {
        try {
            (context as CatalogActivity).apply {
                // If the row was never added, reading the uninitialized lateinit rowView throws,
                // and the catch below swallows it.
                toolbar.removeView(rowView)
            }
        } catch (e: Exception) { }
    }

    private fun addThisToCart() {
        thisProduct?.let { addThisProduct(it) }
    }

    /**
     * With stock control on (usaCtrlExistencia == 1), the quantity already in the sale plus the
     * new amount must not exceed the inventory. Example: inventory 5, 4 in the sale, adding 2
     * gives 6. Budget adds are cut to 1; any other add plays the error sound, shows a toast with
     * the product name in place of "$", and returns.
     */
    private fun addThisProduct(xProductAdd: ProductItem, numAdd: Int = 1, isAddFromBudget: Boolean = false) {
        var num = numAdd
        if (xProductAdd.usaCtrlExistencia == 1) {
            val sel =
                try {
                    CodeShare.UserClass.productsInSale.first { it.id_Prod == xProductAdd.id_Prod }.quantity
                } catch (e: Exception) {
                    0
                }
            if (sel + num > xProductAdd.getInventory) {
                if (isAddFromBudget) {
                    num = xProductAdd.getInventory - sel
                } else {
                    CodeShare().playBgMusic(R.raw.wrong)
                    Extensions.toast(
                        Extensions.getString(R.string.ItemCantBeAddedOverSale).replace(
                            "$",
                            "'${xProductAdd.nombre}'\n"
                        ), requireContext(), true
                    )
                    return
                }
            }
        }
        // Stops on a non-positive amount, e.g. when a budget cut leaves nothing to add because the
        // sale already holds the full inventory.
        if (num <= 0) return
        // A product not yet in the sale gets a new entry, put at the front of a non-empty list. An
        // existing entry stays in its place, and copyFrom sets its quantity to the old quantity
        // plus num.
        if (CodeShare.UserClass.productsInSale.size== 0) {
            CodeShare.UserClass.productsInSale.add(ProductsInSale(xProductAdd.id_Prod, num, xProductAdd))
        } else {
            val thisPs =
                try {
                    CodeShare.UserClass.productsInSale.first {it.id_Prod == xProductAdd.id_Prod}
                } catch (e: Exception) {
                    null
                }
            if (thisPs== null) //zero at all
                CodeShare.UserClass.productsInSale.add(0, ProductsInSale(xProductAdd.id_Prod, num, xProductAdd))
            else {
                var oldQty = thisPs.quantity
                val newPs = ProductsInSale(xProductAdd.id_Prod, oldQty+ num, xProductAdd)
                thisPs.copyFrom(newPs)
            }
        }
        updateTotals()
    }

    /**
     * Totals cover the whole sale, not only this product: each entry's getTotal plus getTotalTax,
     * shown with the user's locale. The counter row then shows this product's quantity and hides
     * the floating button, or it hides with "0" and shows the button when the product is not in
     * the sale.
     */
    private fun updateTotals() {
        var subT = 0.0
        var taxT = 0.0
        for (p in CodeShare.UserClass.productsInSale) {
            subT += p.getTotal
        }
        for (p in CodeShare.UserClass.productsInSale) {
            taxT += p.getTotalTax
        }
        val total = txtTotal
        total?.text =(subT + taxT).formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, false)
        thisProduct?.let {
            val pr = CodeShare.UserClass.productsInSale.firstOrNull { it.id_Prod == thisProduct!!.id_Prod }
            if (pr != null) {
                layoutCountItemsInCart?.visibility = View.VISIBLE
                txtQuantity?.text = pr.quantity.toString()
                btnPlus?.visibility = View.GONE
            } else {
                layoutCountItemsInCart?.visibility = View.GONE
                txtQuantity?.text = "0"
                btnPlus?.visibility = View.VISIBLE
            }
        } ?: let {
            layoutCountItemsInCart?.visibility = View.GONE
            txtQuantity?.text = "0"
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(idProdToView: Long) =
            CatalogItemDetailFragment().apply {
                arguments = Bundle().apply {
                    // Stores the id under the key that onCreate reads back.
                    putLong("idProd", idProdToView)
                }
            }
    }

    @Deprecated("Deprecated in Java")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mCurrentOrientation != newConfig.orientation) {
            (context as CatalogActivity).recreateFragment(this)
        }
    }
}
