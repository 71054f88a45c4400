/*
 * Shows the product catalog as a grid fed by the view model's products LiveData, and downloads
 * from the server when that list is null or empty. onCreateView shows a loading placeholder
 * adapter and observes the list. Each non-empty emission is sorted into the host CatalogActivity's
 * lstProducts, the grid switches to viewModel.mAdapter with a column count from
 * getItemsProductsPerWidth, and the category bar is rebuilt. jobInAttach adds a search, cart and
 * menu view to the activity toolbar, retrying every second until the toolbar is ready;
 * onDestroyView cancels the retry and removes that view. The cart total and badge are computed
 * from UserClass.productsInSale.
 */
package com.JalriVan.HandyPOS.ui.Catalog

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.CatalogActivity
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.CodeShare.UserClass
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.ErrorLog
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.MyDatabase
import com.JalriVan.HandyPOS.Privileges
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.ProductsInSale
import com.JalriVan.HandyPOS.ProductsInSale.Companion.getCountArticles
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter

import unnamed.ModelCategories

class CatalogFragment : Fragment()
{
    /**
     * Created in onCreateView with ViewModelProvider(this). Its mAdapter is shared by the product
     * grid, the category filter and the column-width calculation.
     */
    internal lateinit var viewModel: CatalogViewModel private set
    /**
     * The toolbar view inflated by jobInAttach. It stays unassigned until the toolbar is ready, so
     * removeToolbar reads it inside a try.
     */
    private lateinit var rowView: View
    /**
     * Reset to false in onCreateView so each new view hierarchy runs the toolbar setup in
     * jobInAttach exactly once.
     */
    private var isToolDone: Boolean = false
    private lateinit var txtSearch: EditText
    /**
     * Nullable and written with ?. in setCartCount, so a missing toolbar view only skips the text
     * update.
     */
    private var txtTotal: TextView? = null
    private lateinit var imgCart: ImageView
    private lateinit var btnCart: LinearLayout
    lateinit var dialogLoading: AlertDialog;
    /**
     * Orientation captured in onCreateView and compared against the new value in
     * onConfigurationChanged.
     */
    var mCurrentOrientation = 0
    internal lateinit var listOfProducts: RecyclerView
    private lateinit var listOfCategories: RecyclerView
    /**
     * A Handler built without a Looper argument posts to the Looper of the thread that constructs
     * the fragment.
     */
    private val mJobToolbarHandler = Handler()
    /**
     * Kept as one shared instance so removeCallbacks in delayedDoToolbar and onDestroyView can
     * cancel a pending retry.
     */
    private val jobToolbarRunnable = Runnable {
        jobInAttach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.catalog_fragment, container, false)
        viewModel = ViewModelProvider(this).get(CatalogViewModel::class.java)
        // Keeps this fragment instance, and its fields, across configuration changes instead of
        // recreating it.
        retainInstance = true
        mCurrentOrientation = resources.configuration.orientation
        isToolDone =false
        // Runs before the lists are set up. If the activity toolbar is not ready yet, it only
        // schedules a retry one second later.
        jobInAttach()
        // This fragment must be hosted by CatalogActivity; any other host makes this cast throw.
        val act = context as CatalogActivity

