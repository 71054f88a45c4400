/*
 * Shows a form for creating or editing one product and fills it from the in-memory product list
 * when a positive Id_Prod argument is given. On save, it copies the form back into a ProductItem,
 * serializes it with Gson and sends it through CodeShare.saveProduct. The save and more-options
 * buttons sit in a row that jobsAddToolbar inflates into MainActivity's toolbar and onDestroyView
 * removes again. Gallery picking, camera capture and barcode scanning each start an activity whose
 * result returns to onActivityResult, told apart by request codes 5000, 1 and any other successful
 * code. Side dialogs edit categories, the product's discount and end date, and per-product
 * delivery data; the last two change the shared product field directly, and every dialog's open
 * and save actions are gated on the logged user's privileges and demo status.
 */
package com.JalriVan.HandyPOS.ui.POS

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.API
import com.JalriVan.HandyPOS.Categories
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.DatePickerFragment
import com.JalriVan.HandyPOS.DateSerializer
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.Discounts
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.changeDecimalOnChangeText
import com.JalriVan.HandyPOS.Extensions.Companion.fillWithListString
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.JalriVan.HandyPOS.Extensions.Companion.getBitmap
import com.JalriVan.HandyPOS.Extensions.Companion.getDaysAgo
import com.JalriVan.HandyPOS.Extensions.Companion.getImageFromURI
import com.JalriVan.HandyPOS.Extensions.Companion.getRandowNumberCode
import com.JalriVan.HandyPOS.Extensions.Companion.getScreen
import com.JalriVan.HandyPOS.Extensions.Companion.imageToBase64
import com.JalriVan.HandyPOS.Extensions.Companion.isDemoUser
import com.JalriVan.HandyPOS.Extensions.Companion.isValidMinAmountTextbox
import com.JalriVan.HandyPOS.Extensions.Companion.isValidMinCharsTextbox
import com.JalriVan.HandyPOS.Extensions.Companion.isValidMinLowerThanAmountTextbox
import com.JalriVan.HandyPOS.Extensions.Companion.resizeIfWidthGreaterThan
import com.JalriVan.HandyPOS.Extensions.Companion.setImageFromBase64String
import com.JalriVan.HandyPOS.Extensions.Companion.showAlertDialog1ButtonCustom
import com.JalriVan.HandyPOS.Extensions.Companion.showAlertDialog1Buttons
import com.JalriVan.HandyPOS.Extensions.Companion.showAlertDialog2Buttons
import com.JalriVan.HandyPOS.Extensions.Companion.showError
import com.JalriVan.HandyPOS.Extensions.Companion.toBitmap
import com.JalriVan.HandyPOS.Extensions.Companion.toDateStringIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toDoubleIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toPxInt
import com.JalriVan.HandyPOS.Extensions.Companion.toStringIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toStringWithSpanOrHTML
import com.JalriVan.HandyPOS.Extensions.Companion.toast
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.MetadataAliasStoreObj
import com.JalriVan.HandyPOS.MyDatabase
import com.JalriVan.HandyPOS.Privileges
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.ProductLastUpdateInfo
import com.JalriVan.HandyPOS.R
import com.google.gson.GsonBuilder
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult

import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.util.Calendar
import java.util.Date

import kotlin.jvm.internal.Ref

import unnamed.ModelCategories

/**
 * A [Fragment] to create or edit a product.
 */
class NewOrEditProduct : Fragment(), PopupMenu.OnMenuItemClickListener {

    /**
     * Inflated layout root; fillProductObject, loadSpinnerItems, the toolbar save handler and
     * onActivityResult find the form's views through it, so they can only run after onCreateView
     * has assigned it.
     */
    private lateinit var rootView: View
    /**
     * Toolbar row holding the save and more buttons; jobsAddToolbar assigns it and adds it to
     * MainActivity's toolbar, and onDestroyView removes it so the row does not stay behind after
     * this view is gone.
     */
    private lateinit var rowView: View
    /**
     * Product picture; tapping it opens the camera/gallery/view popup, onActivityResult replaces
     * its bitmap, and fillProductObject encodes it to base64 only when imageChanged is set.
     */
    private lateinit var imgProduct: ImageView
    /**
     * Loading dialog built anew by each setProgressDialog call; the save callbacks and the
     * discount error path dismiss whichever instance was assigned last.
     */
    lateinit var dialogLoading: AlertDialog
    /**
     * Category editor dialog, assigned each time showCategoriesEditDialog runs and read by that
     * dialog's own listeners to resize or dismiss it.
     */
    lateinit var CategoriesEdit: AlertDialog
    /**
     * Discount editor dialog, assigned each time showDiscountsEditDialog runs; its back button
     * dismisses it.
     */
    lateinit var DiscountsEdit: AlertDialog
    /**
     * Product being edited. onCreateView always assigns it, either a default product or the
     * matching entry of listOfProducts, and the discount, date and delivery dialogs change it in
     * place before SaveProduct sends it.
     */
    internal lateinit var product: ProductItem
    /**
     * Guards jobsAddToolbar so the toolbar row is added once per view; onCreateView resets it to
     * false right before calling jobsAddToolbar, so each new view gets its own row.
     */
    private var isToolDone: Boolean = false
    /**
     * Zero-based position last selected in the category spinner, not a category id; picking the
     * third entry stores 2.
     */
    private var categoryType: Int = 0
    /**
     * Set only when a gallery or camera result replaces the picture; because fillProductObject
     * re-encodes the ImageView only when this is true, an untouched product keeps its stored image
     * string.
     */
    private var imageChanged = false
    /**
     * Orientation recorded at view creation; onConfigurationChanged compares the new orientation
     * against it to decide whether to recreate the fragment.
     */
    private var mCurrentOrientation: Int = 0
    /**
     * Absolute path of the last temp photo created for the camera; empty means none was created,
     * which TryDeleteLastPhotofile checks before deleting.
     */
    var currentPhotoPath: String = ""
    /**
     * ZXing integrator bound to this fragment in onCreateView; the more menu's Scancode item
     * starts a scan through it.
     */
    internal var qrScanIntegrator :IntentIntegrator? =null

