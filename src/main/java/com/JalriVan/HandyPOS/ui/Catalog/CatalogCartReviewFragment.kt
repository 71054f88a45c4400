/*
 * Shows the catalog cart held in the shared list CodeShare.UserClass.productsInSale as a grid, and
 * turns it into a saved budget order. Plus and minus taps from the adapter go through onEventCart
 * and addThisProduct, which change that shared list in place; makeTotal then redraws the totals.
 * jobInAttach adds a menu view to the host toolbar with Clear and Save entries. Saving runs in
 * order: client check, confirmation, note dialog, setBudget behind a loading dialog, then
 * nextTaskOrderDialog to finish, email or share. The fragment must be hosted by CatalogActivity,
 * because every toolbar and navigation step casts context to it.
 */
package com.JalriVan.HandyPOS.ui.Catalog

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.AESCrypt
import com.JalriVan.HandyPOS.CatalogActivity
import com.JalriVan.HandyPOS.Client
import com.JalriVan.HandyPOS.ClientChooser
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.DateSerializer
import com.JalriVan.HandyPOS.DirectSale
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.showAlertDialog1ButtonCustom
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toDirectSaleItems
import com.JalriVan.HandyPOS.Extensions.Companion.toLongIKP
import com.JalriVan.HandyPOS.Extensions.Companion.writeBitmap
import com.JalriVan.HandyPOS.InvoiceDroidSendEmail
import com.JalriVan.HandyPOS.MetaDataBudget
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.ProductsInSale
import com.JalriVan.HandyPOS.ProductsInSale.Companion.getCountArticles
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter
import com.google.gson.GsonBuilder
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Date
import kotlin.math.floor

class CatalogCartReviewFragment : Fragment() {

    /**
     * Menu view inflated from tool_menu and inserted into the activity toolbar; removeToolbar
     * takes it out again when the view is destroyed.
     */
    private var rowView: View? = null
    private var detailTotalsInSale: AlertDialog? = null
    private var txtSearch: EditText? = null
    private var listOfItemsInOrder: RecyclerView? = null
    /**
     * Guards jobInAttach so the toolbar menu is added only once per created view; it is reset to
     * false in onCreateView.
     */
    private var isToolDone = false
    lateinit var viewModel: CatalogCartReviewViewModel
    private var root: View? = null
    /**
     * Placeholder with id_Cliente 0, so saveThisOrder refuses to save until chooseClient returns a
     * client with a nonzero id.
     */
    private var lastSelectedClient: Client = Client(
        0L, "", "", "", "", "", "", "", "", 0.0, 0, "",
        Calendar.getInstance().time, 0.0, "", 0L
    )
    /**
     * Shared by setProgressDialog and setProgressDialogE, each of which replaces it; async
     * callbacks dismiss whichever dialog was created last, so one of those methods must run before
     * any dismiss.
     */
    lateinit var dialogLoading: AlertDialog
    /**
     * Set only after setBudget succeeds; the email button refuses while this is 0, and the share
     * link encrypts it.
     */
    private var lastIdFact: Long = 0
    /**
     * Sequence part of the saved order's reply, shown zero-padded to 8 digits in the save toast
     * and the share text.
     */
    private var lastSequentialNumFact: String = ""
    /**
     * Orientation captured when the view is built; onConfigurationChanged compares against it to
     * react only to real rotations.
     */
    var mCurrentOrientation = 0

    companion object {
        fun newInstance() = CatalogCartReviewFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.catalog_cart_review_fragment, container, false)

        // The adapter lives in the ViewModel, so the same mAdapter instance is reused instead of
        // being rebuilt for each view.
        viewModel = ViewModelProvider(this).get(CatalogCartReviewViewModel::class.java)
        mCurrentOrientation = resources.configuration.orientation

