/*
 * Shows one saved budget or order, found by the "Id_Presu" argument in
 * CodeShare.UserClass.queryBudgets, with its header, totals, validity and a product grid whose
 * column count comes from the screen width. A plus button expands four action buttons: share a PNG
 * and a text message with a link built from the encrypted id, open that link, email the budget to
 * its client, or copy its products into a new point-of-sale sale. The fragment runs inside
 * MainActivity or CatalogActivity. Catalog hosts and the orders view hide validity and treat the
 * budget as never expired, and only MainActivity shows send-to-cart. Temporary share images live
 * in filesDir and are deleted when replaced or when the fragment is destroyed.
 */
package com.JalriVan.HandyPOS.ui.Budgets

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.AESCrypt
import com.JalriVan.HandyPOS.BudgetDroid
import com.JalriVan.HandyPOS.CatalogActivity
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.addDays
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.JalriVan.HandyPOS.Extensions.Companion.getScreen
import com.JalriVan.HandyPOS.Extensions.Companion.isDemoUser
import com.JalriVan.HandyPOS.Extensions.Companion.showAlertDialog1ButtonCustom
import com.JalriVan.HandyPOS.Extensions.Companion.showAlertDialog2Buttons
import com.JalriVan.HandyPOS.Extensions.Companion.toBitmap
import com.JalriVan.HandyPOS.Extensions.Companion.toDateStringIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toPxInt
import com.JalriVan.HandyPOS.Extensions.Companion.toast
import com.JalriVan.HandyPOS.Extensions.Companion.writeBitmap
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.InvoiceDroidSendEmail
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.Privileges
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ViewAnimation
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.File
import java.io.IOException
import java.util.Date

class BudgetDetail : Fragment() {
    companion object {
        fun newInstance() = BudgetDetail()
    }

    /**
     * Absolute path of the last temporary PNG made for sharing. It stays empty until the first
     * share, and createImageFilePng and onDestroy use it to delete the previous file.
     */
    private var currentPhotoPath: String = ""
    lateinit var fabShare: FloatingActionButton
    lateinit var fabViewPDF: FloatingActionButton
    lateinit var fabSendEmail: FloatingActionButton
    lateinit var fabSendToCart: FloatingActionButton
    lateinit var viewModel: BudgetDetailViewModel
    /**
     * True while the plus menu is expanded. Every action handler collapses the buttons and flips
     * this through rotateFab, so it must stay in step with what is on screen.
     */
    var isRotated = false
    /**
     * Read from the "isOrdersView" argument. When true, the budget is shown as an order: order
     * title, no validity line, never expired, and the order icon and message when sharing.
     */
    var isOrdersView = false
    /**
     * Orientation recorded at view creation, so onConfigurationChanged only reacts to a real
     * portrait/landscape switch.
     */
    var mCurrentOrientation: Int = 0
    lateinit var budget: BudgetDroid
    private lateinit var listOfProductsInInvoice: RecyclerView
    /**
     * Created by setProgressDialog and dismissed in the email callback, so setProgressDialog must
     * run before the send starts.
     */
    lateinit var dialogLoading: AlertDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Any host that is not MainActivity is cast to CatalogActivity, so the fragment must be
        // attached to one of these two activities.
        val activity = when (context) {
            is MainActivity -> {
                context as MainActivity
            }
            else -> {
                context as CatalogActivity
            }
        }
        val view = inflater.inflate(R.layout.budget_detail_fragment, container, false)
        // Starts at 0 and is replaced by the argument below. A missing "Id_Presu" key reads as 0,
        // which skips all data binding.
        var id_Presu: Long? = 0
        viewModel = ViewModelProvider(this)[BudgetDetailViewModel::class.java]
        // Saved so later configuration changes can be compared against it.
        mCurrentOrientation = resources.configuration.orientation

        arguments?.let {
            isOrdersView = it.getBoolean("isOrdersView", false)
        }