    /**
     * Builds the form: finds every input, wires the image popup, the category spinner and the edit
     * and help buttons, loads the product, fills the inputs from it, then adds the toolbar row and
     * configures the barcode scanner. The cast of context to MainActivity throws if the host is
     * any other activity.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val mainActivity:MainActivity =context as MainActivity
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_new_or_edit_product, container, false)
        // Keeps this fragment instance, and so fields such as product and currentPhotoPath, when
        // the host activity is recreated on a configuration change.
        retainInstance=true
        mCurrentOrientation = this.resources.configuration.orientation
        //nombre
        val txt_Nombre = rootView.findViewById<EditText>(R.id.txt_Name)
        //estado
        val sw_Estado = rootView.findViewById<Switch>(R.id.Sw_IsActive)
        //marca
        val txt_Marca = rootView.findViewById<EditText>(R.id.txt_Marca)
        //codigo
        val txt_Codigo = rootView.findViewById<EditText>(R.id.txt_Codigo)
        //codigo 2
        val txt_Codigo2 = rootView.findViewById<EditText>(R.id.txt_Codigo2)
        //modelo
        val txt_Modelo = rootView.findViewById<EditText>(R.id.txt_Modelo)
        //Desc
        val txt_Desc = rootView.findViewById<EditText>(R.id.txt_Desc)
        //imagen
        imgProduct = rootView.findViewById<ImageView>(R.id.img_Product)
        // Each tap builds a fresh popup whose item clicks are routed to onMenuItemClick on this
        // fragment.
        imgProduct.setOnClickListener {
            val context = requireContext()
            val popupImg = PopupMenu(context, imgProduct)
            popupImg.setOnMenuItemClickListener(this)
            popupImg.inflate(R.menu.menu_camera_gallery)

            //Force show icons in PopupMenu
            try {
                // PopupMenu hides item icons by default; setOptionalIconsVisible is a non-public
                // method of the menu's class, reached by reflection. If the lookup or call fails,
                // the exception is printed and the popup still opens without icons.
                val fmethod = popupImg.menu::class.java.getDeclaredMethod("setOptionalIconsVisible", Boolean::class.java)
                fmethod.isAccessible = true
                fmethod.invoke(popupImg.menu, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            popupImg.show()
        }

        //departamento
        val lst_Categories = rootView.findViewById<Spinner>(R.id.lst_Departamento)
        //add items to spinner
        lst_Categories.fillWithListString(CodeShare.UserClass.listOfCategories.map { it.departamento }
            .toMutableList())
        //add event
        lst_Categories.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Only records the position; the product's category is read from the spinner again
                // when fillProductObject runs.
                setCategoryType(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        //edit categories catalog
        val btn_editCategories: ImageView = rootView.findViewById(R.id.Btn_Edit)
        btn_editCategories.setOnClickListener {
            // Three-way gate, repeated for the discount and delivery buttons: demo users get the
            // locked-feature dialog, others need canSee on the Category privilege, and the rest
            // get the no-permission dialog.
            if (isDemoUser(mainActivity)) {
                mainActivity.showAlertDialog1ButtonCustom(
                    Extensions.getString(R.string.Aceptar),
                    Extensions.getString(R.string.SystemInformation),
                    Extensions.getString(R.string.FunctionNotAvailableForDemoUser),
                    R.drawable.lock_feature128px, false,
                    Extensions.getString(R.string.NoteToCreateOwnAccount)
                ) { }
            } else {
                val userLogged = CodeShare.UserClass.user
                // userData is asserted non-null here, so a missing userData throws inside the
                // click handler.
                if (userLogged.userData!!.privileges.canDo(Privileges.CategoryOptionsProducts.Category).canSee) {
                    showCategoriesEditDialog()
                } else {
                    mainActivity.showAlertDialog1ButtonCustom(
                        Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        Extensions.getString(R.string.UserDoesNotHavePermission),
                        R.drawable.security_laptop_lock,
                        true,
                        ""
                    ) { }
                }
            }

        }
        //edit Discount
        val btn_editDsct: ImageView = rootView.findViewById(R.id.Btn_Edit_Discount)
        btn_editDsct.setOnClickListener {
            // Same gate for the discount editor, checking canSee on the Discount privilege.
            if (isDemoUser(mainActivity)) {
                mainActivity.showAlertDialog1ButtonCustom(
                    Extensions.getString(R.string.Aceptar),
                    Extensions.getString(R.string.SystemInformation),
                    Extensions.getString(R.string.FunctionNotAvailableForDemoUser),
                    R.drawable.lock_feature128px, false,
                    Extensions.getString(R.string.NoteToCreateOwnAccount)
                ) { }
            } else {
                val userLogged = CodeShare.UserClass.user
                if (userLogged.userData!!.privileges.canDo(Privileges.CategoryOptionsProducts.Discount).canSee) {
                    showDiscountsEditDialog()
                } else {
                    mainActivity.showAlertDialog1ButtonCustom(
                        Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        Extensions.getString(R.string.UserDoesNotHavePermission),
                        R.drawable.security_laptop_lock,
                        true,
                        ""
                    ) { }
                }
            }
        }

        //Costo
        val txt_Costo = rootView.findViewById<EditText>(R.id.Txt_Costo)
        // Starts at "0", which is replaced further down for an existing product; select-all on
        // focus makes typing replace the whole number.
        txt_Costo.setText("0")
        txt_Costo.changeDecimalOnChangeText()
        txt_Costo.setSelectAllOnFocus(true)

        //Venta
        val txt_Venta = rootView.findViewById<EditText>(R.id.Txt_Venta)
        // Same starting value and focus behaviour as the cost field.
        txt_Venta.setText("0")
        txt_Venta.changeDecimalOnChangeText()
        txt_Venta.setSelectAllOnFocus(true)

        //Usa Control de Existencia
        val sw_UsaExistencia = rootView.findViewById<Switch>(R.id.sw_IsUsingCtrlExistencia)

        //Servicio
        val sw_Servicio = rootView.findViewById<Switch>(R.id.Sw_IsService)

        //Observaciones
        val txt_Obs = rootView.findViewById<EditText>(R.id.txt_Obs)

        //FechaIn
        val lbl_FecIn = rootView.findViewById<TextView>(R.id.Txt_FechaIn)

        //FechaUpd
        val lbl_FecUpd = rootView.findViewById<TextView>(R.id.Txt_FechaMod)

        //Descuento
        val txt_descuento = rootView.findViewById<TextView>(R.id.txt_Descuento)

        //eshop delivery info
        //delivery time
        val txt_DeliveryTime = rootView.findViewById<TextView>(R.id.txt_DeliveryTime)
        // Store-wide delivery metadata; the labels show it unless the product carries its own
        // differing metadata, which is checked further down.
        val myDeliveryDataOriginal: MetadataAliasStoreObj =
            CodeShare.UserClass.myAliasStore.getMetadataObj
        // Shown as a from-to day range; values 1 and 3 display as "1-3".
        txt_DeliveryTime.text = "${myDeliveryDataOriginal.deliveryTimeFromDay}-${myDeliveryDataOriginal.deliveryTimeToDay}"
        //delivery fee
        val txt_DeliveryFee = rootView.findViewById<TextView>(R.id.Txt_DeliveryFee)
        // Formatted for the logged user's locale; userData is asserted non-null here as well.
        txt_DeliveryFee.text =
            myDeliveryDataOriginal.deliveryFee.formatWithSomeCurrentCurrency(
                CodeShare.UserClass.user.userData!!.locale, true
            )

        //edit Delivery data
        val btn_editDelivery: ImageView = rootView.findViewById(R.id.Btn_Edit_Delivery)
        btn_editDelivery.setOnClickListener{
            // Same gate for the delivery editor, checking canSee on the DeliveryRangeTime
            // privilege.
            if (isDemoUser(mainActivity)) {
                mainActivity.showAlertDialog1ButtonCustom(
                    Extensions.getString(R.string.Aceptar),
                    Extensions.getString(R.string.SystemInformation),
                    Extensions.getString(R.string.FunctionNotAvailableForDemoUser),
                    R.drawable.lock_feature128px, false,
                    Extensions.getString(R.string.NoteToCreateOwnAccount)
                ) { }
            } else {
                val userLogged = CodeShare.UserClass.user
                if (userLogged.userData!!.privileges.canDo(Privileges.CategoryOptionsProducts.DeliveryRangeTime).canSee) {
                    editDeliveryData()
                } else {
                    mainActivity.showAlertDialog1ButtonCustom(
                        Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        Extensions.getString(R.string.UserDoesNotHavePermission),
                        R.drawable.security_laptop_lock,
                        true,
                        ""
                    ) { }
                }
            }
        }
        //help Delivery Fee
        val btn_HelpDeliveryFee: ImageView = rootView.findViewById(R.id.Btn_Help_Delivery)
        btn_HelpDeliveryFee.setOnClickListener {
            // context?. skips the help dialog if the fragment is no longer attached when the click
            // arrives.
            context?.showAlertDialog1Buttons(
                Extensions.getString(R.string.Aceptar),
                Extensions.getString(R.string.HelpTitle),
                Extensions.getString(R.string.DeliveryTimeFeeHelpMsg),
                R.drawable.informationicon, false
            ) {

            }
        }

        //help Highlighted
        val btn_HelpHighLighted: ImageView = rootView.findViewById(R.id.Btn_Help_HighLighted)
        btn_HelpHighLighted.setOnClickListener {
            context?.showAlertDialog1Buttons(
                Extensions.getString(R.string.Aceptar),
                Extensions.getString(R.string.HelpTitle),
                Extensions.getString(R.string.Help_Highlighted),
                R.drawable.informationicon, false
            ) { }
        }

        //Switch highlighted
        val sw_highlighted:Switch=rootView.findViewById(R.id.sw_IsHighlighted)

        //취득 id_param

        val id_Prod =  arguments?.getLong("Id_Prod", 0)
        // Picture source picked below: imagen first, thumbnail as fallback, and empty for the
        // placeholder icon.
        var imageStr: String = ""
        // Starts with a default product so a new product still passes the count check below and
        // fills the form from default values.
        var prodList = listOf<ProductItem>(API().getDefaultProduct(""))
        product = prodList[0]

        // A missing argument gives null and 0 means new; only a positive id replaces the list with
        // matching products, which requires listOfProducts.value to be set. Example: Id_Prod 42
        // with no product 42 gives an empty list, so the else branch runs and product stays the
        // default.
        if(id_Prod!=null && id_Prod>0){
            prodList=CodeShare.UserClass.products_Model.listOfProducts.value!!.filter {
                it.id_Prod==id_Prod
            }.toList()
        }

        // True for a found product and for the default product of a new one; the else branch runs
        // only when a positive id matched nothing.
        if (prodList.count() > 0) {

            //취득_product
            product = prodList[0]

            //nombre
            txt_Nombre.setText(product.nombre)
            //estado
            sw_Estado.isChecked = (product.estado != 0)
            //marca
            txt_Marca.setText(product.marca)
            //codigo
            txt_Codigo.setText(product.codigo)
            //codigo 2
            txt_Codigo2.setText(product.codigoAlt)
            //modelo
            txt_Modelo.setText(product.modelo)
            //Desc
            txt_Desc.setText(product.desc)
            //imagen
            if (product.imagen!!.isNotEmpty()) imageStr = product.imagen.toString()
            // Falls back to the thumbnail only when imagen is empty; both fields are asserted
            // non-null.
            if (imageStr.isEmpty() && product.thumbnail!!.isNotEmpty()) imageStr = product.thumbnail.toString()
            if (!imageStr.isEmpty()) {

                //SET_imageFromBase64String
                imgProduct.setImageFromBase64String(imageStr)
            } else {

                //Set DefaultImage
                imgProduct.setImageResource(R.drawable.add_image_icon)
            }
            //departamento (first item if the product's category is not found)
            var categoryIndex = 0
            // first throws NoSuchElementException when no category has the product's id, and the
            // empty catch keeps index 0.
            try {
                val _cats: Categories =
                    CodeShare.UserClass.listOfCategories.first {
                        it.id_Departamento == product.id_Departamento
                    }
                categoryIndex = CodeShare.UserClass.listOfCategories.indexOf(_cats)
            } catch (ex: Exception) {
            }
            lst_Categories.setSelection(categoryIndex)

            //Costo
            txt_Costo.setText(product.costo.toStringIKP())

            //Venta
            txt_Venta.setText(product.venta.toStringIKP())

            //Usa Control de Existencia
            sw_UsaExistencia.isChecked = (product.usaCtrlExistencia != 0)

            //Servicio
            sw_Servicio.isChecked = (product.esServicio != 0)

            //Hightlighted
            sw_highlighted.isChecked=(product.destacar != 0)

            //Observaciones
            txt_Obs.setText(product.obs)

            //FechaIn
            lbl_FecIn.text = product.fechaIn?.toDateStringIKP()

            //FechaUpd
            lbl_FecUpd.text = product.fechaUpd?.toDateStringIKP()

            //Descuento
            txt_descuento.text = "${product.descuento}%"

            //eShop_Info_Delivery
            val myDeliveryDataProduct: MetadataAliasStoreObj = product.getMetadataObj
            // != calls equals on MetadataAliasStoreObj; only product metadata that differs from
            // the store's replaces the store values shown above.
            if (myDeliveryDataProduct != myDeliveryDataOriginal) {
                txt_DeliveryTime.text =
                    "${myDeliveryDataProduct.deliveryTimeFromDay}-${myDeliveryDataProduct.deliveryTimeToDay}"
                txt_DeliveryFee.text =
                    myDeliveryDataProduct.deliveryFee.formatWithSomeCurrentCurrency(
                        CodeShare.UserClass.user.userData!!.locale, true
                    )
            }


        } else {

            //Set Default values
            sw_Estado.isChecked = true

        }

        //Add code butons on toolbar
        isToolDone=false
        // Runs after product is set, since the toolbar save handler reads the form and product.
        jobsAddToolbar()

        //initiate barcode scanner
        this.qrScanIntegrator= IntentIntegrator.forSupportFragment(this)
        // Lets the scanner screen follow device rotation instead of a fixed orientation.
        qrScanIntegrator?.setOrientationLocked(false)
        qrScanIntegrator?.setPrompt(this.resources.getString(R.string.BarcodeScanTitle))
        qrScanIntegrator?.setBeepEnabled(true)

        return rootView
    }

    fun getMCurrentOrientation(): Int {
        return mCurrentOrientation
    }

    fun setMCurrentOrientation(mCurrentOrientation: Int) {
        this.mCurrentOrientation = mCurrentOrientation
    }

    /**
     * Recreates the fragment through MainActivity only when the orientation differs from the one
     * recorded at view creation; other configuration changes keep the current view, and the new
     * view records the new orientation in onCreateView.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (this.mCurrentOrientation != newConfig.orientation){
            val mainActivityNew:MainActivity=this.context as MainActivity
            mainActivityNew.recreateFragment(this)
        }
    }

    /**
     * Refills the category spinner from listOfCategories in the same order, keeping the
     * position-to-index mapping that fillProductObject depends on.
     */
    internal fun loadSpinnerItems(){

        //obtener spinner
        val dptSpinner = rootView.findViewById<Spinner>(R.id.lst_Departamento)

        //agregar items
        dptSpinner.fillWithListString(CodeShare.UserClass.listOfCategories.map { it.departamento }
            .toMutableList())

    }

