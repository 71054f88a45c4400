/*
 * Shows each product's stock as a grid, with a radio group that filters to all, low or
 * out-of-stock items, a button that flips the quantity sort order, and labels that total counts
 * and quantities. Each non-empty emission of the view model's products LiveData calls search(),
 * which fetches stock asynchronously into lstSearch. filter() builds a sorted copy from lstSearch
 * using filterOption and sortOption. That copy is written into lstCards, the list handed to the
 * view model's adapter, and the RecyclerView is then pointed at either that adapter or a
 * placeholder adapter. getItemsProductsPerWidth is called before the real adapter is attached
 * because it also sets the adapter's item width.
 */
package com.JalriVan.HandyPOS.ui.POS

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.ProdInventory
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.R

class ProductsStockFragment : Fragment() {
    /**
     * Quantities from 1 up to this value count as low stock. filter and updateTotals both use it,
     * so changing it moves items between the Low and Normal sections.
     */
    private val lowStock: Int = 5
    /**
     * This list is cleared and refilled in place and never reassigned, because this object is what
     * was passed to the adapter's RecyclerAdapter call.
     */
    private val lstCards = ArrayList<ProdInventory>()
    private lateinit var viewModel: ProductsStockViewModel
    private lateinit var listOfStock: RecyclerView
    /**
     * 0 shows all items, 1 shows quantities 1..lowStock, and 2 shows quantity exactly 0. Set by
     * the radio group.
     */
    private var filterOption = 0
    /**
     * 0 sorts by quantity descending and 1 sorts ascending. Toggled by the sort button.
     */
    private var sortOption = 0
    /**
     * Holds the last successful stock fetch. Filter and sort changes recompute from this list
     * without fetching again.
     */
    private var lstSearch : List<ProdInventory> = emptyList()
    /**
     * Orientation at view creation, compared in onConfigurationChanged to detect a real rotation.
     */
    var mCurrentOrientation: Int = 0

