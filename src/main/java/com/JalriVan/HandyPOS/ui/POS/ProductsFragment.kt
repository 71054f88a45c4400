/*
 * Shows the POS product grid sized to the screen width, and adds a search, add and more-options
 * strip to the host activity's toolbar while the view exists. onCreateView inflates the layout,
 * works out the column count and item width, attaches the toolbar strip once through jobInAttach,
 * and asks the view model's model to reload products from the database, passing the result to
 * ProductsStateCallback. Search text goes to the view model's filter. The category dialog swaps
 * the adapter's list for one department's products or for all products. onConfigurationChanged
 * repeats the grid sizing, and onDestroyView removes the toolbar strip again.
 */
package com.JalriVan.HandyPOS.ui.POS

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.R

import kotlin.jvm.internal.Ref
import kotlin.math.floor

import unnamed.ModelCategories
import unnamed.ProductsViewModel

class ProductsFragment : Fragment() {

    /**
     * Rebuilt on every showCategoriesEditDialog call; its show listener and the category click
     * handler read this field, so they always act on the latest dialog.
     */
    lateinit var CategoriesEdit: AlertDialog

    lateinit var listOfProducts: RecyclerView
    /**
     * The back-key handler in onResume uses this only after checking isInitialized, because it may
     * not have been assigned.
     */
    lateinit var lastImgSel: ImageView

    /**
     * The toolbar strip inflated by jobInAttach; onDestroyView removes it from the activity
     * toolbar.
     */
    private lateinit var rowView: View
    /**
     * Set in onCreateView; onConfigurationChanged and onResume look up views inside it, so they
     * need onCreateView to have run first.
     */
    internal lateinit var root: View

    lateinit var dialogLoading: AlertDialog
    /**
     * Makes jobInAttach add the strip at most once; onCreateView resets it to false, so each new
     * view gets one new strip.
     */
    private var isToolDone = false

    companion object {
        fun newInstance() = ProductsFragment()
    }

    /**
     * Repeats the sizing from onCreateView for the new screen and installs a fresh
     * GridLayoutManager so the new column count takes effect; if no screen size is available the
     * grid falls back to one column.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val viewModel: ProductsViewModel by viewModels()


        val screen = if (activity != null) Extensions.getScreen(activity!!) else null
        var columnCount = 1
        if (screen != null) {

            // One column per 310 units of screen width
            columnCount = floor(screen.first.toDouble() / 310).toInt().coerceAtLeast(1)

            // getDimension returns pixels; dividing by density turns the margin back into
            // density-independent units to match screen.first.
            val horizontalMargin =
                resources.getDimension(R.dimen.activity_horizontal_margin) / resources.displayMetrics.density

            // Example: width 800 and margin 16 give 2 columns, floor((800 - 32) / 2) = 384, minus
            // 310 = 74, so the item width passed on is toPxInt(374).
            val imgWidth = floor((screen.first.toDouble() - horizontalMargin * 2) / columnCount).toInt() - 310
            val width = Extensions.toPxInt(imgWidth + 300, requireActivity())

            // Only a positive result is written; otherwise the adapter keeps whatever widthItems
            // it already had.
            if (imgWidth > 0) {
                viewModel.model.value?.mAdapter?.widthItems = width
            }
        }

        listOfProducts = root.findViewById(R.id.Lst_Products)
        listOfProducts.setHasFixedSize(true)
        listOfProducts.layoutManager = GridLayoutManager(context, columnCount)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.products_fragment, container, false)
        root = view
        // Keeps this fragment instance across configuration changes, which is why
        // onConfigurationChanged resizes the existing grid.
        retainInstance = true

        val viewModel: ProductsViewModel by viewModels()

        // Throws ClassCastException if the host is not MainActivity.
        val mainAct = (context as MainActivity)

        val screen = if (activity != null) Extensions.getScreen(activity!!) else null
        var columnCount = 1
        if (screen != null) {

            // One column per 310 units of screen width
            columnCount = floor(screen.first.toDouble() / 310).toInt().coerceAtLeast(1)

            val horizontalMargin =
                resources.getDimension(R.dimen.activity_horizontal_margin) / resources.displayMetrics.density

            val imgWidth = floor((screen.first.toDouble() - horizontalMargin * 2) / columnCount).toInt() - 310
            val width = Extensions.toPxInt(imgWidth + 300, requireActivity())

            if (imgWidth > 0) {
                viewModel.model.value?.mAdapter?.widthItems = width
            }
        }


        isToolDone = false
        jobInAttach()

        val model = (viewModel.model.value)


        // The Ref wrappers and the lazy view model pass the activity, fragment and column count to
        // the callback, which reloadProductsFromDB invokes with its result; if the model value is
        // null, nothing is reloaded.
        val onReloadProducts = ProductsStateCallback(Ref.ObjectRef<MainActivity>().apply { element = mainAct }, this, Ref.IntRef().apply { element = columnCount }, lazy { viewModel })
        model?.reloadProductsFromDB { onReloadProducts(it) }


        return root
    }


    /**
     * Writes to the shared CodeShare.UserClass.products_Model and its adapter, not to this
     * fragment's view model.
     */
    fun refreshList(lst: List<ProductItem>) {
        CodeShare.UserClass.products_Model.setProducts(lst)
        CodeShare.UserClass.products_Model.mAdapter.updateList(lst)
    }