        fabViewPDF = view.findViewById(R.id.fabViewPDF)
        fabShare = view.findViewById(R.id.fabShare)
        fabSendEmail = view.findViewById(R.id.fabSendEmail)
        fabSendToCart = view.findViewById(R.id.fabSendToCart)
        // Each action button is prepared by ViewAnimation.init before the plus button can animate
        // it in or out.
        ViewAnimation.init(fabViewPDF)
        ViewAnimation.init(fabShare)
        ViewAnimation.init(fabSendEmail)
        ViewAnimation.init(fabSendToCart)
        val btnPlus: FloatingActionButton = view.findViewById(R.id.Btn_Plus)
        btnPlus.setOnClickListener {
            // rotateFab is given the opposite of the current state, and its return value becomes
            // the new expanded flag.
            isRotated = ViewAnimation.rotateFab(it, !isRotated)
            if (isRotated) {
                //print a pdf invoice
                ViewAnimation.showIn(fabViewPDF)
                //share
                ViewAnimation.showIn(fabShare)
                //email invoice to client
                ViewAnimation.showIn(fabSendEmail)
                //send to cart if we are in MainActivity
                if (context is MainActivity) ViewAnimation.showIn(fabSendToCart)
            } else {
                ViewAnimation.showOut(fabViewPDF)
                ViewAnimation.showOut(fabShare)
                ViewAnimation.showOut(fabSendEmail)
                if (context is MainActivity) ViewAnimation.showOut(fabSendToCart)
            }
        }

        //if activity is catalog, hide send to cart button
        if (context is CatalogActivity) {
            // In a catalog host the send-to-cart button stays gone, which is why the plus handler
            // only animates it inside MainActivity.
            fabSendToCart.visibility = View.GONE
            view.findViewById<TextView>(R.id.textView2).text = Extensions.getString(R.string.Order)
        } else if (context is MainActivity) {
            // A MainActivity host only relabels the title as an order when isOrdersView is set;
            // otherwise the layout's own title stays.
            if (isOrdersView) view.findViewById<TextView>(R.id.textView2).text =
                Extensions.getString(R.string.Order)
        }