        //Configuramos la lista de categorias
        listOfCategories = root.findViewById(R.id.Lst_Categories)
        // Stays hidden until updateCategories finds at least two categories and some products.
        listOfCategories.visibility = View.GONE
        //Configuramos la lista de productos
        listOfProducts = root.findViewById(R.id.Lst_Products)
        listOfProducts.setHasFixedSize(true)
        listOfProducts.layoutManager = GridLayoutManager(context, 1)
        // One-column placeholder showing the loading text until the observer supplies products.
        listOfProducts.adapter = EmptyRecyclerViewAdapter(
                Extensions.getString(R.string.LoadingText), R.drawable.empty_list_icon96px)
        //Obtenemos los productos de la BD interna y al finalizar configuramos el adaptador
        val productsObserver = Observer<List<ProductItem>?> { list ->
            // update UI
            if (list == null || list.count() == 0) {
                // A null or empty list starts the server download, which shows a blocking dialog
                // and fills lstProducts itself.
                loadProductsFromAPI()
            } else {
                //Primero salvamos la actualizacion de imagenes de productos modificados
                act.updateProductImagesWithFlagMustUpdate(list.toMutableList())
                // Luego le damos un orden alfabetico a todos
                act.lstProducts = list.sortedBy { it.nombre }.toMutableList()
                // Each maintenance step sits in its own try so that a failure is logged and the
                // grid is still rendered.
                try {
                    //Primero eliminamos los productos de BD que ya no estan en JSON
                    UserClass.products_Model.removeInvalidProductsFromDB {}
                }catch (e: Exception){
                    ErrorLog.log(e,"PosFragment-OnCreateView-CleanProductsDB",1)
                }

                try{
                    //Encontramos el productos con la fecha mas reciente que el resto
                    // para validar si se necesita hacer una actualizacion
                    val maxProdUpd = list.maxByOrNull { it.fechaUpd!! }
                    //Encontrando productos que se deben actualizar
                    act.checkForProductsChanges(maxProdUpd!!)
                }catch (e: Exception){
                    ErrorLog.log(e,"PosFragment-OnCreateView-UpdateProdChanges",1)
                }
                //Obtenemos los productos con cantidad > 0 para la lista de stock
                act.tryReloadProductsFromDB()
                //Renderizando nuevo adaptador para todos los productos
                viewModel.mAdapter.RecyclerAdapter(act.lstProducts, act) {
                    if(txtSearch.length() > 0){
                        act.hideSoftKeyboard()
                        txtSearch.setText("")
                    }
                    viewThisProduct(it)
                }
                listOfProducts.setHasFixedSize(true)
                // Besides returning the column count, this call also stores the per-item width in
                // viewModel.mAdapter.widthItems.
                val itemsPerRow = getItemsProductsPerWidth()
                listOfProducts.layoutManager = GridLayoutManager(context, itemsPerRow)
                listOfProducts.adapter = viewModel.mAdapter

                //Inicializamos la lista de categorias para estos productos
                updateCategories()
                act.checkForUpdateAlert()
            }
        }

        // Bound to viewLifecycleOwner, so the observer is removed when the fragment view is
        // destroyed.
        viewModel.products.observe(viewLifecycleOwner, productsObserver)

        //Verificando si se debe de mostrar el titutlo de pantalla y version
        act.checkForDemoTitle()