        isToolDone = false
        // Runs before the list is set up; if the activity toolbar is not ready yet it schedules
        // retries instead of blocking.
        jobInAttach()
        listOfItemsInOrder = root!!.findViewById(R.id.Lst_ProductsInSale)
        listOfItemsInOrder!!.setHasFixedSize(true)
        // An empty cart gets a one-column grid with the placeholder adapter rather than the
        // product adapter.
        if (CodeShare.UserClass.productsInSale.size == 0) {
            listOfItemsInOrder!!.layoutManager =
                GridLayoutManager(this.context, 1)
            listOfItemsInOrder!!.adapter =
                EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyCartCatalog), R.drawable.emptycart300px)

        } else {
            // The adapter receives the shared cart list itself, so changes made in onEventCart and
            // addThisProduct show up after a notify call, and each tap is reported back as a Pair
            // to onEventCart.
            viewModel.mAdapter.RecyclerAdapter(CodeShare.UserClass.productsInSale,
                this.requireContext(),
                {
                    onEventCart(it)
                })
            // Column count depends on screen width and orientation; see getItemsProductsPerWidth.
            val columns = getItemsProductsPerWidth()
            listOfItemsInOrder!!.layoutManager =
                GridLayoutManager(this.context, columns)
            listOfItemsInOrder!!.adapter = viewModel.mAdapter
            makeTotal()

        }
        val btnSelectClient = root!!.findViewById<LinearLayout>(R.id.linearLayout4)
        btnSelectClient.setOnClickListener { chooseClient() }
        val btnGoToInvoice = root!!.findViewById<LinearLayout>(R.id.linearLayout3)
        btnGoToInvoice.setOnClickListener { showDetailInvoice() }
        return root!!
    }
    /**
     * Columns are the display width divided by a 310-pixel cell, rounded down. For example, 1080
     * gives 3, and 1440 in portrait gives floor(4.64) = 4. Portrait is capped at 4, so 1600
     * portrait still gives 4, while 1920 landscape gives 6. Without an activity the result is 1.
     */
    private fun getItemsProductsPerWidth(): Int {
        val resolution = this.activity?.let { Extensions.getScreen(it) }
        val columns = if (resolution != null) {
            val displayWidth = resolution.first.toInt()
            val cellWidth = 310
            val cols = floor(displayWidth / cellWidth.toDouble())
            // Only portrait is capped; landscape keeps the full floor value.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (cols > 4)
                    4
                else
                    cols.toInt()
            } else cols.toInt()
        } else 1
        return columns
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Fires only when the orientation really changed, then rebuilds the grid with the column
        // count for the new width.
        if (mCurrentOrientation != newConfig.orientation) {
            val catalogActivity = (this.context as CatalogActivity)
            catalogActivity.recreateFragment(this)
            // An empty cart falls back to the one-column placeholder; a non-empty cart keeps the
            // existing adapter and only changes the span count.
            listOfItemsInOrder!!.setHasFixedSize(true)
            if (CodeShare.UserClass.productsInSale.size > 0) {
                val columns = getItemsProductsPerWidth()
                listOfItemsInOrder!!.layoutManager =
                    GridLayoutManager(this.context, columns)
            } else {
                listOfItemsInOrder!!.layoutManager =
                    GridLayoutManager(this.context, 1)
                listOfItemsInOrder!!.adapter =
                    EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyCartCatalog), R.drawable.emptycart300px)

            }
        }
    }
    /**
     * getTotal is summed without tax, so the grand total adds totalTax on top. For example,
     * 100.00 plus 16.00 tax shows 116.00.
     */
    private fun makeTotal() {
        // Both sums run over the whole shared cart on each call, so the totals always come from
        // the current quantities.
        val total =
            CodeShare.UserClass.productsInSale.sumOf { s -> s.getTotal }

        val totalTax = CodeShare.UserClass.productsInSale.sumOf { s -> s.getTotalTax }


        root!!.findViewById<TextView>(R.id.Txt_Total).text = (Extensions.formatWithSomeCurrentCurrency(
            total + totalTax,
                                        CodeShare.UserClass.user.userData!!.locale,
                                        false
        ))
        root!!.findViewById<TextView>(R.id.Txt_Tax).text = Extensions.formatWithSomeCurrentCurrency(
            totalTax,
            CodeShare.UserClass.user.userData!!.locale,
            false
        )

        // An empty cart shows the plain Total label; otherwise the getCountArticles value is
        // appended in parentheses.
        val tx =
            if (total == 0.0) Extensions.getString(R.string.Total)
            else Extensions.getString(R.string.Total) + "(" + CodeShare.UserClass.productsInSale.getCountArticles() + ")"
        root!!.findViewById<TextView>(R.id.textView32).text = tx

        // Swaps in the placeholder when a decrement or a clear empties the cart, so the grid does
        // not sit blank with the product adapter.
        if (CodeShare.UserClass.productsInSale.size == 0) {
            listOfItemsInOrder!!.layoutManager =
                GridLayoutManager(this.context, 1)
            listOfItemsInOrder!!.adapter =
                EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyCartCatalog), R.drawable.emptycart300px)

        }
    }
    /**
     * x.first is the action code from the adapter: -1 removes one unit, 1 adds one unit through
     * the inventory check, and any other code is ignored.
     */
    private fun onEventCart(x: Pair<Int, ProductsInSale>) {
        when (x.first) {
            -1 -> {
                x.second.quantity = x.second.quantity - 1
                // When the last unit goes, the row is removed from the list, so there is no
                // position left for notifyItemChanged and the whole adapter is refreshed.
                if (x.second.quantity == 0) {
                    CodeShare.UserClass.productsInSale.remove(x.second)
                    viewModel.mAdapter.notifyDataSetChanged()
                } else {
                    val position = CodeShare.UserClass.productsInSale.indexOf(x.second)
                    viewModel.mAdapter.notifyItemChanged(position)

                }
                // Decrements recompute totals here; the add branch gets its totals from
                // addThisProduct.
                makeTotal()
            }
            1 -> {
                // May be refused by the inventory check, in which case the quantity and totals
                // stay as they were and only the row is redrawn.
                addThisProduct(x.second.productItem)
                val position = CodeShare.UserClass.productsInSale.indexOf(x.second)
                viewModel.mAdapter.notifyItemChanged(position)

            }
            else -> {
            }
        }

    }
    /**
     * Adds cant units of a product to the shared cart, merging with an existing row for the same
     * id_Prod or inserting a new one, and then recomputes totals. isAddFromBudget switches a stock
     * shortfall from a refusal to a partial add.
     */
    private fun addThisProduct(
        it: ProductItem,
        cant: Int = 1,
        isAddFromBudget: Boolean = false,
    ) {
        val vcant: Int
        //If the product controls existence, check if it is possible to add another unit.
        if (it.usaCtrlExistencia == 1) {
            // first throws when no row matches, so a product not yet in the cart counts as
            // quantity 0.
            val qty = try {
                CodeShare.UserClass.productsInSale
                    .first { s -> s.id_Prod == it.id_Prod }.quantity
            } catch (ex: Exception) {
                0
            }

            // Example: stock 5, already 4 in the cart, cant 2; 4 + 2 > 5. A normal add plays the
            // error sound, shows a toast and stops. A budget add sets vcant to 5 - 4 = 1.
            if (qty + cant > it.getInventory) {
                if (!isAddFromBudget) {
                    CodeShare().playBgMusic(R.raw.wrong)
                    Extensions.toast(
                        Extensions.getString(R.string.ItemCantBeAddedOverSale).replace(
                            "$",
                            "'${it.nombre}'\n"
                        ),
                        this.requireContext(), true
                    )
                    return
                } else
                    vcant = it.getInventory - qty
            } else vcant = cant
        } else vcant = cant

        //Nothing to add when the quantity is zero or less
        if (vcant <= 0) return
        // The first product starts the list; later new products are inserted at index 0 so they
        // appear at the top of the grid.
        if (CodeShare.UserClass.productsInSale.size == 0) { //There are no items in the list, so we have to add one.
            CodeShare.UserClass.productsInSale.add(
                ProductsInSale(
                    it.id_Prod,
                    vcant, it
                )
            )
        } else { //The list is not empty, so check if this product already has an associated item.
            // Same lookup as above; null means the product has no row yet.
            val q = try {
                CodeShare.UserClass.productsInSale
                    .first { s -> s.id_Prod == it.id_Prod }

            } catch (ex: Exception) {
                null
            }
            // An existing row is updated in place with copyFrom to the summed quantity, so the
            // adapter keeps the same object and its position stays valid for notifyItemChanged.
            if (q == null)
            //Product NOT FOUND, Add a new product to the list
                CodeShare.UserClass.productsInSale.add(
                    0,
                    ProductsInSale(
                        it.id_Prod,
                        vcant, it
                    )
                )
            else //the product was FOUND IN the list, then add the quantity to the existing one
                q.copyFrom(
                    ProductsInSale(
                        it.id_Prod,
                        q.quantity + vcant,
                        it
                    )
                )

        }
        makeTotal()

    }
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment.
     */
    private val mJobToolbarHandler = Handler()
    /**
     * Cancels any pending retry before posting a new one, so no more than one delayed jobInAttach
     * is pending at a time.
     */
    private fun delayedDoToolbar(delayMillis: Int) {
        mJobToolbarHandler.removeCallbacks(jobToolbarRunnable) //Stop previous
        mJobToolbarHandler.postDelayed(jobToolbarRunnable, delayMillis.toLong()) //Run again

    }
    /**
     * Adds this fragment's menu button to CatalogActivity's toolbar. While the toolbar is not
     * initialized it re-runs itself every second through delayedDoToolbar; once it is, isToolDone
     * stops a second insertion.
     */
    private fun jobInAttach() {
        val activity = this.context as CatalogActivity

        if (!activity.isToolbarInitialized()) {
            delayedDoToolbar(1000)
            return

        }
        // Set before the work starts, so an exception inside still blocks later retries from
        // adding the view twice.
        if (!isToolDone) {
            isToolDone = true
            try {
                activity.onAttach(this)
                val inflater =
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                rowView = inflater.inflate(R.layout.tool_menu, null)
                val layoutParams = Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.END
                rowView!!.layoutParams = layoutParams

                // Inserted before the toolbar's last child instead of being appended at the end.
                activity.toolbar.addView(
                    rowView, activity.toolbar.childCount - 1
                )

                val btnMore = rowView!!.findViewById<ImageView>(R.id.btn_More)
                // A new PopupMenu is built on each tap, so its listener always refers to the
                // current activity and fragment.
                btnMore.setOnClickListener {
                    val popup = PopupMenu(requireContext(), btnMore)
                    popup.setOnMenuItemClickListener { item ->
                        val id = item?.itemId
                        when (id) {
                            R.id.ClearItemsShopping -> {
                                // Clearing the cart needs a confirmation; only a positive answer
                                // empties the shared list.
                                Extensions.showAlertDialog2Buttons(
                                    activity,
                                    Extensions.getString(R.string.ClearList),
                                    Extensions.getString(R.string.Cancel),  // Button 2 text
                                    Extensions.getString(R.string.ConfirmGenericTitle),
                                    Extensions.getString(R.string.ConfirmClearCartList),
                                    false,
                                    R.drawable.icon_question128
                                ) {
                                    if (it) {
                                        cleanListOfShopping()


                                    }
                                }
                                true

                            }
                            // Returning true marks the item as handled; saveThisOrder runs its own
                            // dialogs and checks.
                            R.id.SaveOrder -> {
                                //show a dialog to verify information,
                                //if all is ok then save the data
                                saveThisOrder()
                                true

                            }
                            else -> false
                        }
                    }
                    popup.inflate(R.menu.catalog_order_review)
                    // The popup menu hides icons by default; setOptionalIconsVisible is reached by
                    // reflection, and if it is missing the menu simply shows without icons.
                    try {
                        // Make the menu icons visible
                        val method = popup.menu.javaClass
                            .getDeclaredMethod("setOptionalIconsVisible", Boolean::class.java)
                        method.isAccessible = true
                        method.invoke(popup.menu, true)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    popup.show()

                }


            } catch (_: Exception) {
            }
        }
    }

    /**
     * The pending retry is cancelled before the view is removed, so a late jobInAttach cannot add
     * the menu again after teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mJobToolbarHandler.removeCallbacks(jobToolbarRunnable)
        removeToolbar()
    }

    /**
     * Failures such as a host that is not a CatalogActivity are swallowed, so teardown never
     * throws from here.
     */
    private fun removeToolbar() {
        try {
            val activity = this.context as CatalogActivity
            activity.toolbar.removeView(rowView)//to remove the view

        } catch (_: Exception) {
        }
    }

    /**
     * Re-enters jobInAttach; the handler above is what drives the retry loop.
     */
    private val jobToolbarRunnable = Runnable {
        jobInAttach()
    }

    //Function to clean the list of shopping

    internal fun cleanListOfShopping() {
        // Empties the shared cart for every user of CodeShare.UserClass, and makeTotal then resets
        // the labels and shows the empty placeholder.
        CodeShare.UserClass.productsInSale.clear()
        makeTotal()
    }
    /**
     * The picked client is stored both in the shared selectedClient id, which goes into the saved
     * DirectSale, and in lastSelectedClient, whose email and name are used by the follow-up tasks.
     */
    private fun chooseClient() {
        ClientChooser.showSelectClient(this) { client ->
            ClientChooser.hideDialog()
            // A client with id 0 is shown as the generic client, and saveThisOrder still refuses
            // it.
            CodeShare.UserClass.selectedClient = client.id_Cliente
            lastSelectedClient = client
            if (client.id_Cliente > 0)
                root!!.findViewById<TextView>(R.id.Txt_Client).text = client.nombre
            else
                root!!.findViewById<TextView>(R.id.Txt_Client).text =
                    Extensions.getString(R.string.Client_Generic)


        }


    }
    /**
     * Builds a breakdown dialog from the cart. Example: one product with venta 50, a discounted
     * price of 45, quantity 2: Subtotal 100, Discount row shows -(100 - 90) = -10, and Total is
     * getTotal plus tax. Any exception just leaves the dialog unshown.
     */
    private fun showDetailInvoice() {
        try {
            val rawTotal = (CodeShare.UserClass.productsInSale
                .sumOf { it -> (it.productItem.venta * it.quantity) })
            // Despite its name this holds the discounted total, so the discount amount shown is
            // rawTotal minus this value.
            val discount = (CodeShare.UserClass.productsInSale
                .sumOf { it -> (it.productItem.getPriceWithDiscount * it.quantity) })
            val itemsInCart = (CodeShare.UserClass.productsInSale
                .sumOf { it -> it.quantity })
            val iva = (CodeShare.UserClass.productsInSale
                .sumOf { s -> s.getTotalTax })
            val total = (CodeShare.UserClass.productsInSale
                .sumOf { s -> s.getTotal })
            val mBuilder = AlertDialog.Builder(requireContext())
            val vView: View = layoutInflater.inflate(R.layout.dialog_pos_detail_total_sale, null)
            mBuilder.setView(vView)
            mBuilder.setCancelable(true)
            detailTotalsInSale = mBuilder.create()

            vView.findViewById<TextView>(R.id.Txt_SubTitle).text =
                Extensions.getString(R.string.ArticlesInCart).replace("\$", itemsInCart.toString())
            vView.findViewById<TextView>(R.id.textView36).text =
                Extensions.getString(R.string.Subtotal) + ":"
            vView.findViewById<TextView>(R.id.txt_Subtotal).text =
                Extensions.formatWithSomeCurrentCurrency(
                    rawTotal, CodeShare.UserClass.user.userData!!.locale,
                    true
                )
            vView.findViewById<TextView>(R.id.textView1).text =
                Extensions.getString(R.string.Discount) + ":"
            vView.findViewById<TextView>(R.id.txt_Discount).text = "-" +
                    Extensions.formatWithSomeCurrentCurrency(
                        rawTotal - discount, CodeShare.UserClass.user.userData!!.locale,
                        true
                    )
            vView.findViewById<TextView>(R.id.textView2).text =
                Extensions.getString(R.string.Tax) + ":"

            vView.findViewById<TextView>(R.id.txt_Tax).text =
                Extensions.formatWithSomeCurrentCurrency(
                    iva, CodeShare.UserClass.user.userData!!.locale,
                    true
                )
            // Same total rule as makeTotal, with getTotal before tax and iva added on top.
            vView.findViewById<TextView>(R.id.Txt_Total).text =
                Extensions.formatWithSomeCurrentCurrency(
                    total + iva, CodeShare.UserClass.user.userData!!.locale,
                    true
                )

            vView.findViewById<ImageView>(R.id.btn_Back)
                .setOnClickListener {
                    // The dialog is cancelable too, so back or an outside tap also closes it.
                    detailTotalsInSale!!.dismiss()

                }

            detailTotalsInSale!!.show()

        } catch (ex: Exception) {
        }
    }
    /**
     * Every branch returns 0. The real outcome is reported through dialogs, toasts and the
     * nextTaskOrderDialog follow-up.
     */
    private fun saveThisOrder(): Int {

        val activity = this.context as CatalogActivity
        // lastSelectedClient changes only through chooseClient, so a user who never picked a
        // client, or picked the generic one, stops here.
        if (lastSelectedClient.id_Cliente == 0L) {
            activity.showAlertDialog1ButtonCustom(
                Extensions.getString(R.string.Aceptar),
                Extensions.getString(R.string.SystemInformation),
                Extensions.getString(R.string.CatalogMustSelectClient),
                R.drawable.stock_ok128px,
                false,
                ""
            ) { }

            return 0
        }
        // This is the pre-tax total; tax is added separately when the DirectSale is built.
        val rawTotal = (CodeShare.UserClass.productsInSale
            .sumOf { it -> (it.getTotal) })
        // Demo accounts get a locked-feature notice instead of saving, and an empty or zero-value
        // cart only gets a toast.
        if (rawTotal > 0) {
            if (Extensions.isDemoUser(activity)) {
                activity.showAlertDialog1ButtonCustom(
                    Extensions.getString(R.string.Aceptar),
                    Extensions.getString(R.string.SystemInformation),
                    Extensions.getString(R.string.FunctionNotAvailableForDemoUser),
                    R.drawable.lock_feature128px,
                    false,
                    Extensions.getString(R.string.NoteToCreateOwnAccount)
                ) { }

            } else {

                Extensions.showAlertDialog2Buttons(
                    requireContext(),
                    Extensions.getString(R.string.Yes),
                    Extensions.getString(R.string.Cancel),  // Button 2 text
                    Extensions.getString(R.string.SystemQuestion),
                    Extensions.getString(R.string.ConfirmSaveCatalogOrder),
                    false,
                    R.drawable.icon_question128
                ) { answer ->
                    if (answer) {
                        // Saving goes on only if the note dialog's Save button is pressed;
                        // dismissing that dialog abandons the order with no message.
                        editBudgetDetails { notes ->

                            //Total tax of the items in the cart
                            val Tax = (CodeShare.UserClass.productsInSale
                                .sumOf { s -> s.getTotalTax })
                            // Items come from the adapter's product list instead of being read
                            // straight from the shared cart.
                            val saleData = viewModel.mAdapter.products.toDirectSaleItems()

                            val gson = GsonBuilder().registerTypeAdapter(
                                Date::class.java, DateSerializer()
                            ).create()

                            // The note metadata is sent as a JSON string, with Date fields written
                            // by DateSerializer.
                            val data =
                                gson.toJson(notes, MetaDataBudget::class.java)
                            // The stored amount is rawTotal + Tax, matching the grand total shown
                            // in makeTotal.
                            val orderToSave = DirectSale(
                                CodeShare.UserClass.user.userData?.id_User!!,

                                CodeShare.UserClass.selectedClient,
                                saleData,
                                1,
                                rawTotal + Tax, data
                            )



                            // Must come before setBudget, because the completion callback
                            // dismisses dialogLoading.
                            setProgressDialog(
                                " (" + Extensions.getString(R.string.Budget) + ")"
                            )


                            // The callback gets a Pair: first is success, and second is read as
                            // text in both cases, split on success and inserted into the error
                            // message on failure.
                            CodeShare().setBudget(
                                orderToSave,
                                this.requireContext()
                            ) {

                                dialogLoading.dismiss()
                                if (it.first) {
                                    // Part 0 of the reply is kept as the sequential number and
                                    // part 1 is turned into the order id with toLongIKP; both feed
                                    // the email and share tasks.
                                    val n = it.second!!.splitIKP("-", 0)
                                    lastSequentialNumFact = n
                                    val idfact = it.second!!.splitIKP("-", 1)
                                    lastIdFact = idfact.toLongIKP()

                                    // The cart is cleared only after a confirmed save, so a
                                    // failure leaves the items in place for a retry.
                                    cleanListOfShopping()

                                    // The number is zero-padded, so for example "15" becomes
                                    // "00000015".
                                    Extensions.toast(
                                        Extensions.getString(R.string.CatalogOrderStoredCorrectly)
                                            .replace("$", n.padStart(8, '0')),
                                        this.requireContext(),
                                        true
                                    )
                                    nextTaskOrderDialog()
                                } else {

                                    // The server text replaces "$", and the word for Invoice is
                                    // swapped for the word for Budget in the message.
                                    val msg =
                                        Extensions.getString(R.string.SomethingWentWrongSaveCatalogOrder)
                                            .replace(
                                                "$", it.second!!
                                            ).replace(
                                                Extensions.getString(R.string.Invoice),
                                                Extensions.getString(R.string.Budget),
                                            )
                                    Dialogalert.newInstance(0, msg, "", "", "saveBudget")
                                        .show(parentFragmentManager, "saveBudget")
                                }
                            }
                        }
                    }
                }
            }
        } else
            Extensions.toast(
                Extensions.getString(R.string.AddItemsFirst),
                this.requireContext(),
                true
            )
        return 0
    }
    /**
     * After a save, offers three exits: Done goes back, email sends the budget to the client, and
     * share sends a link with an image. It relies on lastIdFact, lastSequentialNumFact and
     * lastSelectedClient set by saveThisOrder.
     */
    internal fun nextTaskOrderDialog() {
        val activity = this.context as CatalogActivity
        val builder = AlertDialog.Builder(requireContext())
        val layout = layoutInflater.inflate(R.layout.dialog_next_task_after_saved_order, null)
        builder.setView(layout)
        // Not cancelable, so the user must pick one of the buttons to leave.
        builder.setCancelable(false)
        val mOptionsTasksDialog = builder.create()
        layout.findViewById<ImageView>(R.id.Btn_Done).setOnClickListener {
            mOptionsTasksDialog.dismiss()
            activity.onBackPressed()

        }

        layout.findViewById<ImageView>(R.id.Btn_SendByEmail).setOnClickListener {
            //send attachments by email
            if (lastIdFact > 0) {
                if (lastSelectedClient.id_Cliente > 0) {

                    mOptionsTasksDialog.dismiss()
                    // The send starts in the dialog's show listener, so the request only begins
                    // once the loading dialog is visible and dialogLoading already points at it
                    // for the dismiss below.
                    setProgressDialogE(
                        "Sending (" + Extensions.getString(R.string.Email) + ")...",
                        false,
                        { doIt ->
                            CodeShare().sendBudgetByEmail(
                                InvoiceDroidSendEmail(
                                    lastIdFact,
                                    lastSelectedClient.email,
                                    lastSelectedClient.nombre
                                ), this.requireContext()
                            ) { x ->
                                dialogLoading.dismiss()
                                // A successful send leaves the screen; a failure shows the error
                                // code and then reopens the options dialog so the user can choose
                                // again.
                                if (x.first) {
                                    Extensions.toast(
                                        Extensions.getString(R.string.EmailSendedOk),
                                        this.requireContext(),
                                        true
                                    )
                                    activity.onBackPressed()
                                } else {
                                    val msg =
                                        Extensions.getString(R.string.EmailFailedToSend) + "(err=${x.second})"

                                    // The reply may come after the fragment was detached, so a
                                    // null context skips the alert.
                                    val ctx = context
                                    if (ctx != null) {
                                        Extensions.showAlertDialog1Buttons(
                                            ctx,
                                            Extensions.getString(R.string.Aceptar),
                                            Extensions.getString(R.string.SystemInformation),
                                            msg,
                                            R.drawable.warning,
                                            false
                                        ) { mOptionsTasksDialog.show() }
                                    }
                                }
                            }
                        }
                    )
                } else {
                    Extensions.toast(
                        Extensions.getString(R.string.CantSendEmailAnonimousClient),
                        this.requireContext(),
                        true
                    )

                }
            } else
                Extensions.toast("Order id is zero", this.requireContext(), true)
        }
        // Writes a stock image to a temporary PNG, builds a message with a link that carries the
        // encrypted order id, and opens the system share chooser.
        layout.findViewById<ImageView>(R.id.Btn_Share).setOnClickListener {

            //share the order link with an image attached
            try {
                val btm = Extensions.toBitmap(R.drawable.stock_ok128px)
                val f = createImageFilePng(requireContext())
                f.writeBitmap(btm, Bitmap.CompressFormat.PNG)

                // Only the encrypted form of the id goes into the link, never the raw number.
                val encIdFact = AESCrypt().encrypt(lastIdFact.toString(), true)
                val urlEncrypted: String = "https://www.shop.example/ViewBudget/$encIdFact"
                // Placeholders in the template are filled in order: "%" with the client name with
                // the generic-name text removed, "$" with the 8-digit sequence, "@" with the link;
                // "#" becomes a line break when the intent is built.
                val textMsg = (Extensions.getString(R.string.ShareCatalogOrderMsg).replace(
                    "%",
                    lastSelectedClient.nombre
                        .replace(Extensions.getString(R.string.Client_GenericName), "")
                ) + "\n" + CodeShare.UserClass.user
                    .userData?.groupName)
                    .replace("\$", lastSequentialNumFact.padStart(8, '0')).replace("@", urlEncrypted)

                // The file must sit under a path set up for this FileProvider authority, otherwise
                // getUriForFile throws and the catch shows the exception as a toast.
                val imageUri: Uri =
                    FileProvider.getUriForFile(
                        requireContext(),
                        "com.JalriVan.HandyPOS.fileprovider",
                        f
                    )

                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        textMsg.replace("#", "\n")
                    ) // Replace # with a line break
                    putExtra(
                        Intent.EXTRA_TITLE,
                        Extensions.getString(R.string.ShareCatalogOrderTitle)
                    )
                    putExtra(Intent.EXTRA_STREAM, imageUri) // Set the image URI
                    // The second type assignment replaces "text/plain", so the intent goes out as
                    // image/png carrying both the text and the stream.
                    type =
                        "image/png"
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }

                // Create a chooser to let the user choose an app for sharing
                val shareIntent = Intent.createChooser(sendIntent, "Share with")

                // Grant access to the image to every app that can handle the chooser
                val pm: PackageManager = requireContext().packageManager
                // Each app that resolves the chooser is granted access to the image URI, so the
                // target can open the file.
                val resInfoList: List<ResolveInfo> =
                    pm.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)

                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    requireContext().grantUriPermission(
                        packageName,
                        imageUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }

                // Start the chooser activity
                ContextCompat.startActivity(requireContext(), shareIntent, null)
                // Closing the dialog and going back happens right after the chooser starts,
                // without waiting for the share to finish.
                mOptionsTasksDialog.dismiss()
                activity.onBackPressed()

            } catch (ex: Exception) {
                ex.printStackTrace()
                context?.let { Extensions.toast(ex.toString(), it, true) }
            }
        }

        mOptionsTasksDialog.show()

    }

    private var currentPhotoPath: String = ""

    /**
     * Creates a uniquely named temp file in the app's private files directory; the path is also
     * kept in currentPhotoPath.
     */
    @Throws(IOException::class)
    private fun createImageFilePng(context: Context): File {
        val tmpFile =
            File.createTempFile(
                "temp_photo",
                ".png", context.filesDir

            )
        currentPhotoPath = tmpFile.absolutePath
        tmpFile.deleteOnExit()


        return tmpFile

    }

    /**
     * Shows a non-cancelable loading dialog. With appendMsg the layout's own text keeps its
     * wording and only its "$" is replaced by msg; otherwise msg replaces the whole text.
     */
    private fun setProgressDialog(msg: String, appendMsg: Boolean = true) {
        val builder = AlertDialog.Builder(requireContext())
        val inflater: LayoutInflater = layoutInflater
        val dialogLayout: View = inflater.inflate(R.layout.loading, null)
        builder.setView(dialogLayout)
        builder.setCancelable(false)
        dialogLoading = builder.create()

        val txtMsg = dialogLayout.findViewById<TextView>(R.id.Txt_Msg)
        if (appendMsg) {
            if (txtMsg != null) txtMsg.text = txtMsg.text.toString().replace("$", msg)
        } else if (txtMsg != null)
            txtMsg.text = msg

        dialogLoading.show()
        // The window size is set after show so it wraps the content instead of using the default
        // dialog width.
        if (dialogLoading.window != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialogLoading.window!!.attributes)
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogLoading.window!!.attributes = layoutParams
        }
    }
    /**
     * Same dialog as setProgressDialog, but myCallback runs from the show listener, so work
     * started there begins only after the dialog is on screen.
     */
    private fun setProgressDialogE(msg: String, appendMsg: Boolean = true, myCallback: (Boolean) -> Unit
    ) {
        val builder = AlertDialog.Builder(requireContext())
        val inflater: LayoutInflater = layoutInflater
        val dialogLayout: View = inflater.inflate(R.layout.loading, null)
        builder.setView(dialogLayout)
        builder.setCancelable(false)
        dialogLoading = builder.create()
        val txtMsg = dialogLayout.findViewById<TextView>(R.id.Txt_Msg)
        if (appendMsg) {
            if (txtMsg != null) txtMsg.text = txtMsg.text.toString().replace("$", msg)
        } else if (txtMsg != null)
            txtMsg.text = msg

        dialogLoading.setOnShowListener {
            myCallback(true)
        }
        dialogLoading.show()
        if (dialogLoading.window != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialogLoading.window!!.attributes)
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogLoading.window!!.attributes = layoutParams
        }
    }
    /**
     * Asks for an order note and passes it on as MetaDataBudget only when Save is pressed; any
     * other way of closing never calls myCallback.
     */
    private fun editBudgetDetails(myCallback: (MetaDataBudget) -> Unit) {
        val builder = AlertDialog.Builder(requireContext())
        val layout = layoutInflater.inflate(R.layout.dialog_catalog_make_order_note, null)
        builder.setView(layout)
        builder.setCancelable(true)
        val dialog = builder.create()
        layout.findViewById<TextView>(R.id.textView1).text =
            Extensions.getString(R.string.Note) + ":"
        val txtNote = layout.findViewById<EditText>(R.id.Txt_Note)
        val botonSave = layout.findViewById<Button>(R.id.Btn_SaveBudget)
        // The dialog closes before the callback runs, so the loading dialog opened by the save
        // flow is not stacked on top of it.
        botonSave.setOnClickListener {
            dialog.dismiss()

            myCallback(MetaDataBudget(-1, txtNote.text.toString(), true))

        }
        dialog.show()
    }

}
