/*
 * Shows the details of one invoice: the invoice id comes from the fragment arguments and is looked
 * up in the cached list in UserClass.queryInvoices, then the header, totals and a grid of sold
 * products are filled in. A plus button toggles three mini buttons that open the invoice link in a
 * browser, share it with a PNG attachment, or email it through CodeShare. isRotated records
 * whether the mini buttons are showing, and each action slides them out and rotates the plus
 * button back. The grid's column count and item width come from getItemsProductsPerWidth and are
 * recomputed when the orientation changes. Tapping the client name opens a dialog with the
 * client's data, sized to fit the screen.
 */
package com.JalriVan.HandyPOS.ui.Invoices

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.CodeShare.UserClass
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.InvoiceDroid
import com.JalriVan.HandyPOS.InvoiceDroidSendEmail
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ViewAnimation
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.File
import java.io.IOException

import kotlin.math.floor

/**
 * Expects to be hosted by MainActivity, because several handlers cast the context to it.
 */
class InvoiceDetail : Fragment() {
    /**
     * Starts at 0, which is Configuration.ORIENTATION_UNDEFINED, so the first
     * onConfigurationChanged always counts as a change.
     */
    var mCurrentOrientation: Int = 0 // Save current orientation

    companion object {
        fun newInstance() = InvoiceDetail()
    }
    private lateinit var viewModel: InvoiceDetailViewModel
    private lateinit var invoice: InvoiceDroid
    /**
     * Assigned only by setProgressDialog; the email callback dismisses it, so the loading dialog
     * must be created before the send starts.
     */
    lateinit var dialogLoading: AlertDialog
    private lateinit var listOfProductsInInvoice : RecyclerView
    /**
     * True while the mini buttons are shown; each action handler flips it back through rotateFab.
     */
    private var isRotated = false // Flag to handle the FAB rotation
    private lateinit var fabViewPDF: FloatingActionButton
    private lateinit var fabShare: FloatingActionButton
    private lateinit var fabSendEmail: FloatingActionButton
    /**
     * Holds the absolute path of the most recent PNG made by createImageFilePng.
     */
    private var currentPhotoPath = ""

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.invoice_detail_fragment, container, false)
        viewModel = ViewModelProvider(this).get(InvoiceDetailViewModel::class.java)

        // Get references to the FABs
        fabViewPDF = root.findViewById(R.id.fabViewPDF)
        fabShare = root.findViewById(R.id.fabShare)
        fabSendEmail = root.findViewById(R.id.fabSendEmail)

        // Initialize and hide them in their 'open' positions
        ViewAnimation.init(fabViewPDF)
        ViewAnimation.init(fabShare)
        ViewAnimation.init(fabSendEmail)

        val botonPlus = root.findViewById<FloatingActionButton>(R.id.Btn_Plus)

        // New FAB logic with rotation and slide animation
        botonPlus.setOnClickListener {
            // Toggle the rotation animation on the main '+' button
            isRotated = ViewAnimation.rotateFab(it, !isRotated)

            if (isRotated) {
                // Slide in the mini-FABs
                ViewAnimation.showIn(fabViewPDF)
                ViewAnimation.showIn(fabShare)
                ViewAnimation.showIn(fabSendEmail)
            } else {
                // Slide out the mini-FABs
                ViewAnimation.showOut(fabViewPDF)
                ViewAnimation.showOut(fabShare)
                ViewAnimation.showOut(fabSendEmail)
            }

        }

        val args: Bundle? = this.arguments //Obtener los argumentos enviados al fragment.
        // A missing key yields 0; with no arguments bundle at all, id is null and the !! below
        // throws, so callers must always pass arguments.
        val id= args?.getLong("Id_Fact",0)
        // For id 0 nothing is filled in and the bare layout is returned.
        if(id!!>0){
            try {
                // first throws when no cached invoice has this id; the catch at the end shows a
                // toast and leaves invoice uninitialized.
                invoice= UserClass.queryInvoices.list.first{it.id_Fact==id}
                val numFactLocal=Extensions.splitIKP(invoice.numFact,"-",2, invoice.numFact)
                // Numeric numbers are padded to 8 digits, e.g. "123" becomes "00000123";
                // non-numeric values are shown unchanged.
                val numFact =  if (Extensions.isNumeric(numFactLocal)) numFactLocal.padStart(8, '0') else numFactLocal
                root.findViewById<TextView>(R.id.Txt_InvoiceNumber).text=numFact
                root.findViewById<TextView>(R.id.txt_Fecha).text=Extensions.toDateStringIKP(invoice.fecha)
                root.findViewById<TextView>(R.id.txt_Fecha).text= Extensions.toDateStringIKP(invoice.fecha)
                root.findViewById<TextView>(R.id.textView6).text=""

                val cliente=root.findViewById<TextView>(R.id.Txt_Client)
                // Invoices with no client (id 0 or less) keep the layout's default client text.
                if (invoice.id_Cliente.toLong()>0)
                    cliente.text=invoice.clientName

                cliente.setOnClickListener {
                    doViewClientData()
                }

                // The underscore is a placeholder: for payFormType 1 the text becomes mode plus ":
                // Cash"; for any other type the underscore stays.
                var payForm=Extensions.getString(R.string.mode)+": _"
                if(invoice.payFormType==1)
                    payForm=payForm.replace("_", Extensions.getString(R.string.Cash))

                root.findViewById<TextView>(R.id.Txt_PaymentForm).apply {
                    text=payForm
                    setOnClickListener {

                            //TODO PENDING IMPLEMENT THE SHOWING OF THE PAYMENT FORM
                            Extensions.toast(Extensions.getString(R.string.FunctionNotReady),requireContext(),true)

                    }
                }

                // userData must already be loaded; if it is null the !! throws and the outer catch
                // reports that the invoice failed to load.
                root.findViewById<TextView>(R.id.Txt_Paid).text=Extensions.getString(R.string.Paid)+": "+
                        Extensions.formatWithSomeCurrentCurrency(invoice.total_Pagado,UserClass.user.userData!!.locale,true)

                root.findViewById<TextView>(R.id.txt_Discount).text=Extensions.formatWithSomeCurrentCurrency(invoice.descuentos,UserClass.user.userData!!.locale,true)
                root.findViewById<TextView>(R.id.Txt_Tax).text=Extensions.formatWithSomeCurrentCurrency(invoice.tax,UserClass.user.userData!!.locale,true)
                root.findViewById<TextView>(R.id.Txt_Total).text=Extensions.formatWithSomeCurrentCurrency(invoice.totalFactura,UserClass.user.userData!!.locale,true)
                root.findViewById<TextView>(R.id.txt_Cantidad).text=invoice.cantArt.toString()

                listOfProductsInInvoice = root.findViewById(R.id.Lst_ProductsInSale)

                listOfProductsInInvoice.setHasFixedSize(true)
                // Computed before the adapter is attached, because this call also sets the
                // adapter's item width.
                val itemsProductsPerWidth = getItemsProductsPerWidth()
                val layoutManager= GridLayoutManager(getContext(),itemsProductsPerWidth)
                listOfProductsInInvoice.layoutManager = layoutManager
                val list = invoice.getInvoiceProducts
                viewModel.mAdapter.RecyclerAdapter(list, requireContext()) {

                }

                // The adapter is kept in the ViewModel and filled above with the invoice's
                // products.
                listOfProductsInInvoice.adapter = viewModel.mAdapter

                // Each share writes a new PNG from a drawable, builds a message and link, and
                // opens a system chooser with the file attached.
                fabShare.setOnClickListener {
                    try {
                        //TODO PENDING CHECK VERY WELL IF THIS SHARING CODE WORK CORRECTLY
                        var r = R.drawable.icon_white_pdf
                        val bm: Bitmap = Extensions.toBitmap(r)
                        // createTempFile gives every call a unique name, so repeated shares never
                        // overwrite an earlier file.
                        val photoFile: File = createImageFilePng(requireContext())
                        with(Extensions) { photoFile.writeBitmap(bm, Bitmap.CompressFormat.PNG) }

                        val crypt = AESCrypt()
                        // The invoice id is encrypted with AESCrypt and appended to the viewer
                        // link, so the plain id never appears in the URL.
                        val CFEUrl = "https://www.invoice-viewer.example/ViewInvoice/"+crypt.encrypt(invoice.id_Fact.toString(),true)

                        // Get the messagge of the share
                        val msj= (Extensions.getString(R.string.ShareInvoiceMsg).replace("%",invoice.clientName.replace(Extensions.getString(R.string.Client_GenericName),"")) + "\n"+
                                UserClass.user.userData?.groupName.toString())
                                        .replace("$", numFact)
                                        .replace("@",CFEUrl)
                        // Get a content URI for the file
                        val photoURI: Uri = FileProvider.getUriForFile(
                            requireContext(),
                            "com.JalriVan.HandyPOS.fileprovider",
                            photoFile
                        )
                        val shareIntent: Intent = Intent()
                            .apply {
                                action = Intent.ACTION_SEND
                                type = "text/plain"
                                // Placeholders: "%" becomes the client name with the generic
                                // client name removed, "$" the invoice number, "@" the link, and
                                // "#" a line break; the group name is appended before "$" and "@"
                                // are replaced, so those placeholders in it are replaced too.
                                putExtra(Intent.EXTRA_TEXT, msj.replace("#", "\n"))
                                putExtra(Intent.EXTRA_TITLE, Extensions.getString(R.string.ShareInvoiceTitle))
                                // The FileProvider authority above must match a provider declared
                                // in the manifest, or getUriForFile throws and the catch shows the
                                // failure toast.
                                putExtra(Intent.EXTRA_STREAM, photoURI)
                                // This second assignment replaces "text/plain", so the intent goes
                                // out as image/png with the text as an extra.
                                type = "image/png"
                                // Lets the receiving app read the content URI without storage
                                // permissions.
                                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            }
                        val chooserIntent = Intent.createChooser(shareIntent, "Share with")

                        // Grants read and write access on the URI to every package that resolves
                        // the chooser intent.
                        val resInfoList: List<ResolveInfo> =  requireContext().packageManager.queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY)
                        for (resolveInfo in resInfoList) {
                            val packageName: String = resolveInfo.activityInfo.packageName
                            requireContext().grantUriPermission(
                                packageName,
                                photoURI,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        }
                        ContextCompat.startActivity(requireContext(), chooserIntent, null)
                    } catch (e: Exception) {
                        // Any failure in building the file, message or intent ends here; the
                        // buttons are still hidden below.
                        Extensions.toast("Failed to share the invoice", requireContext(), true)
                    }

                    // Hide the FABs after an action is taken to return to the original state.
                    ViewAnimation.showOut(fabViewPDF)
                    ViewAnimation.showOut(fabShare)
                    ViewAnimation.showOut(fabSendEmail)
                    // isRotated is true while the buttons are open, so this passes false and turns
                    // the plus button back.
                    isRotated = ViewAnimation.rotateFab(botonPlus, !isRotated)
                }

                fabViewPDF.setOnClickListener {
                    // Uses the same encrypted-id link as sharing, opened with ACTION_VIEW so the
                    // device's browser shows it.
                    val crypt = AESCrypt()
                    //TODO PENDING VERIFY WHAT IS THE CORRECT LINK OF THE WEB PAGE DEPENDING OF THE LANGUAGE OF THE DEVICE
                    val CFEUrl = "https://www.invoice-viewer.example/ViewInvoice/"+crypt.encrypt(invoice.id_Fact.toString(),true)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(CFEUrl)
                    startActivity(intent)

                    // Hide the FABs after an action is taken
                    ViewAnimation.showOut(fabViewPDF)
                    ViewAnimation.showOut(fabShare)
                    ViewAnimation.showOut(fabSendEmail)
                    isRotated = ViewAnimation.rotateFab(botonPlus, !isRotated)
                }

                fabSendEmail.setOnClickListener {

                    // Throws ClassCastException if the fragment is hosted anywhere but
                    // MainActivity.
                    val mainActivity = context as MainActivity
                    // Demo users only see a locked-feature dialog, and no email is sent.
                    if (Extensions.isDemoUser(mainActivity)) {

                        val msg = Extensions.getString(R.string.NoteToCreateOwnAccount)
                        val bt1 = Extensions.getString(R.string.Aceptar)
                        val title = Extensions.getString(R.string.SystemInformation)
                        val msgm =
                            Extensions.getString(R.string.FunctionNotAvailableForDemoUser)

                        with(Extensions) {
                            mainActivity.showAlertDialog1ButtonCustom(
                                bt1,
                                title,
                                msgm,
                                R.drawable.lock_feature128px,
                                false,
                                msg
                            ) {}
                        }

                    }
                    else {
                        // Two checks are needed: the invoice must carry a client id, and its
                        // clientObject must resolve to a real client with id above 0.
                        if (invoice.id_Cliente > 0) {
                            val client =
                                invoice.clientObject
                            if (client.id_Cliente > 0) {
                                // Shown before sending because the callback dismisses
                                // dialogLoading; the dialog cannot be cancelled, so it stays until
                                // the callback runs.
                                setProgressDialog(" (Sending " + Extensions.getString(R.string.Email) + ")")

                                val code= CodeShare()
                                code.sendInvoiceByEmail(
                                    InvoiceDroidSendEmail(
                                        invoice.id_Fact,
                                        client.email,
                                        client.nombre
                                    ),
                                    requireContext(),
                                    myCallback = {
                                        dialogLoading.dismiss()
                                        if (it.first) {
                                            // it.first tells whether sending worked; on failure
                                            // it.second is appended, e.g. "(err=...)".
                                            Extensions.toast(
                                                Extensions.getString(R.string.EmailSendedOk),
                                                requireContext(),
                                                true
                                            )
                                        }
                                        else {
                                            val msg= Extensions.getString(R.string.EmailFailedToSend)+"(err=${it.second})"
                                            val dialog = Dialogalert.newInstance(0, msg, "", "", "doSearchInvoices")
                                            dialog.show(parentFragmentManager, "ErrorInternet")
                                        }
                                    })
                            } else Extensions.toast("Failed to get the client data of this invoice",requireContext(),true)
                        } else
                            Extensions.toast(
                                Extensions.getString(R.string.CantSendEmailToGenericClient),
                                requireContext(),
                                true
                            )
                        // Runs as soon as the send starts and does not wait for the callback.
                        ViewAnimation.showOut(fabViewPDF)
                        ViewAnimation.showOut(fabShare)
                        ViewAnimation.showOut(fabSendEmail)
                        isRotated = ViewAnimation.rotateFab(botonPlus, !isRotated)
                    }
                }
            }
            catch (e:Exception){
                // Covers a missing invoice, missing user data and other load errors; views already
                // set stay as they are.
                Extensions.toast("Failed to load this invoice", requireContext(), true)
            }
        }
        return root
    }

    // Creates a temporary PNG file in the app's files directory
    @Throws(IOException::class)
    private fun createImageFilePng(context: Context): File {
        // Files go to the app's private files directory, which FileProvider shares through the
        // content URI.
        val storageDir: File? = context.filesDir
        return File.createTempFile(
            "temp_photo",  /* prefix */
            ".png",  /* suffix */
            storageDir /* directory */
        ).apply {
            // Save a file: path for use with ACTION_VIEW intents
            currentPhotoPath = absolutePath
            // deleteOnExit only acts on normal VM shutdown, so these files can stay in filesDir.
            deleteOnExit()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // TODO: Use the ViewModel
    }

    override fun onResume() {
        super.onResume()
        // Logs this screen view to Firebase each time the fragment resumes.
        FirebaseFunc.setFragmentEventView(this)//Log events of Firebase
    }

    /**
     * Returns the grid column count and, as a side effect, sets the adapter's item width in
     * pixels. Screen width is treated as dp; each column needs the item width plus 10 dp spacing.
     * Example portrait, width 411, 16 dp margin: 411/160 floors to 2 columns; (411-32)/2 floors to
     * 189, so the item width becomes 150+189-160 = 179 dp. Landscape, width 800: 800/210 gives 3
     * columns and (800-32)/3 = 256 gives 200+256-210 = 246 dp.
     */
    private fun getItemsProductsPerWidth(): Int {
        val dimensions: Pair<Float, Float>? = activity?.let { Extensions.getScreen(it) }
        var fixedWidthItemInDp = 150// the width of the product item in dp
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fixedWidthItemInDp =
                200// the width of the product item in dp in landscape
        }

        var ResultPerWidth = 1
        // Without screen dimensions the grid uses 1 column and the adapter width is left as it
        // was.
        if (dimensions != null) {
            val WidthWithOutPadding = dimensions.first.toInt()
            ResultPerWidth = floor((WidthWithOutPadding / (fixedWidthItemInDp + 10).toDouble())).toInt() // 10 dp of spacing per item
            // Portrait is capped at 4 columns, e.g. a 900 dp wide portrait screen gives 5, reduced
            // to 4.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && ResultPerWidth > 4) ResultPerWidth =
                4
            //fixedWidthItemInDp=Fixed Initial in DP Values + how many dp we add to it
            fixedWidthItemInDp += floor((WidthWithOutPadding - (resources.getDimension(R.dimen.list_horizontal_margin) / resources.displayMetrics.density * 2))/ResultPerWidth).toInt() - (fixedWidthItemInDp  + 10)

            val widthInPx= Extensions.toPxInt(fixedWidthItemInDp,requireActivity())//Convert DP to PX
            //REGION SET THE ITEM WIDTH ON ADAPTER
            if (widthInPx>0)
                // Only positive widths are applied, so a failed conversion keeps the adapter's
                // existing width.
                viewModel.mAdapter?.widthItems = widthInPx
            //END REGION

        }
        return ResultPerWidth
    }

    /**
     * Called only when the activity handles orientation changes itself instead of being recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The isInitialized check skips this when the invoice failed to load, since the list is
        // only assigned after a successful lookup.
        if (mCurrentOrientation != newConfig.orientation && ::listOfProductsInInvoice.isInitialized) {
            mCurrentOrientation = newConfig.orientation
            // Code to execute when orientation changes.
            val mainActivity = context as MainActivity
            mainActivity.recreateFragment(this)
            listOfProductsInInvoice.setHasFixedSize(true) // to improve performance
            // Recomputes columns and item width for the new orientation, as in onCreateView.
            val itemsProductsPerWidth = getItemsProductsPerWidth()
            val layoutManager = GridLayoutManager(getContext(), itemsProductsPerWidth)
            listOfProductsInInvoice.layoutManager = layoutManager
        }
    }

    /**
     * Builds and shows a non-cancellable loading dialog and stores it in dialogLoading for the
     * caller to dismiss.
     */
    private fun setProgressDialog(msg: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val layoutInflater = layoutInflater

        val dialogView = layoutInflater.inflate(R.layout.loading, null)
        builder.setView(dialogView)
        builder.setCancelable(false)

        dialogLoading = builder.create()

        val txtMsg = dialogView.findViewById<TextView>(R.id.Txt_Msg)

        // The layout's text holds a "$" placeholder that is replaced by msg, e.g. " (Sending
        // Email)".
        txtMsg?.text = txtMsg.text.toString().replace("$", msg)

        dialogLoading.show()

        // Set after show() so the wrap-content size overrides the size the dialog applied when
        // shown.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialogLoading.window!!.attributes)

        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT

        dialogLoading.window!!.attributes = layoutParams
    }

    /**
     * Shows a non-cancellable dialog with the invoice client's data; only the back button inside
     * it closes it.
     */
    private fun doViewClientData() {
        //region where to create the dialog
        if (::invoice.isInitialized) {
        val mainActivity = context as MainActivity
        // call theclient Object to get all the item data
        val itemClient=invoice.clientObject

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val layoutInflater = layoutInflater

        val dialogView = layoutInflater.inflate(R.layout.dialog_client_info, null)
        builder.setView(dialogView)
        builder.setCancelable(false)

        // Get a reference to the dialog's window and helper to get screen dimensions
        val alertDialog: AlertDialog = builder.create()
        val alertDialogWindow = alertDialog.window!!
        val screenDimensions: Pair<Float, Float> = Extensions.getScreen(mainActivity)

        // Get a reference to the layout we want to resize
        val mainLayout =
            dialogView.findViewById<ConstraintLayout>(R.id.MainConstrainLayout)

        // Wait for the dialog to be fully created and measured before we change its size
        alertDialog.setOnShowListener {

            // Define the target width and height we want to apply.

            // Use the ConstraintLayout's LayoutParams directly.
            val layoutParams = mainLayout.layoutParams

            // Compute maxWidth (in pixels)
            val desiredWidth = Extensions.toPxInt(450,mainActivity) // width you want
            val screenWidth = Extensions.toPxInt(screenDimensions.first,mainActivity) // screen width in px
            var maxWidth=desiredWidth
            // The dialog is 450 dp wide unless the screen is narrower, e.g. a 360 dp screen gives
            // 360 dp.
            if(desiredWidth>screenWidth) maxWidth=Extensions.toPxInt(screenDimensions.first,mainActivity)

            // Compute maxHeight (in pixels)
            val desiredHeight = Extensions.toPxInt(410,mainActivity) // height you want
            val screenHeight = Extensions.toPxInt(screenDimensions.second-80f,mainActivity) // screen height in px
            var maxHeight=desiredHeight
            // Height is 410 dp unless the screen height minus 80 dp is smaller, e.g. 640 dp gives
            // 560 dp, so 410 dp is kept.
            if(desiredHeight>screenHeight) maxHeight=Extensions.toPxInt(screenDimensions.second-80f,mainActivity)

            layoutParams.width = maxWidth
            layoutParams.height = maxHeight

            // Apply the updated params back to the view.
            mainLayout.layoutParams = layoutParams


            // Also, update the window's attributes to maintain consistency
            alertDialogWindow.setLayout(maxWidth, layoutParams.height)
        }

        dialogView.findViewById<TextView>(R.id.txt_Name).text=itemClient.nombre

        // Address, city and country name are joined with spaces after the localized label.
        var info=Extensions.getString(R.string.Address)+": "+itemClient.direccion+" "+itemClient.ciudad+" "+itemClient.getCountryName
        dialogView.findViewById<TextView>(R.id.txt_Address).text=info

        dialogView.findViewById<TextView>(R.id.txt_Phone).text=itemClient.telefono

        dialogView.findViewById<TextView>(R.id.txt_CellPhone).text=itemClient.celular

        dialogView.findViewById<TextView>(R.id.txt_IdFiscal).text=itemClient.id_Fiscal

        dialogView.findViewById<TextView>(R.id.txt_Email).text=itemClient.email

        dialogView.findViewById<TextView>(R.id.Txt_Note).text=itemClient.notas

        //BUTTON BACK CLOSES THE DIALOG
        dialogView.findViewById<ImageView>(R.id.btn_Back).setOnClickListener {
            // The only way out, because setCancelable(false) blocks back presses and outside taps.
            alertDialog.dismiss()
        }

        alertDialog.show()
      }
    }
}