        return root
    }

    /**
     * Fetches the product list through CodeShare.refreshProducts. The callback pair holds a
     * success flag and a list. On success the products are saved, stored in the activity and their
     * images queued. On failure the first item's nombre holds the error text shown in a
     * Dialogalert.
     */
    private fun loadProductsFromAPI(){
        //Carga el dialogo de espera
        val txtDialogMsg = " (" + Extensions.getString(R.string.Products) + ")"
        setProgressDialog(txtDialogMsg)
        //Primer paso Descargando productos en servidor
        val user = UserClass.user;
        val id_Group = user.userData?.id_Group
        val PROD_GET_ID = -997
        //Bloque para realizar la descarga de productos en servidor
        val getProdToken = "" + PROD_GET_ID.toString() + "_" + id_Group!!.toString() + "_"
        val share = CodeShare()
        val myContext = requireContext()
        share.refreshProducts(getProdToken, myContext) {
            if (it.first)
            {
                val resultProds = it.second!!
                if (resultProds.count() > 0) {
                    //Intenta guardar inmediatamente lista obtenida en DB
                    val listProds = resultProds.sortedBy { it.nombre }.toMutableList()
                    // filter keeps the same object references, so setting the flag here also
                    // changes those entries in listProds before addAll saves them.
                    val saveOnDB = listProds.filter { it.mustRefreshImage == 0 }
                    for (resultProd in saveOnDB) {
                        resultProd.mustRefreshImage = 1
                    }
                    // The whole sorted list is saved, including items whose flag was already
                    // non-zero.
                    MyDatabase.MyDB.prodRepo.addAll(listProds)
                    //Primero guardamos nuevamente la lista para envair el callback y se actualize la lista
                    val catalogActivity = context as CatalogActivity
                    catalogActivity.lstProducts = listProds
                    catalogActivity.tryReloadProductsFromDB()
                    updateCategories()
                    // Closes the dialog that setProgressDialog opened at the start of this method.
                    dialogLoading.dismiss()
                    //Luego comenzamos la descarga de imagenes en segundo plano tras ordenar la lista por nombre
                    catalogActivity.updateProductImagesWithFlagMustUpdate(catalogActivity.lstProducts)
                } else {
                    dialogLoading.dismiss()
                    listOfProducts.adapter = EmptyRecyclerViewAdapter(
                            Extensions.getString(R.string.NoProducts), R.drawable.empty_list_icon96px)
                }
            } else {
                //Error al intentar sincronizar con servidor se avisa al usuario del error via Alerta
                dialogLoading.dismiss() //Cierra el cuadro de dialogo de espera
                // On failure the message comes from the first list element. A null list or an
                // empty one makes this line throw.
                val errorMsg = it.second!![0].nombre.toString()
                val errorDialog = Dialogalert.newInstance(0, errorMsg, "", "", "CheckInternet")
                errorDialog.show(parentFragmentManager, "ErrorInternet")
                listOfProducts.adapter = EmptyRecyclerViewAdapter(
                    Extensions.getString(R.string.NoProducts), R.drawable.empty_list_icon96px)
            }
        }
    }

    /**
     * Builds a non-cancelable wait dialog from R.layout.loading and stores it in dialogLoading for
     * callers to dismiss. With appendMsg true, every "$" in the layout text is replaced by msg, so
     * a text "Downloading$" would become "Downloading (Products)". With false, msg replaces the
     * whole text.
     */
    private fun setProgressDialog(msg: String, appendMsg : Boolean = true) {

        //Create Alert Dialog for wait view
        val builderw = AlertDialog.Builder(requireContext())
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.loading, null)
        builderw.setView(dialogView)
        builderw.setCancelable(false)
        dialogLoading = builderw.create()
        val txtMsg = dialogView.findViewById<TextView>(R.id.Txt_Msg)
        if(appendMsg){
            txtMsg?.text = txtMsg.text.toString().replace("$",msg)
        } else {
            txtMsg?.text = msg
        }
        //End setup for wait view
        dialogLoading.show()
        // Window attributes are changed after show(), and the size is set to wrap content.
        if (dialogLoading.window != null) {
            val layoutA = WindowManager.LayoutParams()
            layoutA.copyFrom(dialogLoading.window!!.attributes)
            layoutA.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutA.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogLoading.window!!.attributes = layoutA
        }
    }

    /**
     * Chooses the grid column count from the screen width and sets the adapter's item width. For a
     * portrait width of 411 with a 16dp margin: 411/160 floors to 2 columns, and (411-32)/2 floors
     * to 189. The item size is then 150+(189-160)=179, converted to pixels. Without an activity
     * the result is 1 column.
     */
    internal fun getItemsProductsPerWidth(): Int {
        var itemsPerRow: Int

        val screenDimensions = if (activity == null) null else Extensions.getScreen(activity as Activity)
        var minWidth = 150
        // The minimum item width is 150 in portrait and 250 in landscape, and 10 more is added per
        // item as spacing.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ) minWidth = 250
        if(screenDimensions != null){
            val screenWidth = screenDimensions.first.toInt()
            val itemSizeSpaced = minWidth + 10
            val itemsFloor = Math.floor(screenWidth.toDouble() / itemSizeSpaced)
            itemsPerRow = itemsFloor.toInt()
            // Portrait is capped at 4 columns, so a width of 800 (800/160 = 5) still gives 4.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && itemsFloor > 4.0) {
                itemsPerRow  = 4
            }
            // The dimension comes back in pixels, so dividing by density gives the same unit as
            // screenWidth before subtracting both side margins.
            val widthDimension = screenWidth - (resources.getDimension(R.dimen.list_horizontal_margin) / resources.displayMetrics.density * 2)
            val currentItemsPerRow = itemsPerRow
            val remainingSpace = Math.floor((widthDimension / currentItemsPerRow).toDouble()).toFloat()
            val currentItemSize = minWidth + (remainingSpace.toInt() - itemSizeSpaced)
            val currentItemSizePX = Extensions.toPxInt(currentItemSize,requireActivity())
            // Only a positive size is stored; otherwise the adapter keeps its previous widthItems.
            if(currentItemSizePX > 0) {
                viewModel.mAdapter.widthItems = currentItemSizePX
            }
        } else {
            itemsPerRow = 1
        }
        return itemsPerRow
    }

    /**
     * Reacts only when the orientation differs from the one captured in onCreateView. It asks the
     * activity to recreate this fragment and immediately re-lays out the grid for the new width.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (mCurrentOrientation != newConfig.orientation) {
            val catalogActivity = context as CatalogActivity
            //Se invoca el metodo para recargar en nav activity el fragmento actual
            catalogActivity.recreateFragment(this)
            //Se aprovecha para renderizar con el arreglo el nuevo layout
            listOfProducts.setHasFixedSize(true)
            // With no products loaded, the grid falls back to one column and a prompt to create
            // items.
            if (catalogActivity.lstProducts.count() > 0) {
                val itemsPerRow = getItemsProductsPerWidth()
                listOfProducts.layoutManager = GridLayoutManager(context, itemsPerRow)
            } else {
                listOfProducts.layoutManager = GridLayoutManager(context, 1)
                listOfProducts.adapter = EmptyRecyclerViewAdapter(
                    Extensions.getString(R.string.EmptyListLetsCreateSomeItems),R.drawable.empty_list_icon96px)
            }
        }
    }

    /**
     * Removing the callback first leaves at most one pending retry at any time.
     */
    private fun delayedDoToolbar(delayMillis: Int){
        //Retardo para renderizar el fragmento del toolbar cuando el toolbar se ha cargado
        mJobToolbarHandler.removeCallbacks(jobToolbarRunnable)
        mJobToolbarHandler.postDelayed(jobToolbarRunnable,delayMillis.toLong())
    }

    /**
     * Adds the search, cart and menu view to the activity toolbar. It retries every second until
     * the toolbar exists, and isToolDone makes the body run only once per view. Any exception
     * stops the remaining setup silently through the empty catch.
     */
    private fun jobInAttach() {
        val act = context as CatalogActivity
        //Si el toolbar no ha sido inicializado en la actividad
        // Entonces reintentar un segundo despues
        if(!act.isToolbarInitialized() ) {
            delayedDoToolbar(1000)
            return
        }
        //Este bloque se ejecuta cuando ya se puede inicializar el fragmento del toolbar
        if(!isToolDone)
        {
            isToolDone = true
        } else {
            return
        }

        try{
            act.onAttach(this)
            val layoutInflater2 =
                    act.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rowView = layoutInflater2.inflate(R.layout.tool_catalog, null)
            //Configurando el filtro al escribir en la busqueda
            txtSearch = rowView.findViewById(R.id.Txt_Search)
            txtSearch.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // viewModels() uses this fragment as its owner with the default key, so it
                    // resolves to the same instance created in onCreateView.
                    val viewModel: CatalogViewModel by viewModels()
                    viewModel.filter(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int){

                }
            })

            // atm, I have to do this explicitly to use child view of AppBarLayout
            val params = Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.END
            rowView.layoutParams = params
            val toolbar : Toolbar = act.toolbar
            // The view is inserted before the toolbar's current last child.
            toolbar.addView(rowView, act.toolbar.childCount - 1)

            val btnMore = rowView.findViewById<ImageView>(R.id.btn_More)
            btnMore.setOnClickListener{ view ->
                val popupMenu = PopupMenu(requireContext(), view)
                popupMenu.setOnMenuItemClickListener {
                    when (it?.itemId) {
                        R.id.Btn_LogOut -> {
                            act.logOut()
                            return@setOnMenuItemClickListener true
                        }
                        R.id.ViewOrders -> {
                            // Opening orders requires the UseAsCatalog privilege; without it a
                            // permission alert is shown. userData!! throws if there is no user
                            // data.
                            val canUseCatalog = UserClass.user.userData!!.privileges.canDo(Privileges.CategoryOptionsCatalog.UseAsCatalog).canSee
                            if(canUseCatalog){
                                val bundle = Bundle()
                                bundle.putBoolean("isOrdersView",true)
                                (context as CatalogActivity).navigateToFrag(R.id.Nav_CatalogViewOrders,bundle)
                            } else {
                                Extensions.showAlertDialog1ButtonCustom(requireContext(), Extensions.getString(R.string.Aceptar), Extensions.getString(R.string.SystemInformation),
                                        Extensions.getString(R.string.UserDoesNotHavePermission),R.drawable.security_laptop_lock,true)
                                {}
                            }
                            return@setOnMenuItemClickListener true
                        }
                        R.id.ClearItemsShopping ->{
                            Extensions.showAlertDialog2Buttons(act, Extensions.getString(R.string.ClearList), Extensions.getString(R.string.Cancel)
                                    , Extensions.getString(R.string.ConfirmGenericTitle), Extensions.getString(R.string.ConfirmClearCartList)
                                    , false, R.drawable.icon_question128,{ confirmDo ->
                                if (confirmDo){
                                    // Clears the shared cart, then refreshes the toolbar total and
                                    // badge and redraws the grid.
                                    UserClass.productsInSale.clear()
                                    setCartCount()
                                    prodAdapterNotifyDataSetChanged()
                                }
                            })
                            return@setOnMenuItemClickListener true
                        }
                        else -> return@setOnMenuItemClickListener false
                    }
                }
                popupMenu.inflate(R.menu.catalog_main)
                try{
                    // Uses reflection to call setOptionalIconsVisible on the menu so item icons
                    // appear. If the method is missing, the trace is printed and the menu opens
                    // without icons.
                    val menuHelper = popupMenu.menu.javaClass.getDeclaredMethod("setOptionalIconsVisible",Boolean::class.java)
                    menuHelper.isAccessible = true
                    menuHelper.invoke(popupMenu.menu,true)
                } catch (e: Exception){
                    e.printStackTrace()
                }
                popupMenu.show()
            }

            btnCart = rowView.findViewById(R.id.btn_Cart)
            // Both the cart button and its image open cart review with an empty bundle.
            btnCart.setOnClickListener {
                (context as CatalogActivity).navigateToFrag(R.id.Nav_CatalogCartReview,Bundle())
            }
            imgCart = rowView.findViewById(R.id.imgCart)
            imgCart.setOnClickListener {
                (context as CatalogActivity).navigateToFrag(R.id.Nav_CatalogCartReview,Bundle())
            }
            txtTotal = rowView.findViewById(R.id.Txt_Total)
            // Fills the total and badge once when the toolbar view is created.
            setCartCount()
        } catch (ex: Exception){

        }
    }

    /**
     * The toolbar belongs to the activity and outlives this view. So the pending retry is
     * cancelled and the added view is removed here, or the next onCreateView would add a second
     * one.
     */
    override fun onDestroyView()
    {
        super.onDestroyView()
        mJobToolbarHandler.removeCallbacks(jobToolbarRunnable)
        removeToolbar()
    }

    /**
     * The empty catch also covers the case where rowView was never inflated because the toolbar
     * never became ready.
     */
    private fun removeToolbar() {
        try {
            //Eliminar la vista que se agregó al toolbar
            val act  = context as CatalogActivity
            val toolbar = act.toolbar
            toolbar.removeView(rowView)
        } catch (ex : Exception){

        }
    }

    /**
     * Sums getTotal and getTotalTax over every cart item. For example, totals of 10.0 and 5.0 with
     * taxes of 1.6 and 0.8 show 17.4, formatted with the user's locale. The badge shows
     * getCountArticles() with a minimum text size of 11 converted to pixels.
     */
    internal fun setCartCount(){
        var sumSubtotales = 0.0
        var sumImpuestos = 0.0

        for(item in UserClass.productsInSale){
            sumSubtotales += item.getTotal
        }

        for(item in UserClass.productsInSale){
            sumImpuestos += item.getTotalTax
        }

        txtTotal?.text = Extensions.formatWithSomeCurrentCurrency((sumSubtotales + sumImpuestos), UserClass.user.userData!!.locale,false)

        val minSize = Extensions.toPxInt(11,requireContext()).toFloat()
        val countNumber = UserClass.productsInSale.getCountArticles()
        Extensions.setImageResourceWithCenterTextCountBadge(imgCart, R.drawable.cart_icon96,countNumber,minSize)
    }

    /**
     * The guard allows calls before onCreateView has created the view model.
     */
    fun prodAdapterNotifyDataSetChanged(){
        //Actualiza la visualizacion de los productos en la lista
        if(this::viewModel.isInitialized) {
            viewModel.mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Shows the category strip only when there are at least two categories and lstProducts is
     * non-empty, so a single category hides it. A new ModelCategories adapter is built on every
     * call. Selecting a department above 0 filters lstProducts by id_Departamento; any other id
     * restores the full list.
     */
    fun updateCategories(){
        /* Si no hay dos  categorias ocultar esta barra de categorias */
        val act = context as CatalogActivity
        val listOfCatsAvailable = UserClass.listOfCategories.count();
        if(listOfCatsAvailable >= 2 && act.lstProducts.count() != 0){
            listOfCategories.visibility = View.VISIBLE
            val listOfCategory = ModelCategories()
            val myMutableAdapter = listOfCategory.mAdapter
            myMutableAdapter.RecyclerAdapterPOS(UserClass.listOfCategories, requireContext()){

                //Si se selecciono una categoria, filtra la lista
                if(it.id_Departamento > 0){
                    val filteredItems : MutableList<ProductItem> = mutableListOf()
                    for(prod in act.lstProducts){
                        if(prod.id_Departamento == it.id_Departamento){
                            filteredItems.add(prod)
                        }
                    }

                    // For example, choosing department 3 with no matching products marks it
                    // selected and shows the empty-category placeholder in one column.
                    if(filteredItems.count() > 0) {
                        viewModel.mAdapter.updateList(filteredItems)
                        listOfCategory.mAdapter.setAsSelected(it)
                        // The adapter and column count are reassigned only when the grid shows
                        // something else, such as a placeholder.
                        if(listOfProducts.adapter != viewModel.mAdapter) {
                            val itemsPerRow = getItemsProductsPerWidth()
                            listOfProducts.layoutManager = GridLayoutManager(context, itemsPerRow)
                            listOfProducts.adapter = viewModel.mAdapter
                        }
                    } else {
                        //Si esta vacio la lista filtrada, muestra el mensaje en la lista
                        listOfCategory.mAdapter.setAsSelected(it)
                        listOfProducts.layoutManager = GridLayoutManager(context, 1)
                        listOfProducts.adapter = EmptyRecyclerViewAdapter(
                                Extensions.getString(R.string.EmptyListCategory), R.drawable.emptysearch300px)
                    }

                } else { //En otro caso presentar toda la lista de productos
                    viewModel.mAdapter.updateList(act.lstProducts)
                    listOfCategory.mAdapter.setAsSelected(0)
                    if(listOfProducts.adapter != viewModel.mAdapter){
                        val itemsPerRow = getItemsProductsPerWidth()
                        listOfProducts.layoutManager = GridLayoutManager(context, itemsPerRow)
                        listOfProducts.adapter = viewModel.mAdapter
                    }
                }
            }
            // Starts with id 0 selected, matching the unfiltered list.
            listOfCategory.mAdapter.setAsSelected(0)
            listOfCategories.setHasFixedSize(false)
            val gridLayoutManager = GridLayoutManager(context, 1)
            // One span in horizontal orientation lays the categories out as a single scrolling
            // row.
            gridLayoutManager.orientation = GridLayoutManager.HORIZONTAL
            listOfCategories.layoutManager = gridLayoutManager
            listOfCategories.adapter = listOfCategory.mAdapter
        } else {
            listOfCategories.visibility = View.GONE
        }
    }

    /**
     * Passes the product id as a Long under "idProd" to the detail destination.
     */
    internal fun viewThisProduct(it: ProductItem) {
        //Navigate to view detail of product choosed
        val idProd = it.id_Prod
        val bundle = Bundle()
        bundle.putLong("idProd",idProd)
        (context as CatalogActivity).navigateToFrag(R.id.Nav_CatalogDetailProd,bundle)
    }


    companion object {
        /**
         * Returns a new fragment without arguments.
         */
        fun newInstance() = CatalogFragment()
    }
}