        id_Presu = arguments?.getLong("Id_Presu", 0)
        // Everything below sits in one try block. If any step throws, for example when no loaded
        // budget has this id and first() fails, the remaining fields and button handlers are left
        // unset and the catch does nothing.
        if (id_Presu!! > 0) {
            try {
                //Look in the loaded facturas
                budget = CodeShare.UserClass.queryBudgets.list.first { f -> f.id_Presu == id_Presu }
                //show the info of the invoice
                val invoiceNumber = budget.numF.toString().padStart(8, '0')
                view.findViewById<TextView>(R.id.Txt_InvoiceNumber).text = invoiceNumber
                view.findViewById<TextView>(R.id.txt_Fecha).text =
                    budget.fecha.toDateStringIKP()
                view.findViewById<TextView>(R.id.txt_Fecha).text =
                    budget.fecha.toDateStringIKP()
                view.findViewById<TextView>(R.id.textView6).text =
                    ""
                val txtClient: TextView = view.findViewById(R.id.Txt_Client)
                // A generic client (id 0) keeps the layout's default client text, but tapping it
                // still calls doViewClientData.
                if (budget.id_Cliente > 0) txtClient.text = budget.clientName
                txtClient.setOnClickListener { doViewClientData() }
                val metadata = budget.getMetaDataObj
                // The expiry moment is fecha moved forward by metadata.validity days. For example,
                // a validity of 15 makes the budget expire 15 days after fecha.
                val expiryDate = budget.fecha.addDays(metadata.validity)
                // Expired only when the current time is strictly after the expiry date.
                var expired = Date().compareTo(expiryDate) > 0
                // Only a budget opened in MainActivity outside the orders view shows a validity
                // line. The expired case is wrapped in a red font tag, which is why Html.fromHtml
                // renders the text.
                if ((context is MainActivity) && !isOrdersView) {
                    var txtValidity =
                        "${Extensions.getString(R.string.Validity)}: ${metadata.validity} ${Extensions.getString(R.string.Days)}"
                    if (!expired)
                        txtValidity += " (${Extensions.getString(R.string.Valid)})"
                    else
                        txtValidity += " (<font color='red'>${Extensions.getString(R.string.Expired)}</font>)"
                    view.findViewById<TextView>(R.id.Txt_Validity).text =
                        Html.fromHtml(txtValidity)
                } else if (context is CatalogActivity || isOrdersView) {
                    // Orders and catalog views never count as expired, so send-to-cart skips the
                    // confirmation prompt there.
                    expired = false
                    view.findViewById<TextView>(R.id.Txt_Validity).text =
                        ""
                }
                var txtNotes = "${Extensions.getString(R.string.Note)}: ${metadata.note}"
                view.findViewById<TextView>(R.id.Txt_Note).text =
                    txtNotes
                // Discount, tax and total are all formatted with the logged-in user's locale.
                // userData must already be loaded, or the !! throws into the outer catch.
                view.findViewById<TextView>(R.id.txt_Discount).text =
                    budget.descuentos.formatWithSomeCurrentCurrency(
                        CodeShare.UserClass.user.userData!!.locale,
                        true
                    )
                view.findViewById<TextView>(R.id.Txt_Tax).text =
                    budget.tax.formatWithSomeCurrentCurrency(
                        CodeShare.UserClass.user.userData!!.locale,
                        true
                    )
                view.findViewById<TextView>(R.id.Txt_Total).text =
                    budget.totalBudget.formatWithSomeCurrentCurrency(
                        CodeShare.UserClass.user.userData!!.locale,
                        true
                    )
                view.findViewById<TextView>(R.id.txt_Cantidad).text =
                    budget.cantArt.toString()

                listOfProductsInInvoice = view.findViewById(R.id.Lst_ProductsInSale)
                listOfProductsInInvoice.setHasFixedSize(true)

                // getItemsProductsPerWidth also sets mAdapter.widthItems, so it runs before the
                // adapter is fed and attached.
                val ItemsPerWidth = getItemsProductsPerWidth()
                //this will adjust the number of columns for each row
                listOfProductsInInvoice.layoutManager =
                    GridLayoutManager(context, ItemsPerWidth)
                //set the data to be shown
                viewModel.mAdapter.RecyclerAdapter(
                    budget.getBudgetProducts,
                    requireContext()
                ) { }
                // The adapter belongs to the view model, so its data lasts as long as the view
                // model.
                listOfProductsInInvoice.adapter = viewModel.mAdapter

                // Builds a share intent that carries both the message text and a PNG icon. Any
                // exception in this handler only shows a toast, and the menu collapses either way.
                fabShare.setOnClickListener {
                    //share invoice image to other apps
                    try {
                        //Create the bitmap
                        var bmp =
                            if ((context is MainActivity) && !isOrdersView)
                                // A budget in MainActivity shares the PDF icon; orders and catalog
                                // views share the stock icon.
                                R.drawable.icon_white_pdf.toBitmap()
                            else
                                R.drawable.stock_ok128px.toBitmap()

                        //save bitmap to a temp file
                        val imgFile = createImageFilePng(requireContext())
                        imgFile.writeBitmap(bmp, Bitmap.CompressFormat.PNG)
                        val aesCrypt = AESCrypt()
                        // The viewing link is the fixed base followed by the budget id encrypted
                        // with AESCrypt. fabViewPDF builds the same link.
                        var urlQueryPresu =
                            "https://www.shopapp.example/ViewBudget/"+aesCrypt.encrypt(budget.id_Presu.toString(), true)
                        var msgMirror =
                            if ((context is MainActivity) && !isOrdersView) Extensions.getString(
                                R.string.ShareInvoiceMsg
                            )
                            else {
                                Extensions.getString(R.string.ShareCatalogOrderMsg)
                            }
                        // In the template, "%" becomes the client name with the generic-client
                        // label removed, so a generic client leaves that slot blank. The user's
                        // group name is then added on a new line.
                        msgMirror =
                            "${msgMirror.replace(
                                "%",
                                budget.clientName.replace(
                                    Extensions.getString(R.string.Client_GenericName),
                                    ""
                                )
                            )}\n${CodeShare.UserClass.user.userData?.groupName}"
                        // "$" marks the padded budget number and "@" marks the link. A "#" left in
                        // the text becomes a line break when the text is put into the intent.
                        msgMirror = msgMirror.replace("$", invoiceNumber)
                        msgMirror = msgMirror.replace("@", urlQueryPresu)


                        // The authority must match the FileProvider declared for the app, or
                        // getUriForFile throws and only the failure toast appears.
                        val photoURI: Uri = FileProvider.getUriForFile(
                            requireContext(),
                            "com.JalriVan.HandyPOS.fileprovider",
                            imgFile
                        )
                        val sendIntent: Intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            // The type is set to text/plain and then overwritten with image/png
                            // below, so the intent goes out as image/png with the text as an
                            // extra.
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, msgMirror.replace("#", "\n"))
                            if ((context is MainActivity) && !isOrdersView) putExtra(
                                Intent.EXTRA_TITLE,
                                Extensions.getString(R.string.ShareInvoiceTitle)
                            )
                            else putExtra(
                                Intent.EXTRA_TITLE,
                                Extensions.getString(R.string.ShareCatalogOrderTitle)
                            )
                            putExtra(Intent.EXTRA_STREAM, photoURI)
                            type = "image/png"
                            // Grants read access on the image URI to the app that receives this
                            // intent.
                            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        }
                        val shareIntent = Intent.createChooser(sendIntent, "Share with")
                        // The chooser itself gets no URI grant to pass on, so read and write
                        // access is granted to every package that resolves the chooser intent.
                        val resInfoList: List<ResolveInfo> = requireContext().packageManager
                            .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)

                        for (resolveInfo in resInfoList) {
                            val packageName: String = resolveInfo.activityInfo.packageName
                            requireContext().grantUriPermission(
                                packageName,
                                photoURI,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        }
                        ContextCompat.startActivity(requireContext(), shareIntent, null)
                    } catch (e: Exception) {
                        "Failed to share this budget".toast(requireContext(), true)
                    }
                    //collapse the floating buttons
                    ViewAnimation.showOut(fabViewPDF)
                    ViewAnimation.showOut(fabShare)
                    ViewAnimation.showOut(fabSendEmail)
                    ViewAnimation.showOut(fabSendToCart)
                    // The menu was open when this button was tapped, so flipping the flag through
                    // rotateFab collapses the plus button.
                    isRotated = ViewAnimation.rotateFab(btnPlus, !isRotated)
                }

                // Opens the same encrypted-id link in whichever app handles ACTION_VIEW, then
                // collapses the menu.
                fabViewPDF.setOnClickListener {
                    val aesCrypt = AESCrypt()
                    var urlQueryPresu =
                        "https://www.shopapp.example/ViewBudget/"+aesCrypt.encrypt(budget.id_Presu.toString(), true)
                    val url_intent = Intent(Intent.ACTION_VIEW)
                    url_intent.data = Uri.parse(urlQueryPresu)
                    startActivity(url_intent)
                    //collapse the floating buttons
                    ViewAnimation.showOut(fabViewPDF)
                    ViewAnimation.showOut(fabShare)
                    ViewAnimation.showOut(fabSendEmail)
                    ViewAnimation.showOut(fabSendToCart)
                    isRotated = ViewAnimation.rotateFab(btnPlus, !isRotated)
                }

                fabSendEmail.setOnClickListener {
                    // Demo users only see a locked-feature dialog, and the menu stays expanded in
                    // that case.
                    val isDemo = activity.isDemoUser()
                    if (isDemo) {
                        //This user is demo. Should block functionality
                        //Notify the user
                        activity.showAlertDialog1ButtonCustom(
                            Extensions.getString(R.string.Aceptar),
                            Extensions.getString(R.string.SystemInformation),
                            Extensions.getString(
                                R.string.FunctionNotAvailableForDemoUser
                            ),
                            R.drawable.lock_feature128px,
                            false,
                            Extensions.getString(R.string.NoteToCreateOwnAccount)
                        ) {  }
                    } else {
                        //send this invoice by email
                        if (budget.id_Cliente > 0) {
                            val client = budget.clientObject
                            if (client.id_Cliente > 0) {
                                // Shows the non-cancellable loading dialog with " (Sending …)" put
                                // into its "$" placeholder. The result callback below dismisses
                                // it.
                                setProgressDialog(" (Sending ${Extensions.getString(R.string.Email)})")
                                val codeShare = CodeShare()
                                codeShare.sendBudgetByEmail(
                                    InvoiceDroidSendEmail(
                                        budget.id_Presu,
                                        client.email,
                                        client.nombre
                                    ), requireContext()
                                ) { result ->
                                    dialogLoading.dismiss()
                                    // result.first reports success, and result.second is appended
                                    // as the error code in the failure dialog.
                                    if (result.first) {
                                        Extensions.getString(R.string.EmailSendedOk).toast(
                                            requireContext(),
                                            true
                                        )
                                    } else {
                                        //Something goes wrong with the internet or the server
                                        Dialogalert.newInstance(
                                            0,
                                            Extensions.getString(R.string.EmailFailedToSend) + "(err=${result.second})",
                                            "",
                                            "",
                                            "doSearchInvoices"
                                        ).show(
                                            parentFragmentManager,
                                            "ErrorInternet"
                                        )
                                    }
                                }
                            } else {
                                "Failed to get the client data of this budget".toast(
                                    requireContext(),
                                    true
                                )
                            }
                        } else Extensions.getString(R.string.CantSendEmailToGenericClient).toast(
                            requireContext(),
                            true
                        )
                        //collapse the floating buttons
                        ViewAnimation.showOut(fabViewPDF)
                        ViewAnimation.showOut(fabShare)
                        ViewAnimation.showOut(fabSendEmail)
                        ViewAnimation.showOut(fabSendToCart)
                        isRotated = ViewAnimation.rotateFab(btnPlus, !isRotated)
                    }

                }

                // Copies the budget's lines into a new sale. The user needs the AddToInvoice
                // privilege with canSaveView set; otherwise a permission dialog is shown.
                fabSendToCart.setOnClickListener {
                    if (CodeShare.UserClass.user.userData!!.privileges.canDo(
                            Privileges.CategoryOptionsBudget.AddToInvoice
                        ).canSaveView
                    ) {
                        //send all products in this invoice as a new sale
                        //Check if this invoice is expired
                        if (expired) {
                            //it is, should ask the user if he wants to continue or cancel
                            if (context != null)
                                (context as Context).showAlertDialog2Buttons(
                                    Extensions.getString(R.string.Yes),
                                    Extensions.getString(R.string.Cancel),
                                    Extensions.getString(R.string.ConfirmGenericTitle),
                                    Extensions.getString(
                                        R.string.ConfirmUseExpiredQuotation
                                    ).replace("$", invoiceNumber),
                                    false,
                                    R.drawable.icon_question128
                                ) { change ->
                                    if (change) {
                                        // The bundle holds parallel arrays taken from the
                                        // adapter's invoiceProducts in one order: index i of
                                        // addCart, addQuantity and addDiscounts all describe the
                                        // same line. addClient carries the budget's client id.
                                        if (context is MainActivity) {
                                            //go to POS and create new sale with these options
                                            val bundle = Bundle()
                                            bundle.putLongArray(
                                                "addCart",
                                                viewModel.mAdapter.invoiceProducts
                                                    .map { it.id_Prod }.toLongArray()
                                            )
                                            bundle.putIntArray(
                                                "addQuantity",
                                                viewModel.mAdapter.invoiceProducts
                                                    .map { it.cantidad }.toIntArray()
                                            )
                                            bundle.putDoubleArray(
                                                "addDiscounts",
                                                viewModel.mAdapter.invoiceProducts
                                                    .map { it.descuento }.toDoubleArray()
                                            )
                                            // A generic client is passed on as id 0.
                                            bundle.putLong(
                                                "addClient",
                                                budget.id_Cliente
                                            )
                                            (context as MainActivity).goToPOSFromBudget(bundle)
                                        }
                                    } else {
                                        //collapse the floating buttons
                                        ViewAnimation.showOut(fabViewPDF)
                                        ViewAnimation.showOut(fabShare)
                                        ViewAnimation.showOut(fabSendEmail)
                                        ViewAnimation.showOut(fabSendToCart)
                                        isRotated = ViewAnimation.rotateFab(btnPlus, !isRotated)
                                    }
                                }
                        } else {
                            //not expired. proceed
                            if (context is MainActivity) {
                                //go to POS and create new sale with these options
                                val bundle = Bundle()
                                bundle.putLongArray(
                                    "addCart",
                                    viewModel.mAdapter.invoiceProducts
                                        .map { it.id_Prod }.toLongArray()
                                )
                                bundle.putIntArray(
                                    "addQuantity",
                                    viewModel.mAdapter.invoiceProducts
                                        .map { it.cantidad }.toIntArray()
                                )
                                bundle.putDoubleArray(
                                    "addDiscounts",
                                    viewModel.mAdapter.invoiceProducts
                                        .map { it.descuento }.toDoubleArray()
                                )
                                bundle.putLong(
                                    "addClient",
                                    budget.id_Cliente
                                )
                                (context as MainActivity).goToPOSFromBudget(bundle)
                            }
                        }
                    } else {
                        //This user does not have access to this category option. Warn him
                        //Notify the user
                        activity.showAlertDialog1ButtonCustom(
                            Extensions.getString(R.string.Aceptar),
                            Extensions.getString(R.string.SystemInformation),
                            Extensions.getString(R.string.UserDoesNotHavePermission),
                            R.drawable.security_laptop_lock,
                            true,
                            ""
                        ) {  }
                    }
                }
            } catch (ex: Exception) {

            }
        }
        return view
    }

    /**
     * Creates a fresh temporary PNG in the app's private files directory after deleting the one
     * recorded in currentPhotoPath. It then records the new path, so at most one tracked share
     * image exists at a time. The file is also marked deleteOnExit.
     */
    @Throws(IOException::class)
    private fun createImageFilePng(context: Context): File {
        // Create an image file name
        val storageDir: File? = context.filesDir
        if (currentPhotoPath.isNotEmpty()) File(currentPhotoPath).delete()
        val image = File.createTempFile(
            "temp_photo", /* prefix */
            ".png", /* suffix */
            storageDir /* directory */
        ).apply {
            currentPhotoPath = absolutePath
        }
        //set to delete on exit
        image.deleteOnExit()
        return image
    }

    /**
     * Reports this fragment as viewed to FirebaseFunc each time it becomes visible.
     */
    override fun onResume() {
        super.onResume()

        FirebaseFunc.setFragmentEventView(this)
    }

    /**
     * Removes the last share image before the fragment goes away. Earlier images were already
     * deleted by createImageFilePng.
     */
    override fun onDestroy() {
        if (currentPhotoPath.isNotEmpty()) File(currentPhotoPath).delete()
        super.onDestroy()
    }

    /**
     * Picks the grid column count and resizes product cards to fill each row. The desired card
     * width is 150 in portrait or 200 in landscape, plus 10 for spacing. For example, a screen
     * width of 400 in portrait gives floor(400/160) = 2 columns. With a padding value of 16, each
     * cell is floor((400-32)/2) = 184, so the card width becomes 150 + (184-160) = 174 before
     * toPxInt converts it. Without screen data it returns 1 column and leaves widthItems
     * unchanged.
     */
    private fun getItemsProductsPerWidth(): Int {
        val screen = activity?.getScreen()
        var ItemsPerWidth = 1
        val desiredItemWidth =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 200 else 150
        if (screen != null) {
            val screenWidth = screen.first.toInt()
            val cardItemWidth = 10 + desiredItemWidth
            ItemsPerWidth = Math.floor(screenWidth.toDouble() / cardItemWidth).toInt()
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait is capped at four columns however wide the screen is.
                if (ItemsPerWidth > 4) ItemsPerWidth = 4
            }
            //adjust card width so it fits perfectly instead of the desired width
            val recyclerViewHorizontalPadding = resources.getDimension(R.dimen.list_horizontal_margin) / resources.displayMetrics.density
            val adjustedCardItemWidth = (Math.floor((((screenWidth - (2*recyclerViewHorizontalPadding))) / ItemsPerWidth).toDouble()).toFloat()).toInt()
            val de = desiredItemWidth+ (adjustedCardItemWidth - cardItemWidth)
            //set desired item view card width in pixels, so the image will always have the same width
            val size = de.toPxInt(requireActivity())
            // widthItems is only overwritten with a positive size.
            if (size > 0) {
                viewModel.mAdapter.widthItems = size
            }
        }
        return ItemsPerWidth
    }

    /**
     * Acts only on a real orientation switch. It asks the host activity to recreate this fragment
     * and, if the grid already exists, recomputes its columns for the new width.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Checks the orientation of the screen
        if (mCurrentOrientation != newConfig.orientation) {
            mCurrentOrientation = newConfig.orientation
            if (context is MainActivity) {
                (context as MainActivity).recreateFragment(this)
            } else if (context is CatalogActivity) {
                (context as CatalogActivity).recreateFragment(this)
            }
            // The list is only initialized after a budget was loaded successfully, so there may be
            // no grid to adjust.
            if (!this::listOfProductsInInvoice.isInitialized) return
            listOfProductsInInvoice.setHasFixedSize(true)
            val ItemsPerWidth = getItemsProductsPerWidth()
            //this will adjust the number of columns for each row
            listOfProductsInInvoice.layoutManager =
                GridLayoutManager(context, ItemsPerWidth)
        }
    }

    /**
     * Builds the shared loading dialog from the loading layout, puts msg into the "$" placeholder
     * of its text, shows it, and shrinks its window to wrap the content. Window attributes are
     * changed after show().
     */
    private fun setProgressDialog(msg: String) {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = this.layoutInflater
        val dialogView: View = inflater.inflate(R.layout.loading, null)
        builder.setView(dialogView)
        builder.setCancelable(false)
        dialogLoading = builder.create()
        val txtMsg = dialogView.findViewById<TextView>(R.id.Txt_Msg)
        txtMsg?.let {
            //$ is the place holder
            val newTxt = it.text.toString().replace("$", msg)
            it.text = newTxt
        }
        dialogLoading.show()
        if (dialogLoading.window != null) {
            val params = WindowManager.LayoutParams()
            params.copyFrom(dialogLoading.window!!.attributes)
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogLoading.window!!.attributes = params
        }
    }

    /**
     * Shows the budget's client details in a non-cancellable dialog that is closed only by the
     * back image. It does nothing if no budget was loaded.
     */
    private fun doViewClientData() {
        if (this::budget.isInitialized) {
            //get the parent activity
            val activity = when (context) {
                is MainActivity -> {
                    context as MainActivity
                }
                else -> {
                    context as CatalogActivity
                }
            }
            val cli = budget.clientObject
            val builder = AlertDialog.Builder(requireContext())
            val inflater = this.layoutInflater
            val view: View = inflater.inflate(R.layout.dialog_client_info, null)
            builder.setView(view)
            builder.setCancelable(false)
            val dlg = builder.create()
            val window = dlg.window!!
            val currentScreen = activity.getScreen()
            val constrainLayout: ConstraintLayout = view.findViewById(R.id.MainConstrainLayout)
            // The sizes are applied when the dialog shows, because the layout and window
            // parameters are ready by then.
            dlg.setOnShowListener {
                val layoutParams = constrainLayout.layoutParams
                //set max values for width and height
                val maxWidth = 450.toPxInt(activity)
                var width = maxWidth
                val maxHeight = 410.toPxInt(activity)
                var height = maxHeight
                if (maxWidth > currentScreen.first.toPxInt(activity)) width =
                    currentScreen.first.toPxInt(activity)
                if (maxHeight > (currentScreen.second - 80).toPxInt(activity)) height =
                    (currentScreen.second - 80).toPxInt(activity)
                layoutParams.width = width
                layoutParams.height = height
                // Apply the updated layout parameters to the ConstraintLayout
                constrainLayout.layoutParams = layoutParams
                window.setLayout(width, layoutParams.height)
            }
            view.findViewById<TextView>(R.id.txt_Name).text = cli.nombre
            // The address line joins street, city and country name with spaces after the localized
            // label.
            val address = "${Extensions.getString(R.string.Address)}: ${cli.direccion} ${cli.ciudad} ${
                cli.getCountryName


            }"
            view.findViewById<TextView>(R.id.txt_Address).text = address
            view.findViewById<TextView>(R.id.txt_Phone).text = cli.telefono
            view.findViewById<TextView>(R.id.txt_CellPhone).text = cli.celular
            view.findViewById<TextView>(R.id.txt_IdFiscal).text = cli.id_Fiscal
            view.findViewById<TextView>(R.id.txt_Email).text = cli.email
            view.findViewById<TextView>(R.id.Txt_Note).text = cli.notas
            view.findViewById<ImageView>(R.id.btn_Back).setOnClickListener {
                //exit
                dlg.dismiss()
            }
            dlg.show()
        }
    }


}