    companion object {
        fun newInstance() = ProductsStockFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        viewModel = ViewModelProvider(this)[ProductsStockViewModel::class.java]
        mCurrentOrientation = resources.configuration.orientation
        val view = inflater.inflate(R.layout.products_stock_fragment, container, false)

        // Keeps this fragment instance across configuration changes, so the fields above survive a
        // rotation.
        retainInstance = true
        //response when select a option of filter [ALL], [LOW], [OUT]
        view.findViewById<RadioGroup>(R.id.RdoG_Options).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Any other checked id leaves filterOption unchanged.
                R.id.Opt_All -> { filterOption = 0 }; R.id.Opt_Low -> { filterOption = 1 }; R.id.Opt_OutStock -> { filterOption = 2 }
            }
            // The list is cleared first so an empty filter result leaves no stale cards. A
            // non-empty result restores the grid with width-based columns; an empty one shows a
            // single-column placeholder.
            lstCards.clear()
            val aux = filter()
            if(aux.size > 0){
                lstCards.addAll(aux)
                // This call also sets the adapter's item width, so it must run before the adapter
                // is attached.
                val columnCount = getItemsProductsPerWidth()
                listOfStock.layoutManager = GridLayoutManager(context, columnCount)
                listOfStock.adapter = viewModel.mAdapter
            }
            else{
                listOfStock.layoutManager = GridLayoutManager(context, 1)
                listOfStock.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListAfterSearch), R.drawable.emptysearch300px)
            }
            // Totals are recounted after every change because they read the adapter's data.
            updateTotals()
        }
        //response when click the button sort list
        val img = view.findViewById<ImageView>(R.id.Btn_Sort)
        img.setOnClickListener {
            // Flips between the two orders and swaps the icon, then rebuilds the list exactly as a
            // filter change does.
            sortOption = if (sortOption == 0) 1 else 0
            if (sortOption == 0) {img.setImageResource(R.drawable.sort_icon_ascending128px)}
            else { img.setImageResource(R.drawable.sort_icon_descending128px) }
            lstCards.clear()
            val aux = filter()
            if(aux.size > 0){
                lstCards.addAll(aux)
                val columnCount = getItemsProductsPerWidth()
                listOfStock.layoutManager = GridLayoutManager(context, columnCount)
                listOfStock.adapter = viewModel.mAdapter
            }
            else{
                listOfStock.layoutManager = GridLayoutManager(context, 1)
                listOfStock.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListAfterSearch), R.drawable.emptysearch300px)
            }
            updateTotals()
        }
        //set up the list of stock
        listOfStock = view.findViewById(R.id.Lst_Stock)
        listOfStock.setHasFixedSize(true)
        listOfStock.layoutManager = GridLayoutManager(context, 1)
        // Binds the adapter to lstCards and the card-click callback once. Later code only swaps
        // which adapter the RecyclerView shows.
        viewModel.mAdapter.RecyclerAdapter(lstCards, this.requireContext()) {onCardSelected(it)}
        // Loading placeholder shown until the products LiveData delivers.
        listOfStock.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.loading), R.drawable.empty_list_icon96px)

        // A null or empty product list shows the no-products message without fetching stock. Any
        // other emission starts a fresh stock fetch.
        val productObserver = Observer<List<ProductItem>> {
            if (it == null || it.isEmpty()) {
                listOfStock.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.NoProducts), R.drawable.empty_list_icon96px)
                return@Observer
            }
            search()
        }
        // Using viewLifecycleOwner stops the observer when the view is destroyed.
        viewModel.products.observe(viewLifecycleOwner, productObserver)

        //values for legend and labels of cards
        val lg = "P(${Extensions.getString(R.string.Products)}) A(${Extensions.getString(R.string.Items)})"
        // The legend explains the P and A suffixes used by the total labels below.
        view.findViewById<TextView>(R.id.Txt_Legend).text = lg

        return view
    }

    override fun onResume() {
        super.onResume()
        (context as MainActivity).delayedHide(300)
        //register the fragment view event
        FirebaseFunc.setFragmentEventView(this)
    }

    /**
     * get number of items (products) per width of screen
     */
    private fun getItemsProductsPerWidth() : Int{
        // Null when there is no activity, in which case one column is returned and the item width
        // is left as it was.
        val size = activity?.let { Extensions.getScreen(it) }
        var columnCount = 1
        if(size != null) {
            // Example: a width of 700 gives floor(700/160) = 4 columns. A width of 900 gives 5,
            // which is capped to 4 in portrait.
            val fittingColumns = Math.floor(size.first.toInt() / 160.0).toInt()
            val dpDensity = resources.displayMetrics.density
            columnCount = fittingColumns

            //portrait mode, set 4 products per width of screen
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && fittingColumns > 4) {
               columnCount = 4
            }
            //here we determine the width of inner content inside of a item
            val widthInPx = Math.floor(((size.first.toInt() - (resources.getDimension(R.dimen.list_horizontal_margin) / dpDensity) * 2) / columnCount).toDouble()).toFloat()
            // Continuing the example: 167 - 160 + 150 = 157, which is converted to pixels and
            // stored only if positive.
            val innerWidth = (widthInPx - 160 + 150).toInt()
            val newWidth = Extensions.toPxInt(innerWidth, requireActivity() )
            if (newWidth > 0) {val adapter = viewModel.mAdapter; adapter.widthItems = newWidth }
        }
        return columnCount
    }

    /**
     * Orientation of the screen has changed and is necessary recalculated of width its elements
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Other configuration changes with the same orientation are ignored.
        if (mCurrentOrientation != newConfig.orientation) {
            // this is the point with the new orientation
            (context as MainActivity).recreateFragment(this)
            // After recreating, a non-empty list gets columns recalculated for the new width.
            // Otherwise the empty-list placeholder is shown.
            if (lstCards.size > 0) {
                listOfStock.setHasFixedSize(true)
                val columnCount = getItemsProductsPerWidth()
                listOfStock.layoutManager = GridLayoutManager(this.context, columnCount)
            }
            else {
                listOfStock.layoutManager = GridLayoutManager(this.context, 1)
                listOfStock.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch), R.drawable.emptylist300px)
            }
            updateTotals()
        }
    }

    private fun search (){
        //empty list and display message to user
        lstCards.clear()
        listOfStock.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.loading), R.drawable.empty_list_icon96px)

        //fetch the stock
        val aux = CodeShare()
        // The callback's pair holds a success flag first and the stock list second.
        aux.getStock(requireContext()) {
            // The screen may have been left before the stock came.
            if (view == null) return@getStock
            //update UI with fetched info
            if(it.first) {
                // lstSearch is replaced only on a non-empty success. An empty result or a failure
                // keeps the previous list while showing a message.
                if (it.second!!.isNotEmpty()) {
                    lstSearch = it.second!!
                    // The layout and item width are set before filter() fills lstCards.
                    val columnCount = getItemsProductsPerWidth()
                    listOfStock.layoutManager = GridLayoutManager(context, columnCount)
                    listOfStock.adapter = viewModel.mAdapter
                    lstCards.addAll(filter())
                    updateTotals()
                }
                else { listOfStock.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.NoProductsWithStockControl), R.drawable.empty_list_icon96px) }
            }
            else { listOfStock.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.SomethingWentWrongGeneric).replace("\$", "Get stock"), R.drawable.error_robot_oops128px) }
        }
    }

    /**
     * called when a card is selected; shows that the function is not ready yet
     */
    private fun onCardSelected (prod : ProdInventory){
        // Tapping a card only shows a toast.
        Extensions.toast(Extensions.getString(R.string.FunctionNotReady), requireContext(), true)
    }

    /**
     * get a list of filtered products according to selected options
     */
    private fun filter (): MutableList<ProdInventory>{
        val aux = when (filterOption){
            // Zero is excluded here, so the Low and Out filters never overlap. Negative quantities
            // match neither filter and appear only under All.
            1 -> { lstSearch.filter { x-> (x.quantity>0) && (x.quantity <= lowStock) } }
            2 -> { lstSearch.filter { x-> x.quantity== 0 } }
            else -> { lstSearch }
        }
        //order list by field quantity
        val lst = if (sortOption == 0) aux.sortedByDescending{x->x.quantity} else aux.sortedBy{x->x.quantity}
        // Mutable copy, so callers can add it into lstCards.
        return lst.toMutableList()
    }

    /**
     * update labels with totals values
     */
    private fun updateTotals(){
        // Product counts come from the view model's product list, not from the stock list.
        val auxLst = viewModel.products.value?.toMutableList()
        //get the amount of non-service and service-products
        val cantProd = auxLst?.count{x-> x.esServicio == 0}
        val cantServ = auxLst?.count{x-> x.esServicio == 1}

        //get counters of products in stock and active
        val cantSearch = lstSearch.size
        val auxNormal = viewModel.mAdapter.data
        val shownCount = auxNormal.size
        // Sections: Normal is above lowStock, Low is 1..lowStock, Out is zero or below, and Total
        // counts every shown item. Example with lowStock 5 and quantities 10, 3 and 0: Normal 1 P
        // 10 A, Low 1 P 3 A, Out 1 P, Total 3 P 13 A.
        val normalCount = viewModel.mAdapter.data.count{x-> x.quantity > lowStock }
        val normalQuantity = viewModel.mAdapter.data.filter{x-> x.quantity > lowStock }.sumOf{x->x.quantity}
        //get totals of each section
        val lowCount = viewModel.mAdapter.data.count{x-> ( (x.quantity>0) && (x.quantity <= lowStock) )}
        val totalQuantity = viewModel.mAdapter.data.sumOf{x->x.quantity}
        val lowQuantity = viewModel.mAdapter.data.filter{x-> ((x.quantity>0) && (x.quantity <= lowStock) )}.sumOf{x->x.quantity}
        val outCount = viewModel.mAdapter.data.count{x-> x.quantity <= 0}
        //labels UI's
        (view?.findViewById<TextView>(R.id.textView5) as TextView).text = "${Extensions.getString(R.string.Normal)}(${normalCount} P): "
        (view?.findViewById<TextView>(R.id.txt_StockOk) as TextView).text = "${normalQuantity} A"
        (view?.findViewById<TextView>(R.id.textView4) as TextView).text = "${Extensions.getString(R.string.Low)}(${lowCount} P): "
        (view?.findViewById<TextView>(R.id.txt_Low) as TextView).text = "${lowQuantity} A"
        (view?.findViewById<TextView>(R.id.textView3) as TextView).text = "${Extensions.getString(R.string.Total)}(${shownCount} P): "
        (view?.findViewById<TextView>(R.id.Txt_Total) as TextView).text = "${totalQuantity} A"
        (view?.findViewById<TextView>(R.id.Txt_Out) as TextView).text =  "${Extensions.getString(R.string.OutStock)}: ${outCount} P"
        // Products without stock control are non-service products minus stock entries. For
        // example, 12 non-service products and 9 stock entries give a note about 3. A result of
        // zero or less clears the note.
        val auxTxt = if ( (cantProd!!-cantSearch) > 0 ){
            val qtyWithOutControl = (cantProd-cantSearch)
            Extensions.getString(R.string.YouHaveN_ProductsWithoutStockControl).replace("\$", qtyWithOutControl.toString()) } else {""}
        requireView().findViewById<TextView>(R.id.Txt_Note).text = auxTxt
    }
}