    /**
     * Reports the screen view and, on every resume, installs the back-key handler on the root view
     * again.
     */
    override fun onResume() {
        super.onResume()
        FirebaseFunc.setFragmentEventView(this)

        try {//back button closes the zoomed image
            val expanded_image: ImageView = rootView.findViewById<ImageView>(R.id.expanded_image)
            // The root view must be focusable and focused to receive key events through
            // setOnKeyListener.
            rootView.isFocusableInTouchMode = true
            rootView.requestFocus()
            rootView.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (expanded_image.visibility == View.VISIBLE) {
                        CodeShare().zoomOutExpandedImage(imgProduct)
                        return@setOnKeyListener true
                    }
                }
                false
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Handles the image popup. Camera and gallery first check their permission: without it only
     * the permission request is made, with request codes 1 and 5000; with it the intent starts
     * using the same codes that onActivityResult tests.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.Opt_FromCamera -> {
                val codeshare: CodeShare = CodeShare()
                if (!codeshare.checkPermissionCamera(requireContext())) {
                    codeshare.askPermissionCamera(requireActivity(), 1)
                } else {
                    CallCamera()
                }
                return true
            }
            R.id.Opt_FromGallery -> {
                val codeshare: CodeShare = CodeShare()
                if (!codeshare.checkPermissionGallery(requireContext())) {
                    codeshare.askPermissionGallery(requireActivity(), 5000)
                } else {
                    pickImageFromGallery()
                }
                return true
            }
            R.id.Opt_View -> {
                // product is always assigned in onCreateView, so this branch zooms the stored
                // product.imagen, which changes only in fillProductObject, or the not-available
                // placeholder when it is empty; the else branch zooms the ImageView's current
                // bitmap.
                if (::product.isInitialized) {
                    if (product.imagen.equals("")) {
                        val codeshare: CodeShare = CodeShare()
                        codeshare.zoomImageFromThumb(
                            imgProduct,
                            R.drawable.image_not_available_white.toBitmap(),
                            1
                        )
                    } else {
                        val codeshare: CodeShare = CodeShare()
                        codeshare.zoomImageFromThumb(
                            imgProduct,
                            product.imagen!!.toBitmap(),
                            1
                        )
                    }
                } else {
                    val codeshare: CodeShare = CodeShare()
                    codeshare.zoomImageFromThumb(
                        imgProduct,
                        imgProduct.getBitmap(),
                        1
                    )
                }
                return true
            }
        }
        return false
    }

    fun pickImageFromGallery() {
        //Intent to pick image
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, 5000)
    }


    /**
     * Camera part for the Camera
     */
    fun CallCamera() {
        //delete file of photo camera if was created
        TryDeleteLastPhotofile()

        //use standard intent to capture an image
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Camera flow: the previous temp photo is deleted, a new temp file is created, and its
        // FileProvider URI is passed as EXTRA_OUTPUT so the camera writes the full image there.
        // onActivityResult with code 1 then reads it back from currentPhotoPath. Nothing starts if
        // no app handles ACTION_IMAGE_CAPTURE or the file cannot be created.
        val mainActivity:MainActivity=this.context as MainActivity
        //we will handle the returned data in onActivityResult
        if (captureIntent.resolveActivity(mainActivity.packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                //but we are going to check for null later
                "Error trying to get file of picture camera".toast(requireContext(),true)
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared in the manifest, and filesDir
                // must be among its configured paths, or getUriForFile throws
                // IllegalArgumentException.
                val photoURI = FileProvider.getUriForFile(requireContext(),
                    "com.JalriVan.HandyPOS.fileprovider", photoFile)
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                captureIntent.putExtra("return-data", true)
                // Request code 1 selects the camera branch in onActivityResult.
                startActivityForResult(captureIntent, 1)
            }
        }
    }

    /**
     * Creates a temp_photo…jpg file in app-private filesDir and records its path in
     * currentPhotoPath; createTempFile inserts a generated part between prefix and suffix, so
     * repeated calls get distinct files. An IOException propagates to CallCamera.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val imageFileName = "temp_photo"
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            requireContext().filesDir
        )

        // Save a file: path for use with ACTION_VIEW intents
        currentPhotoPath = image.absolutePath
        return image
    }

    /**
     * Dispatches on request code: 5000 is the gallery, 1 is the camera, and any other successful
     * code is offered to the ZXing parser. Non-OK results change nothing, but still reach
     * delayedHide(300) at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 5000) {

            //obtenemos el bitmap
            val bmp = data?.data?.let {
                // The bitmap is loaded with 512 by 512 passed to getImageFromURI, then
                // resizeIfWidthGreaterThan(512) caps its width; a missing data URI leaves both bmp
                // and imgMax null.
                it.getImageFromURI(requireContext(), 512, 512)
            }

            val imgMax = bmp?.resizeIfWidthGreaterThan(512)

            //cambiamos imagen
            imgProduct.setImageBitmap(imgMax)

            imageChanged = true
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Reads the file the camera wrote through EXTRA_OUTPUT; the result intent's data is
            // not used in this branch.
            val photoFile = File(currentPhotoPath)
            if (photoFile.exists()) {

                //convert  path to bitmap
                val bmp = photoFile.toBitmap()

                val imgMax = bmp.resizeIfWidthGreaterThan(512)

                //cambiamos imagen
                imgProduct.setImageBitmap(imgMax)
                imageChanged = true
            }else{
                "File of photo not found".toast(requireContext(),true)
            }
        }else if (resultCode == Activity.RESULT_OK){ //BARCODE

            // parseActivityResult returns null for request codes the integrator did not issue, so
            // other results pass through without effect.
            val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

            if (result != null) {

                val txt_Codigo = rootView.findViewById<EditText>(R.id.txt_Codigo)
                // A non-empty code field asks before overwriting; the lambda's boolean is true for
                // the Yes choice.
                if(txt_Codigo.text.toString().isNotEmpty()){
                    this.context?.showAlertDialog2Buttons(
                        Extensions.getString(R.string.Yes),
                        Extensions.getString(R.string.Cancel),
                        Extensions.getString(R.string.Title_Overwrite),
                        Extensions.getString(R.string.Generic_OverwriteMessage),
                        false){
                        if (it) txt_Codigo.setText(result.contents)
                    }
                }else{
                    txt_Codigo.setText(result.contents)
                }
            }
        }
        (context as MainActivity).delayedHide(300)
    }

    /**
     * Removes the toolbar row and deletes the temp photo when the view goes away. A null context
     * is turned into an exception so the empty catch skips both steps; an unassigned rowView also
     * lands in that catch before the photo deletion.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            (context?:throw NullPointerException()).let {
                val mToolbar: androidx.appcompat.widget.Toolbar = (it as MainActivity).toolbar
                mToolbar.removeView(rowView)
                TryDeleteLastPhotofile()
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Deletes the file at currentPhotoPath if a path was recorded and the file still exists;
     * failures are ignored and the path itself is kept.
     */
    private fun TryDeleteLastPhotofile() {
        try{
            if(!currentPhotoPath.equals("")){
                val photoFile = File(currentPhotoPath)
                if (photoFile.exists()) {
                    photoFile.delete()
                }
            }
        }catch(ex:Exception){
        }
    }

    /**
     * Copies every form input into product, creating a default product first if none exists. It
     * runs inside SaveProduct's try, so any exception here ends the save silently before the
     * loading dialog appears.
     */
    private fun fillProductObject() {
        //Check if product exits
        if (!::product.isInitialized)
            product = API().getDefaultProduct("")
        //Nombre
        product.nombre = rootView.findViewById<EditText>(R.id.txt_Name).text.toString()
        //estado
        product.estado = if (rootView.findViewById<Switch>(R.id.Sw_IsActive).isChecked) 1 else 0
        //marca
        product.marca = rootView.findViewById<EditText>(R.id.txt_Marca).text.toString()
        //codigo
        product.codigo = rootView.findViewById<EditText>(R.id.txt_Codigo).text.toString()
        //codigo 2
        product.codigoAlt = rootView.findViewById<EditText>(R.id.txt_Codigo2).text.toString()
        //modelo
        product.modelo = rootView.findViewById<EditText>(R.id.txt_Modelo).text.toString()
        //Desc
        product.desc = rootView.findViewById<EditText>(R.id.txt_Desc).toStringWithSpanOrHTML()
        //imagen
        if (imageChanged) product.imagen = imgProduct.imageToBase64()
        //departamento
        product.id_Departamento = CodeShare.UserClass.listOfCategories[
                rootView.findViewById<Spinner>(R.id.lst_Departamento).selectedItemPosition
        ].id_Departamento
        //Costo
        product.costo = rootView.findViewById<EditText>(R.id.Txt_Costo).text.toDoubleIKP()
        //Venta
        product.venta = rootView.findViewById<EditText>(R.id.Txt_Venta).text.toDoubleIKP()
        //Usa Control de Existencia
        product.usaCtrlExistencia =
            if (rootView.findViewById<Switch>(R.id.sw_IsUsingCtrlExistencia).isChecked) 1 else 0
        //Servicio
        product.esServicio = if (rootView.findViewById<Switch>(R.id.Sw_IsService).isChecked) 1 else 0
        //Observaciones
        product.obs = rootView.findViewById<EditText>(R.id.txt_Obs).text.toString()
        //id_group Dueño
        product.id_Group = CodeShare.UserClass.user.userData?.id_Group!!
        //id_ImagenLibrary
        product.id_ImagenLibrary = 0
        //id_Prov
        product.id_Prov = 0
        //id_Unidad
        product.id_Unidad = 0
        //hightlighted
        product.destacar=if(rootView.findViewById<Switch>(R.id.sw_IsHighlighted).isChecked) 1 else 0
    }

    /**
     * Builds the toolbar row once per view: calls MainActivity.OnAttach with this fragment,
     * inflates tool_save_product aligned to the end, adds it to the toolbar and wires its save and
     * more buttons. Any exception, including a null context, is swallowed by the empty catch.
     */
    private fun jobsAddToolbar() {
        if (!isToolDone) {
            isToolDone = true
            try {
                (context?:throw NullPointerException()).let {
                    val mainActivity: MainActivity = it as MainActivity
                    mainActivity.OnAttach(this)
                    val layoutInflater = mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    rowView = (layoutInflater.inflate(R.layout.tool_save_product, null))
                    val layoutParams = Toolbar.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams.gravity = Gravity.END
                    rowView.layoutParams = layoutParams
                    val mToolbar: androidx.appcompat.widget.Toolbar = mainActivity.toolbar
                    // Inserted before the toolbar's last child; with 3 children it goes to index
                    // 2, ahead of the existing last one.
                    mToolbar.addView(rowView, mainActivity.toolbar.childCount - 1)

                    rowView.findViewById<ImageView>(R.id.Btn_Save).setOnClickListener {
                        //Validaciones
                        val txt_Name = rootView.findViewById<EditText>(R.id.txt_Name)
                        // Checks stop at the first failing field: name and code need at least 4
                        // characters, and cost and sale price must pass
                        // isValidMinAmountTextbox(0.0).
                        if (!txt_Name.isValidMinCharsTextbox(4))
                            return@setOnClickListener

                        val txt_Codigo = rootView.findViewById<EditText>(R.id.txt_Codigo)
                        if (!txt_Codigo.isValidMinCharsTextbox(4))
                            return@setOnClickListener

                        val txt_Costo = rootView.findViewById<EditText>(R.id.Txt_Costo)
                        if (!txt_Costo.isValidMinAmountTextbox(0.0))
                            return@setOnClickListener

                        val txt_Venta = rootView.findViewById<EditText>(R.id.Txt_Venta)
                        if (!txt_Venta.isValidMinAmountTextbox(0.0))
                            return@setOnClickListener

                        // Demo users are checked after validation, so they see field errors before
                        // the locked-feature dialog.
                        if (isDemoUser(mainActivity)) {
                            mainActivity.showAlertDialog1ButtonCustom(
                                Extensions.getString(R.string.Aceptar),
                                Extensions.getString(R.string.SystemInformation),
                                Extensions.getString(R.string.FunctionNotAvailableForDemoUser),
                                R.drawable.lock_feature128px,
                                false,
                                Extensions.getString(R.string.NoteToCreateOwnAccount)
                            ) { }
                        } else {
                            // SaveProduct's return value is ignored; the outcome is reported
                            // through dialogs, a toast and navigation.
                            SaveProduct()
                        }
                    }
                    val btn_More: ImageView = rowView.findViewById(R.id.btn_More)
                    btn_More.setOnClickListener {
                        // A fresh AppCompat popup per click: GenerateCode writes a random number
                        // code, asking first when the code field already has text, and Scancode
                        // starts a ZXing scan whose result arrives in onActivityResult.
                        var popup = androidx.appcompat.widget.PopupMenu(requireContext(), btn_More)
                        //Inflating the Popup using xml file
                        popup.setOnMenuItemClickListener { item ->
                            when (item?.itemId) {
                                R.id.GenerateCode -> {
                                    val text_Code = rootView.findViewById<EditText>(R.id.txt_Codigo)
                                    if(text_Code.text.toString().isNotEmpty()){
                                        this.context?.showAlertDialog2Buttons(
                                            Extensions.getString(R.string.Yes),
                                            Extensions.getString(R.string.Cancel),
                                            Extensions.getString(R.string.Title_Overwrite),
                                            Extensions.getString(R.string.Generic_OverwriteMessage),
                                            false){
                                            if(it)text_Code.setText("".getRandowNumberCode())}
                                    }else{
                                        text_Code.setText("".getRandowNumberCode())
                                    }
                                    true
                                }
                                R.id.Scancode -> {
                                    qrScanIntegrator?.initiateScan()
                                    true
                                } else -> {
                                    false
                                }
                            }
                        }
                        popup.inflate(R.menu.item_new_edit_product_more)
                        //Forces to show icons on popup menu
                        try {
                            // Same reflection as the image popup, here looking the method up with
                            // the primitive boolean type.
                            val fMethod: Method = popup.menu.javaClass.getDeclaredMethod(
                                "setOptionalIconsVisible", Boolean::class.javaPrimitiveType)
                            fMethod.isAccessible = true
                            fMethod.invoke(popup.menu, true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        popup.show()
                    }
                }
            } catch (ex: Exception) {

            }
        }
    }

    /**
     * Checks canSaveView on ProductsAndServices, fills product from the form, serializes it with
     * Gson (Date fields through DateSerializer), shows the loading dialog and calls
     * CodeShare.saveProduct. The outcome arrives in the callback; the method itself returns 0 on
     * both of its paths, before that.
     */
    fun SaveProduct(): Int {

        //Check if user has access
        val userLogged = CodeShare.UserClass.user
        if (!userLogged.userData!!.privileges.canDo(
                Privileges.CategoryOptionsProducts.ProductsAndServices).canSaveView
        ) {
            (context as MainActivity).showAlertDialog1ButtonCustom(
                Extensions.getString(R.string.Aceptar),
                Extensions.getString(R.string.SystemInformation),
                Extensions.getString(R.string.UserDoesNotHavePermission),
                R.drawable.security_laptop_lock,
                true,
                ""
            ) { }
            return 0
        }

        try {
                fillProductObject()

                //GSON
                val gson = GsonBuilder()
                    .registerTypeAdapter(Date::class.java, DateSerializer())
                    .create()
                //SERIALIZE SELECTED OBJECT
                val productData =gson.toJson(product, ProductItem::class.java)

                // SHOW LOADING DIALOG
                setProgressDialog(" (Productos)")

                // cat is the same object as product, not a copy; its id_Prod is passed alongside
                // the JSON.
                val cat=product

                //Send prodData To the cloud
                CodeShare()
                    .saveProduct(
                        cat.id_Prod, productData, requireContext()
                    ) { result ->

                    //REMOVE LOADING DIALOG
                    dialogLoading.dismiss()

                    // result.first is the success flag and result.second a product list whose
                    // first element is the product as returned; on failure that element's nombre
                    // becomes the error text of the dialog.
                    if ((result.first))
                    {
                        //Get RepoObjectItem
                        val oldItems=CodeShare.UserClass.products_Model.listOfProducts.value!!.filter { it.id_Prod==result.second!!.get(0).id_Prod  }.toMutableList()

                        // Replaces the cached product with the same id or appends a new one, then
                        // mirrors this with update or insert in the local repository. The as? cast
                        // yields null when listOfProducts.value is not a MutableList, and then
                        // only the repository changes.
                        if(oldItems.count()>0){
                            (CodeShare.UserClass.products_Model.listOfProducts.value as? MutableList<ProductItem>)?.remove(oldItems[0])
                            (CodeShare.UserClass.products_Model.listOfProducts.value as? MutableList<ProductItem>)?.add(result.second!!.get(0))
                            MyDatabase.MyDB.prodRepo.update(result.second!!.get(0))
                        }else{
                            (CodeShare.UserClass.products_Model.listOfProducts.value as? MutableList<ProductItem>)?.add(result.second!!.get(0))
                            MyDatabase.MyDB.prodRepo.insert(result.second!!.get(0))
                        }
                        // Records the saved product's id together with the current time in
                        // last_ProdUpdated.
                        CodeShare.UserClass.last_ProdUpdated = ProductLastUpdateInfo(result.second!!.get(0).id_Prod,Date())

                        (context as MainActivity).apply {

                            // Hides the keyboard, navigates to the products screen, and hides
                            // system UI after a delay.
                            hideSoftKeyboard()
                            navigateTo(R.id.nav_Products, 1000)
                            delayedHide(1300)
                        }

                        Extensions.getString(R.string.ItemSavedOk).toast(requireContext(),true)
                    }
                    else {

                        //SEND ERROR
                        Dialogalert
                            .newInstance(
                                0,
                                result.second!!.get(0).nombre.toString(),
                                "",
                                "",
                                "CheckInternet"
                            )
                            .show(
                                parentFragmentManager,
                                "ErrorInternet"
                            )
                    }
                }
            } catch (ex: Exception) {
            }

        return 0
    }

    //region Loading Dialog
    private fun setProgressDialog(msg: String) {

        // Creating the dialog builder
        val builder = AlertDialog.Builder(requireContext())

        // Inflating the loading.xml layout
        val inflater = layoutInflater
        // Builds a non-cancelable loading dialog from R.layout.loading. Every $ in the layout's
        // Txt_Msg text becomes msg, so " (Descuento)" turns "Saving$" into "Saving (Descuento)".
        // The window size is set to wrap content after show.
        val dialogView = inflater.inflate(R.layout.loading, null)

        //seting layout loading.xml file
        builder.setView(dialogView)

        // Cancelable False
        // Disables the cancel button for loading
        builder.setCancelable(false)

        // Replaces dialogLoading, so only the newest loading dialog can be dismissed through this
        // field.
        dialogLoading = builder.create()
        val txt_Msg = dialogView.findViewById<TextView>(R.id.Txt_Msg)
        if (txt_Msg != null) {
            txt_Msg.text = txt_Msg.text.toString().replace("$", msg)
        }
        dialogLoading.show()
        // window wraps its content
        if (dialogLoading.window != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialogLoading.window!!.attributes)
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogLoading.window!!.attributes = layoutParams
        }
    }
    //endregion


    //region Categories CLASS
    /**
     * @category: CATEGORIAS
     * (VIEW)
     */
    private fun showCategoriesEditDialog() {
        // Category editor: a horizontal list of existing categories, a name field, and new, save
        // and back buttons. Tapping a category loads its name and id for renaming; New clears
        // both, so saving creates a category with id 0.
        val mBuilder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val mView: View = inflater.inflate(R.layout.dialog_new_create_categories, null)
        mBuilder.setView(mView)

        // Cancelable False (Disables the cancel Button)
        mBuilder.setCancelable(false)

        CategoriesEdit = mBuilder.create()
        // 0 marks a new category; otherwise it holds the id of the category picked in the list,
        // used by the duplicate check and the save.
        var sendedIdCategory: Int = 0

        //CONTROLS
        val inner = mView.findViewById<ConstraintLayout>(R.id.InnerView)
        val txt_Dep = mView.findViewById<EditText>(R.id.txt_Category)
        val lst_Departamento = mView.findViewById<RecyclerView>(R.id.Lst_Categories)

        // Screen size from getScreen, used below to set the dialog's starting width.
        var screenSizes: Pair<Float, Float>? = null
        activity?.let {
            screenSizes = getScreen(it as Activity)
        }

        //ancho de la ventana al mostrarse
        var dialogWidth = 0
        // When shown, records the window width for the New button and sets the height to the
        // bottom of the category list plus 30 converted with toPxInt.
        CategoriesEdit.setOnShowListener {
                if (CategoriesEdit.window != null) {
                    dialogWidth = CategoriesEdit.window!!.attributes.width
                    //obtenemos los parametros para cambair el layout de la ventana
                    val layoutParams = WindowManager.LayoutParams()
                    layoutParams.copyFrom(CategoriesEdit.window!!.attributes)
                    //sacamos el tamaño de la ventana
                    val visibleRect = Rect()
                    lst_Departamento.getGlobalVisibleRect(visibleRect)
                    //cambiamos el tamaño
                    layoutParams.height = visibleRect.bottom + 30.toPxInt(requireActivity())
                    //cambiamos el layout
                    CategoriesEdit.window!!.attributes = layoutParams
                }
            }

        // Adding button to the dialog
        mView.findViewById<ImageView>(R.id.btn_New).setOnClickListener {
            val dialogWindow = CategoriesEdit.window
            if (dialogWindow != null) {
                //obtenemos los parametros para cambair el layout de la ventana
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.copyFrom(CategoriesEdit.window!!.attributes)
                //sacamos el tamaño de la ventana
                val visibleRect = Rect()
                // Height becomes the bottom of the name field plus 60 converted with toPxInt, and
                // the width becomes the recorded dialogWidth minus 10.
                txt_Dep.getGlobalVisibleRect(visibleRect)
                //cambiamos el tamaño
                layoutParams.height = visibleRect.bottom + 60.toPxInt(requireActivity())
                //cambiamos el layout
                CategoriesEdit.window!!.attributes = layoutParams
                //cambiamos el tamaño del dialogo
                dialogWindow.setLayout(
                    dialogWidth - 10, layoutParams.height)
            }

            // Back to creation mode: no id and an empty name.
            sendedIdCategory = 0
            txt_Dep.setText("")
        }

        //Save button
        mView.findViewById<ImageView>(R.id.btn_save).setOnClickListener {

            //Check if user has access
            val userLogged = CodeShare.UserClass.user
            // Saving needs canSaveView on the Category privilege, and the name needs at least 2
            // characters.
            if (userLogged.userData!!.privileges.canDo(
                    Privileges.CategoryOptionsProducts.Category
                ).canSaveView
            ) {

                if (txt_Dep.isValidMinCharsTextbox(2)) {

                    //Search if Category Exits
                    val _cats =
                        CodeShare.UserClass.listOfCategories.filter {
                            // Case-insensitive match on the typed name; only the first match's id
                            // is used, and 0 when none matches.
                            it.departamento.equals(
                                txt_Dep.text.toString(),
                                true
                            )
                        }
                    // Example: "Bebidas" exists with id 7. Typing "bebidas" in creation mode (id
                    // 0) finds 7, which is neither 0 nor 0's match, so the exists error shows;
                    // after picking that category (id 7) the same name is allowed as a rename.
                    val _searchNewCat = if (_cats.count() > 0) _cats[0].id_Departamento else 0

                    //Check if exist
                    if (_searchNewCat > 0 && _searchNewCat != sendedIdCategory) {
                        //Message Department already Exits
                        txt_Dep.showError(Extensions.getString(R.string.CategoryExists).replace("@",txt_Dep.text.toString()))
                    } else {
                        //Create a category obj
                        val cat = Categories(sendedIdCategory, txt_Dep.text.toString())

                        //Convert category to a json string
                        val gson = GsonBuilder()
                            .registerTypeAdapter(Date::class.java, DateSerializer())
                            .create()

                        // The Categories object built from sendedIdCategory and the typed name is
                        // sent as JSON; CategoryResultCallback receives the id inside an IntRef
                        // together with this fragment.
                        val categoryObj = gson.toJson(cat, Categories::class.java)

                        //Save: the saved category goes into listOfCategories and the spinner
                        CodeShare().saveCategories(categoryObj, requireContext(),
                            CategoryResultCallback(Ref.IntRef().apply { element = sendedIdCategory }, this))
                    }
                }
            }else{
                (this.context as MainActivity).showAlertDialog1ButtonCustom(
                    Extensions.getString(R.string.Aceptar),
                    Extensions.getString(R.string.SystemInformation),
                    Extensions.getString(R.string.UserDoesNotHavePermission),
                    R.drawable.security_laptop_lock, true, ""
                ) { }
            }
        }

        // show dialog on screen
        CategoriesEdit.show()
        if (CategoriesEdit.window != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(CategoriesEdit.window!!.attributes)
            // Starting width is five sixths of the first screen size converted with toPxInt; 1200
            // gives 1200 - 200 = 1000. The !! throws when screenSizes or its first value is null.
            val dialogBeginWidth = screenSizes?.first?.toPxInt(requireActivity())!!
            layoutParams.width = dialogBeginWidth - dialogBeginWidth / 6
            CategoriesEdit.window!!.attributes = layoutParams
        }

        //Add items recycler view to recycler View
        val categories = ModelCategories()
        // Adapter lists listOfCategories; the click lambda ignores null items.
        categories.mAdapter.RecyclerAdapter(
            CodeShare.UserClass.listOfCategories,
            requireContext()
        ) { cat ->
            if (cat!=null) {

                //Send Category selected
                txt_Dep.setText(cat.departamento.toString())

                //sendcategory
                sendedIdCategory = cat.id_Departamento

            }
        }
        lst_Departamento.setHasFixedSize(false)
        // One span with horizontal orientation lays the categories in a single scrolling row.
        val layoutManager = GridLayoutManager(context, 1)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        lst_Departamento.layoutManager = layoutManager
        lst_Departamento.adapter = categories.mAdapter

        //Back new category dialog
        mView.findViewById<ImageView>(R.id.btn_ViewBarcode).setOnClickListener {
            // Back only dismisses the dialog; a typed but unsaved name is dropped.
            CategoriesEdit.dismiss()
        }
    }
    //endregion

    //region Discount CLASS
    /**
     * @category: DESCUENTOS
     * (VIEW)
     */
    private fun showDiscountsEditDialog() {
        // Discount editor on the shared product: shows its discount as a whole number and its end
        // date, opens a date picker, and on save builds a Discounts record that is sent through
        // saveDiscount.
        val mBuilder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val mView: View = inflater.inflate(R.layout.dialog_new_edit_discount, null)
        mBuilder.setView(mView)

        // Cancelable False (Disables the cancel Button)
        mBuilder.setCancelable(false)
        DiscountsEdit = mBuilder.create()

        //%descuento
        val txt_discount = mView.findViewById<EditText>(R.id.txt_Discount)
        txt_discount.setSelectAllOnFocus(true)
        // toInt truncates toward zero, so 12.9 shows as "12"; saving then stores whatever the
        // field holds.
        txt_discount.setText(product.descuento.toInt().toString())
        //date_change
        var open_calendar = mView.findViewById<TextView>(R.id.txt_Fecha)
        // When fechaFin is null the text is set to null, which a TextView shows as empty.
        open_calendar.text = product.fechaFin?.toDateStringIKP()

        //Save button
        mView.findViewById<ImageView>(R.id.btn_save).setOnClickListener {

            //Check if user has access
            val userLogged = CodeShare.UserClass.user
            if (userLogged.userData!!.privileges.canDo(
                    Privileges.CategoryOptionsProducts.Discount
                ).canSaveView
            ) {

                // Without an end date the date picker is opened first.
                if (product.fechaFin == null) open_calendar.performClick()
                else if (txt_discount.isValidMinCharsTextbox(1)) {

                    // product.descuento changes before the request is sent, so it stays changed in
                    // memory even when the save fails.
                    product.descuento = txt_discount.text.toDoubleIKP()

                    // Start date is getDaysAgo(2) applied to the current time; end date is
                    // product.fechaFin, non-null here because the null case opened the picker
                    // instead.
                    val discsount = Discounts(
                        product.id_Prod,
                        product.descuento,
                        Calendar.getInstance().time.getDaysAgo(2),
                        product.fechaFin!!,
                        "",
                        CodeShare.UserClass.user.userData?.id_Group!!
                    )

                    // The loading dialog appears before serialization, so the catch below can
                    // dismiss it on failure.
                    setProgressDialog(" (Descuento)")
                    try {
                        //Convert discount to a json string
                        val gson = GsonBuilder()
                            .registerTypeAdapter(Date::class.java, DateSerializer())
                            .create()

                        val categoryObj = gson.toJson(discsount, Discounts::class.java)

                        // The callback closes both dialogs; on success the product is stored
                        // in Room and saved with its discount.
                        CodeShare().saveDiscount(categoryObj, requireContext(), DiscountResultCallback(this))
                    } catch (ex: java.lang.Exception) {

                        dialogLoading.dismiss()

                        //SEND ERROR
                        Dialogalert
                            .newInstance(
                                0,
                                "Error while saving discount=${ex.message}",
                                "",
                                "", "SaveDiscount"
                            )
                            .show(
                                parentFragmentManager,
                                "ErrorSaveDiscount"
                            )
                    }
                }
            } else {
                (this.context as MainActivity).showAlertDialog1ButtonCustom(
                    Extensions.getString(R.string.Aceptar),
                    Extensions.getString(R.string.SystemInformation),
                    Extensions.getString(R.string.UserDoesNotHavePermission),
                    R.drawable.security_laptop_lock, true, ""
                ) { }
            }
        }

        //Open calendar
        open_calendar.setOnClickListener {
            // Each click creates a new picker; onDateSelected writes the picked date into product
            // and into this dialog's date text.
            val datePicker =
                DatePickerFragment { day, month, year ->
                    onDateSelected( day, month, year,mView)
                }
            datePicker.show((this.context as MainActivity).supportFragmentManager, "datePicker")
        }

        //Back to details product
        mView.findViewById<ImageView>(R.id.btn_Back).setOnClickListener {
            // Back closes the dialog, but a date picked meanwhile already sits in
            // product.fechaFin.
            DiscountsEdit.dismiss()
        }

        // show dialog
        DiscountsEdit.show()
    }

    /**
     * Sets product.fechaFin to the picked day at 23:59 through newDateWithHourAtEndOfDay, with the
     * month shifted up by one (a month of 0 is passed as 1); v is the discount dialog's view that
     * holds txt_Fecha.
     */
    internal fun onDateSelected(day: Int, month: Int, year: Int,v:View) {
        //Convert Date and Show
        val func = CodeShare()

        product.fechaFin = func.newDateWithHourAtEndOfDay(day, month + 1, year, 23, 59)

        //final_date
        val txt_final_date = v.findViewById<TextView>(R.id.txt_Fecha)
        txt_final_date.text = product.fechaFin?.toDateStringIKP()
    }

    fun getCategoryType(): Int {

        return categoryType
    }

    /**
     * Called by the category spinner listener with the selected position.
     */
    fun setCategoryType(categoryType: Int) {
        this.categoryType = categoryType
    }
    //endregion


    private fun editDeliveryData(){
        // Delivery editor: pre-fills from the product's metadata when it differs from the store's,
        // otherwise from the store's. On save it validates every field, checks canSaveView on
        // DeliveryRangeTime, then writes the new values into the product's metadata object.
        val mBuilder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val mView: View = inflater.inflate(R.layout.dialog_edit_eshop_prod_delivery, null)
        mBuilder.setView(mView)

        // Cancelable True
        mBuilder.setCancelable(true)
        val dialogDelivery = mBuilder.create()

        //VIEWS
        //From
        val txtFrom = mView.findViewById<EditText>(R.id.Txt_From)

        //To
        val txtTo = mView.findViewById<EditText>(R.id.Txt_To)

        //Shipping cost
        val txtShippingCost = mView.findViewById<EditText>(R.id.Txt_ShippingCost)
        txtShippingCost.changeDecimalOnChangeText()

        //CHECK DELIVERY DATA
        val myDeliveryDataOriginal: MetadataAliasStoreObj =
            CodeShare.UserClass.myAliasStore.getMetadataObj
        // Compared with equals; a product without its own values shows the store defaults.
        val myDeliveryDataProduct: MetadataAliasStoreObj = product.getMetadataObj
        if (myDeliveryDataProduct != myDeliveryDataOriginal) {
            txtFrom.setText("${myDeliveryDataProduct.deliveryTimeFromDay}")
            txtTo.setText("${myDeliveryDataProduct.deliveryTimeToDay}")
            txtShippingCost.setText(myDeliveryDataProduct.deliveryFee.toStringIKP())
        } else {
            txtFrom.setText("${myDeliveryDataOriginal.deliveryTimeFromDay}")
            txtTo.setText("${myDeliveryDataOriginal.deliveryTimeToDay}")
            txtShippingCost.setText(myDeliveryDataOriginal.deliveryFee.toStringIKP())
        }

        //SAVE delivery Data
        mView.findViewById<Button>(R.id.Btn_Save).setOnClickListener {
            // All checks run without an early exit, so every invalid field is flagged at once, and
            // the permission dialog can appear together with field errors.
            var isvalidate = true
            if (!txtFrom.isValidMinLowerThanAmountTextbox(1.0)) {
                isvalidate = false
            }
            if (!txtTo.isValidMinLowerThanAmountTextbox(1.0)) {
                isvalidate = false
            }
            if (!txtShippingCost.isValidMinCharsTextbox(1)) {
                isvalidate = false
            }
            val userLogged = CodeShare.UserClass.user
            if (!userLogged.userData!!.privileges.canDo(
                    Privileges.CategoryOptionsProducts.DeliveryRangeTime
                ).canSaveView
            ) {
                (this.context as MainActivity).showAlertDialog1ButtonCustom(
                    Extensions.getString(R.string.Aceptar),
                    Extensions.getString(R.string.SystemInformation),
                    Extensions.getString(R.string.UserDoesNotHavePermission),
                    R.drawable.security_laptop_lock, true, ""
                ) { }
                isvalidate = false
            }
            if (isvalidate) {
                // Dismissed before the isValid check, so an invalid combination is reported by an
                // alert rather than by keeping the dialog open.
                dialogDelivery.dismiss()

                //TEXTVIEWS
                val txt_DeliveryTime =
                    requireView().findViewById<TextView>(R.id.txt_DeliveryTime)
                val txt_DeliveryFee =
                    requireView().findViewById<TextView>(R.id.Txt_DeliveryFee)

                // Parsed with 1 and 3 passed to toIntIKP for the from and to days, then stored
                // straight into myDeliveryDataProduct.
                myDeliveryDataProduct.deliveryTimeFromDay =
                    txtFrom.text.toIntIKP(1)
                myDeliveryDataProduct.deliveryTimeToDay =
                    txtTo.text.toIntIKP(3)
                myDeliveryDataProduct.deliveryFee = txtShippingCost.text.toDoubleIKP()

                // isValid is defined on MetadataAliasStoreObj; the alert below covers an end day
                // lower than the start day.
                val isDataValid: Boolean = myDeliveryDataProduct.isValid
                if (isDataValid) {
                    // product.metadata is rewritten as JSON only when the values differ from the
                    // store's, e.g. days 2 to 5 against a store range of 1 to 3; values equal to
                    // the store's leave product.metadata as it was.
                    if (myDeliveryDataProduct != myDeliveryDataOriginal) {
                        val gsonEshop = GsonBuilder()
                            .registerTypeAdapter(Date::class.java, DateSerializer())
                            .create()
                        // Only the in-memory product changes; the new metadata reaches the server
                        // when the toolbar save runs SaveProduct.
                        product.metadata = gsonEshop.toJson(
                            myDeliveryDataProduct,
                            MetadataAliasStoreObj::class.java
                        )
                        txt_DeliveryTime.setText(
                            "${myDeliveryDataProduct.deliveryTimeFromDay}-" +
                                    "${myDeliveryDataProduct.deliveryTimeToDay}"
                        )
                        txt_DeliveryFee.text = myDeliveryDataProduct.deliveryFee.formatWithSomeCurrentCurrency(
                            CodeShare.UserClass.user.userData!!.locale, true
                        )
                    }
                } else {//Not validate info
                    // Invalid values are replaced by the store's values and the labels are redrawn
                    // from them; product.metadata is not written in this branch.
                    myDeliveryDataProduct.deliveryTimeFromDay =
                        myDeliveryDataOriginal.deliveryTimeFromDay
                    myDeliveryDataProduct.deliveryTimeToDay =
                        myDeliveryDataOriginal.deliveryTimeToDay
                    myDeliveryDataProduct.deliveryFee = myDeliveryDataOriginal.deliveryFee
                    txt_DeliveryTime.setText(
                        "${
                            myDeliveryDataProduct.deliveryTimeFromDay
                        }-${
                            myDeliveryDataProduct.deliveryTimeToDay
                        }"
                    )
                    txt_DeliveryFee.text = myDeliveryDataProduct.deliveryFee.formatWithSomeCurrentCurrency(
                        CodeShare.UserClass.user.userData!!.locale, true
                    )
                    requireContext().showAlertDialog1Buttons(
                        Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        Extensions.getString(R.string.EndDayCantBeLowerThanStartDay),
                        R.drawable.warning, true) { }
                }
            }
        }

        //show dialog
        dialogDelivery.show()
    }
}