    fun updateItem(item: ProductItem) {
        CodeShare.UserClass.products_Model.mAdapter.updateItem(item)
    }

    override fun onResume() {
        super.onResume()

        FirebaseFunc.Companion.setFragmentEventView(this)

        val expandedImage = root.findViewById<ImageView>(R.id.expanded_image)

        // The root must be focusable and focused, or its key listener never receives the back key.
        root.isFocusableInTouchMode = true
        root.requestFocus()
        // Back key closes the zoomed product image
        root.setOnKeyListener { _, keyCode, event ->
            val isExpanded = event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK &&
                    expandedImage.visibility == View.VISIBLE
            if (isExpanded && ::lastImgSel.isInitialized) {
                CodeShare().zoomOutExpandedImage(lastImgSel)
            }
            isExpanded
        }


        (context as MainActivity).delayedHide(300)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    /**
     * Builds the toolbar strip with search, add and more buttons. Any exception in the setup,
     * including the MainActivity cast, is swallowed, which leaves no strip while isToolDone stays
     * true.
     */
    private fun jobInAttach() {
        if (!isToolDone) {
            isToolDone = true

            try {
                val activity = context as MainActivity
                activity.OnAttach(this)

                val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                rowView = inflater.inflate(R.layout.tool_report, null)

                val text_Search = rowView.findViewById<EditText>(R.id.Txt_Search)
                text_Search.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        val viewModel: ProductsViewModel by viewModels()
                        // Runs on every edit with the whole current text; clearing the box passes
                        // an empty string.
                        viewModel.filter(s.toString())
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
                    {

                    }

                })


                rowView.layoutParams =
                    Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)
                        .apply {
                            gravity = Gravity.END
                        }


                // Inserts the strip just before the toolbar's last child; with an empty toolbar
                // the index is -1, which ViewGroup.addView treats as append.
                activity.toolbar.addView(rowView, activity.toolbar.childCount - 1)


                rowView.findViewById<ImageView>(R.id.Btn_Add).setOnClickListener {
                    val bundle = Bundle()
                    // Opens the edit destination with Id_Prod set to 0.
                    bundle.putLong("Id_Prod", 0)
                    activity.findNavController(R.id.nav_host_fragment)
                        .navigate(R.id.navI_NewEditProduct, bundle)
                }

                val btnMore = rowView.findViewById<ImageView>(R.id.btn_More)
                btnMore.setOnClickListener {
                    val popupMenu = PopupMenu(requireContext(), btnMore)
                    // Handled items return true; any other id returns false so the menu treats it
                    // as unhandled.
                    popupMenu.setOnMenuItemClickListener { item ->

                        when (item?.itemId) {
                            R.id.ViewByCategory -> {
                                showCategoriesEditDialog()
                            }
                            R.id.ViewStock ->{
                                viewStock()
                            }

                            R.id.OrderBy -> {
                                context?.apply {

                                    // The four sort labels are built in this order, and the chosen
                                    // entry is handed to ProductsFragmentJobInAttachDataObserver.
                                    Extensions.showAlertDialogListItems(this, Extensions.getString(
                                        R.string.Cancel), Extensions.getString(
                                        R.string.Sort_by), R.drawable.ic_sort_black_24dp, arrayOf(
                                        Extensions.getString(R.string.Name)+ "(A-Z)",
                                        Extensions.getString(R.string.Name)+ "(Z-A)",
                                        Extensions.getString(R.string.Price)+ "(1-9)",
                                        Extensions.getString(R.string.Price)+ "(9-1)"
                                    ), false, ProductsFragmentJobInAttachDataObserver(this@ProductsFragment))


                                }
                            }
                            else -> return@setOnMenuItemClickListener false
                        }
                        true
                    }
                    popupMenu.inflate(R.menu.item_product_more)

                    // Make the popup menu show its item icons
                    try {
                        // Calls the hidden setOptionalIconsVisible by reflection; if that fails,
                        // the stack trace is printed and the menu still shows, only without icons.
                        val fieldPopup = popupMenu.menu.javaClass.getDeclaredMethod(
                            "setOptionalIconsVisible",
                            Boolean::class.java
                        )
                        fieldPopup.isAccessible = true
                        fieldPopup.invoke(popupMenu.menu, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    popupMenu.show()
                }


            } catch (e: Exception) {

            }
        }
    }

    /**
     * Removing the strip here matters because onCreateView resets isToolDone, so a recreated view
     * would otherwise stack a second strip; errors such as an unassigned rowView are swallowed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            val mainAc = context as MainActivity
            mainAc.toolbar.removeView(rowView)
        } catch (e: Exception) {

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    fun setProgressDialog(msg: String){

        val builder = AlertDialog.Builder(requireContext())

        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.loading, null)
        builder.setView(dialogView)
        builder.setCancelable(false)

        // Each call builds and stores a new dialog in dialogLoading.
        dialogLoading = builder.create()

        val txt_msg = dialogView.findViewById<TextView>(R.id.Txt_Msg)
        txt_msg?.let {
            // Replaces every "$" in the layout's message text with msg.
            it.text = it.text.toString().replace("$", msg)
        }

        // FLAG_NOT_FOCUSABLE keeps the loading dialog from taking input focus from the window
        // behind it.
        dialogLoading.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        dialogLoading.show()

        // The wrap-content size is applied to the window after show().
        val window = dialogLoading.window!!
        val layoutParams1 = WindowManager.LayoutParams()
        layoutParams1.copyFrom(window.attributes)
        layoutParams1.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams1.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams1
    }

    private fun showCategoriesEditDialog() {

        val context = requireContext()
        val viewModel: ProductsViewModel by viewModels()


        val builder = AlertDialog.Builder(context)

        val inflater1 = layoutInflater
        val dialogView = inflater1.inflate(R.layout.dialog_new_create_categories, null)
        builder.setView(dialogView)
        builder.setCancelable(false)

        CategoriesEdit = builder.create()

        val txtCategories = dialogView.findViewById<EditText>(R.id.txt_Category)

        val list = dialogView.findViewById<RecyclerView>(R.id.Lst_Categories)
        val screen = if (activity != null) Extensions.getScreen(activity!!) else null

        // On show, the height becomes the category list's bottom in screen coordinates plus 30, so
        // the dialog ends just below the list.
        CategoriesEdit.setOnShowListener {
            val window = CategoriesEdit.window!!
            val layoutParams1 = WindowManager.LayoutParams()
            layoutParams1.copyFrom(CategoriesEdit.window!!.attributes)

            val offsetViewBounds = Rect()
            list.getGlobalVisibleRect(offsetViewBounds)
            layoutParams1.height =
                offsetViewBounds.bottom + Extensions.toPxInt(30, requireActivity())
            window.attributes = layoutParams1
        }


        dialogView.findViewById<ImageView>(R.id.btn_New).visibility = View.GONE

        dialogView.findViewById<ImageView>(R.id.btn_ViewBarcode).setOnClickListener {

            CategoriesEdit.dismiss()
        }

        val MAdapter = ModelCategories()


        // A positive id_Departamento narrows the grid to that department, e.g. id 3 shows only
        // products whose id_Departamento is 3; if none match, a warning dialog appears and the
        // grid stays unchanged; any other id restores the full product list.
        MAdapter.mAdapter.RecyclerAdapter(CodeShare.UserClass.listOfCategories, requireContext()) {

            if (it.id_Departamento > 0) {


                val filteredProducts = (viewModel.model.value)?.listOfProducts?.value?.filter { x ->
                    x.id_Departamento == it.id_Departamento
                }
                // The !! throws if the model or its product list is null.
                if (filteredProducts!!.isNotEmpty())
                    viewModel.model.value?.mAdapter?.updateList(filteredProducts.toMutableList())
                else
                {
                    this@ProductsFragment.context?.let {c ->

                        Extensions.showAlertDialog1Buttons(c, Extensions.getString(R.string.Aceptar), Extensions.getString(
                            R.string.ImportantMsg), Extensions.getString(
                            R.string.NoProductsForThisCategory), R.drawable.ic_warning_yellow_700_24dp, false, ProductsCategoriesEditCallback(lazy { viewModel }))
                    }
                }

            } else {

                val all = viewModel.model.value!!.listOfProducts!!.value
                viewModel.model.value?.mAdapter?.updateList(all!!)
            }
            // Runs after every choice, including the no-products case.
            CategoriesEdit.dismiss()
        }


        list.setHasFixedSize(false)
        // One span with horizontal orientation lays the categories out as a single scrolling row.
        val mLayoutManager = GridLayoutManager(context, 1)
        mLayoutManager.orientation = RecyclerView.HORIZONTAL
        list.layoutManager = mLayoutManager

        list.adapter = MAdapter.mAdapter


        CategoriesEdit.show()
        val window = CategoriesEdit.window!!
        val layoutParams1 = WindowManager.LayoutParams()
        layoutParams1.copyFrom(CategoriesEdit.window!!.attributes)
        // The dialog is 5/6 of the screen width in pixels, e.g. 1200 - 1200 / 6 = 1000; the !!
        // throws when no screen size is available.
        val screenWidthPx = screen?.first?.let { w -> Extensions.toPxInt(w, requireActivity()) }!!
        val selectedItemOffset = screenWidthPx - screenWidthPx / 6
        layoutParams1.width = selectedItemOffset
        CategoriesEdit.window!!.attributes = layoutParams1


    }
    /**
     * Navigates to the stock view with an empty bundle, passing 400 to MainActivity.navigateTo.
     */
    private fun viewStock() {
        val bundle = Bundle()
        (context as MainActivity).navigateTo(R.id.navI_ViewStock, 400, bundle)
    }
}
