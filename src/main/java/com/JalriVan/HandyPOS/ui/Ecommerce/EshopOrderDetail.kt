/*
 * Shows one online-shop order and lets staff act on it: view the client, shipment and payment,
 * move the shipment from pending to sent to delivered, approve or decline a declared payment, and
 * void the invoice. onCreateView gets the order in one of two ways: by id from the shared list
 * CodeShare.UserClass.query_E_Shop.invoices, or by a server search on the invoice number whose
 * result is cached in the view model. fillOrderData then draws the order, and jobInAttach adds an
 * options button to the toolbar. Server actions open dialogLoading, dismiss it in their callback,
 * change order in place and call updateOrderDataInList to store and redraw it.
 */
package com.JalriVan.HandyPOS.ui.Ecommerce

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.ClientsEcommerce
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.DataDeclaredPayment
import com.JalriVan.HandyPOS.DateDeserializerPayPal
import com.JalriVan.HandyPOS.DateSerializer
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.EshopInvoiceItem
import com.JalriVan.HandyPOS.EshopInvoiceItemWithClient
import com.JalriVan.HandyPOS.EshopInvoiceItemWithClientSetStatus
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.PayPalPaymentDetail
import com.JalriVan.HandyPOS.PaymentLook
import com.JalriVan.HandyPOS.Privileges
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ShippingTrack
import com.JalriVan.HandyPOS.ShippingTrackData
import com.JalriVan.HandyPOS.StripePaymentDataIntent
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.gson.GsonBuilder

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * order and client are lateinit. Both lookup paths in onCreateView fill them through fillOrderData
 * before the labels, menu entries and dialogs that read them are wired up. Every handler below
 * runs on the main thread from a click or a request callback.
 */
class EshopOrderDetail : Fragment() {

    /**
     * Holds a factory and a decline handler that takes every dependency as a parameter, so it can
     * be called without going through a fragment instance.
     */
    companion object {
        fun newInstance() = EshopOrderDetail()

        /**
         * The decline button of the declared-payment dialog: an observation is required, demo users
         * get the locked-feature notice, else DeclinePaymentConfirm runs on the confirmation.
         */
        fun onSaveTrackingClick(txtObs: EditText, lblErr: TextView, ctx: MainActivity, detail: EshopOrderDetail, dialog: AlertDialog, dPay: DataDeclaredPayment, view: View) {
            // An empty observation only writes the error into lblErr. The dialog stays open, so
            // the user can type a reason and press again.
            if (txtObs.text.isEmpty()) {
                lblErr.text = Extensions.getString(R.string.InOrderToMarkPaymentAsDeniedMustWriteObs)
            } else if (Extensions.isDemoUser(ctx)) {
                Extensions.showAlertDialog1ButtonCustom(ctx, Extensions.getString(R.string.Aceptar), Extensions.getString(R.string.SystemInformation),
                    Extensions.getString(R.string.FunctionNotAvailableForDemoUser), R.drawable.lock_feature128px, false, Extensions.getString(R.string.NoteToCreateOwnAccount)) {}
            } else {
                // The answer of this confirmation goes to a DeclinePaymentConfirm built from the
                // same label, dialog, fragment, payment and text field, rather than to an inline
                // lambda as in showPayment.
                Extensions.showAlertDialog2Buttons(ctx, Extensions.getString(R.string.Deny), Extensions.getString(R.string.Cancel), Extensions.getString(R.string.PleaseConfirm),
                    Extensions.getString(R.string.ConfirmDeniedDeclaredPayment), false, R.drawable.icon_question128, DeclinePaymentConfirm(lblErr, dialog, detail, dPay, txtObs))
            }
        }
    }

    /**
     * Obtained through ViewModelProvider(this), so it outlives configuration changes. Its query
     * field doubles as the cache that stops the invoice-number search from running again after
     * recreation, and mAdapter is the product grid adapter reused by every redraw.
     */
    private lateinit var viewModel: EshopOrderDetailViewModel
    /**
     * Inflated layout. fillOrderData and the search callback look views up in it, so it must exist
     * before either of them runs.
     */
    lateinit var root : View
    /**
     * Client shown in the header and in the client dialog, and the source of email and name in
     * shipment requests. Only fillOrderData assigns it.
     */
    lateinit var client : ClientsEcommerce
    /**
     * The single loading dialog. Each setProgressDialog call replaces it, and each request
     * callback dismisses whatever instance the field holds when the answer arrives, which is the
     * most recently created one.
     */
    lateinit var dialogLoading : AlertDialog
    private lateinit var listOfProductsInInvoice : RecyclerView
    /**
     * The order on screen. Actions change its fields in place before or after their requests, and
     * updateOrderDataInList finds its slot in the shared list by equality with this object.
     */
    lateinit var order : EshopInvoiceItem

    /**
     * Orientation captured in onCreateView. onConfigurationChanged compares the new orientation
     * with it to decide whether to rebuild the grid.
     */
    var mCurrentOrientation : Int = 0

    /**
     * The options button that jobInAttach inflates and adds to the activity toolbar, and that
     * onDestroyView removes. It lives in the toolbar, not in root.
     */
    private lateinit var rowView: View
    /**
     * Guard against adding the toolbar button twice within one view. Each lookup path sets it to
     * false right before calling jobInAttach, so every new view adds a fresh button after
     * onDestroyView removed the old one.
     */
    private var isToolDone = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        root = inflater.inflate(R.layout.eshop_order_detail_fragment, container, false)
        viewModel = ViewModelProvider(this).get(EshopOrderDetailViewModel::class.java)
        // Keeps this fragment instance across activity recreation, so fields such as order survive
        // a rotation together with the view model.
        retainInstance = true

        mCurrentOrientation = resources.configuration.orientation

        // A missing Id_FactEshop argument reads as 0 and sends control to the invoice-number
        // branch. A positive id means the order is expected to be in the shared list already.
        val id_FactEshop= arguments?.getLong("Id_FactEshop", 0)!!

        if (id_FactEshop > 0) {
            try {
                // first throws when no invoice has that id. The empty catch then leaves the screen
                // as inflated, with no data and no toolbar button.
                order = CodeShare.UserClass.query_E_Shop.invoices.first { y -> y.id_FactEshop == id_FactEshop}
                fillOrderData(order.client)
                isToolDone = false
                jobInAttach() //set tool
            } catch (e: Exception) {
            }

        } else {
            // NumFact defaults to an empty string. An empty or null number leaves the screen as
            // inflated and starts no search.
            val pNum = arguments?.getString("NumFact", "")

            if (!pNum.isNullOrEmpty()) {
                try {
                    // query is null only on the first creation. After a configuration change the
                    // view model still holds the earlier search result, and the else branch
                    // redraws from it without a new request.
                    if (viewModel.query == null) {
                        // Blanks the layout's sample texts while the search runs.
                        root.findViewById<TextView>(R.id.Txt_InvoiceNumber).text = ""
                        root.findViewById<TextView>(R.id.txt_Fecha).text = ""
                        root.findViewById<TextView>(R.id.Txt_ShippingCost).text = ""
                        root.findViewById<TextView>(R.id.txt_Status).text = ""

                        // Must come before the request, because the callback dismisses
                        // dialogLoading, which is only assigned here.
                        setProgressDialog(" (" + Extensions.getString(R.string.OnlineOrders) + ")")

                        val now = Calendar.getInstance().time

                        // Filter that asks for one invoice by number. Its arguments are: the
                        // signed-in user's group, -999 as given, now as both dates, two empty
                        // lists, an empty string, false and, last, the invoice number.
                        val filters = EshopInvoiceItemWithClient(
                            CodeShare.UserClass.user.userData?.id_Group!!,
                            -999,
                            now,
                            now,
                            arrayListOf(),
                            arrayListOf(),
                            "",
                            false,
                            pNum
                        )

                        // query becomes non-null here, before the answer arrives. The success
                        // branch of the callback overwrites it with the server result.
                        viewModel.query = filters
                        CodeShare().getEshopInvoices(filters, requireContext()) {
                            dialogLoading.dismiss()
                            // A failed request and a successful one with no invoices are handled
                            // alike. In both cases it.second must be present, because its errMsg
                            // is read.
                            if (!it.first || it.second!!.invoices.size < 1) {
                                val msg = it.second!!.errMsg
                                // This exact server text means an empty table. It is not shown as
                                // an error; the product list gets the empty-search placeholder
                                // instead of an alert.
                                if (msg != "Eshop Invoices table count is zero") {
                                    Dialogalert.newInstance(0, msg, "", "", "doSearchOnlineOrder").show(parentFragmentManager, "ErrDoSearchOnlineOrder")
                                } else {
                                    listOfProductsInInvoice = root.findViewById(R.id.Lst_ProductsInSale)
                                    listOfProductsInInvoice.setHasFixedSize(true)

                                    // use a linear layout manager
                                    listOfProductsInInvoice.layoutManager = GridLayoutManager(context, 1)

                                    listOfProductsInInvoice.adapter = EmptyRecyclerViewAdapter(
                                        Extensions.getString(R.string.EmptyListAfterSearch),
                                        R.drawable.emptysearch300px)
                                }
                            } else {
                                // On success the server result replaces the filter in query. The
                                // first invoice becomes the order and the first client its buyer.
                                viewModel.query = it.second
                                order = viewModel.query!!.invoices[0]
                                fillOrderData(viewModel.query!!.clients[0])
                                isToolDone = false
                                jobInAttach() //set tool
                            }
                        }

                    } else {
                        // Redraws from the cached result after recreation. Index 0 relies on the
                        // earlier search having returned at least one invoice and one client.
                        order = viewModel.query!!.invoices[0]
                        fillOrderData(viewModel.query!!.clients[0])
                        isToolDone = false
                        jobInAttach() //set tool
                    }

                } catch (e: Exception) {

                }



            }
        }
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Reports this fragment through FirebaseFunc on every resume, including when the user
        // comes back from another screen.
        FirebaseFunc.setFragmentEventView(this)
    }

    /**
     * Draws order into root with c as its client and wires the client and status labels to their
     * dialogs. Callers set order before calling. Every call also rebuilds the product grid and
     * reattaches the adapter, which is how updateOrderDataInList refreshes the screen.
     */
    fun fillOrderData(c : ClientsEcommerce) {

        if (order != null) {
            client = c

            // Shows the piece that splitIKP returns for the invoice number with separator T and
            // index 1, left-padded with zeros to eight characters. For example, 42 becomes
            // 00000042; a longer piece is shown unchanged.
            root.findViewById<TextView>(R.id.Txt_InvoiceNumber).text = Extensions.splitIKP(order.numFact,"T", 1).padStart(8,'0')
            root.findViewById<TextView>(R.id.txt_Fecha).text = Extensions.toDateStringIKP(order.fecha)
            root.findViewById<TextView>(R.id.textView6).text = ""

            root.findViewById<TextView>(R.id.Txt_Client).apply {
                text = client.nombre
                this.setOnClickListener {
                    doViewClientData()
                }
            }



            // Money values here are formatted with the signed-in user's locale and true as the
            // last argument. The payment and void dialogs pass false instead.
            root.findViewById<TextView>(R.id.Txt_ShippingCost).text = Extensions.getString(R.string.Shipping) + ": " + Extensions.formatWithSomeCurrentCurrency(order.gastosEnvio, CodeShare.UserClass.user.userData!!.locale, true)
            root.findViewById<TextView>(R.id.txt_Discount).text = Extensions.formatWithSomeCurrentCurrency(order.descuentos, CodeShare.UserClass.user.userData!!.locale, true)
            root.findViewById<TextView>(R.id.txt_Status).apply {

                // Status precedence: a void order (estado 0) wins, then an unpaid one. Only a paid
                // order shows its shipping status.
                if (order.estado == 0) {
                    text = Extensions.getString(R.string.MsgOrderIsVoid)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
                } else if (!order.isPaid) {
                    // payFormType 0 is a declared payment: approvedState 0 shows that approval is
                    // needed and 2 that it was declined. Any other state, or an exception caught
                    // by the empty catch, leaves the label text from the layout or from the
                    // previous draw.
                    if (order.payFormType == 0) {
                        try {
                            val declaredData = order.getDeclaredPaymentData
                            when (declaredData.approvedState) {
                                0 -> {
                                    text = Extensions.getString(R.string.PaymentNeedApproval)
                                }
                                2 -> {
                                    text = Extensions.getString(R.string.ThisDeclaredPaymentWasDeclined)
                                }
                            }
                        } catch (e: Exception) { }
                    } else
                        text = Extensions.getString(R.string.PaymentNeedAttention)

                    // Red applies to every unpaid order, including the cases above that set no
                    // text.
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
                } else
                    text = when (order.status) {
                        // Pending includes the day count: with daysPending 3 the label reads
                        // Pending (3 Days). An unknown status shows an empty label.
                        0 -> Extensions.getString(R.string.Pending) + " (" + order.daysPending + " " + Extensions.getString(R.string.Days) + ")"
                        1 -> Extensions.getString(R.string.Sended)
                        2 -> Extensions.getString(R.string.Delivered)
                        else -> ""
                    }

                // The click follows the same precedence as the text. A void order gets an
                // information alert and an unpaid one opens the payment dialog. Status 0 only
                // shows a toast, and status 1 or 2 opens the tracking details. Other statuses do
                // nothing.
                setOnClickListener {
                    if (order.estado == 0) {
                        Extensions.showAlertDialog1Buttons( requireContext(),
                            Extensions.getString(R.string.Aceptar),
                            Extensions.getString(R.string.SystemInformation),
                            Extensions.getString( R.string.MsgOrderIsVoid),
                            R.drawable.informationicon, true ) {}
                    } else if (!order.isPaid) {
                        showPayment()
                    } else {
                        when (order.status) {
                            0 -> {
                                Extensions.toast(Extensions.getString(R.string.CantShowShipmentDetailBecauseNotSent), requireContext(), true)
                            }
                            1, 2 -> {
                                showInfoShipment()
                            }
                        }
                    }
                }
            }

            root.findViewById<TextView>(R.id.Txt_Tax).text = Extensions.formatWithSomeCurrentCurrency(order.tax, CodeShare.UserClass.user.userData!!.locale, true)
            root.findViewById<TextView>(R.id.Txt_Total).text = Extensions.formatWithSomeCurrentCurrency(order.totalFactura, CodeShare.UserClass.user.userData!!.locale, true)
            root.findViewById<TextView>(R.id.txt_Cantidad).text = order.cantArt.toString()

            // The grid is rebuilt on every call. getItemsProductsPerWidth also writes the item
            // width into viewModel.mAdapter, which is then filled with the order's products and
            // attached.
            listOfProductsInInvoice = root.findViewById(R.id.Lst_ProductsInSale)
            listOfProductsInInvoice.setHasFixedSize(true)

            // grid sized to the screen width
            val itemsPerWidth = getItemsProductsPerWidth()
            listOfProductsInInvoice.layoutManager = GridLayoutManager(context, itemsPerWidth)

            //add data items to the adapter
            viewModel.mAdapter.RecyclerAdapter(
                order.getInvoiceProducts,
                requireContext()) {}

            listOfProductsInInvoice.adapter = viewModel.mAdapter

            // The activity title marks void and unpaid orders. A paid order keeps whatever title
            // the activity already shows. A host that is not MainActivity makes the cast throw,
            // and the exception is ignored.
            if (order.estado == 0)
                try { (context as MainActivity).title = Extensions.getString(R.string.OrderDetails) + "(" + Extensions.getString(R.string.nullWord) + ")" } catch (e: Exception) {}
            else if (!order.isPaid)
                try { (context as MainActivity).title = Extensions.getString(R.string.OrderDetails) + "(" + Extensions.getString(R.string.UnPaid) + ")" } catch (e: Exception) {}
        }

    }

    /**
     * Returns the column count for the product grid and, as a side effect, sets the adapter's item
     * width. The start width is 150 in portrait and 200 in landscape, each plus 10 for spacing.
     * Portrait example with a screen width of 1080 and a margin of 32: 1080 / 160 floors to 6,
     * which is capped to 4. Then 150 + (floor(1048 / 4) - 160) = 150 + 262 - 160 = 252. That value
     * goes through toPxInt and is stored as widthItems.
     */
    private fun getItemsProductsPerWidth(): Int {
        var columnWidth = 150
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            columnWidth = 200

        var col = 1

        // With no activity attached the result is a single column, and the adapter width keeps its
        // previous value.
        val display = activity?.let { Extensions.getScreen(it) }
        if (display != null) {
            val widthPixels = display.first.toInt()

            col = Math.floor(widthPixels / (columnWidth + 10).toDouble()).toInt()

            // limit the columns in portrait
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && col > 4) col = 4

            //calcular columnWidth ideal
            val margin = resources.getDimension(R.dimen.list_horizontal_margin) / resources.displayMetrics.density * 2

            // Adds the difference between an even share of the width (after both margins) and the
            // start width plus spacing. The margin is getDimension converted from pixels by
            // dividing by density, then doubled for the two sides.
            columnWidth += (Math.floor(((widthPixels - margin) / col).toDouble()).toInt() - (columnWidth + 10))
            val columnWidthPx = Extensions.toPxInt(columnWidth, requireActivity() as Activity)
            // Only a positive pixel width replaces the adapter's widthItems.
            if (columnWidthPx > 0) viewModel.mAdapter.widthItems = columnWidthPx
        }

        return col
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

        //recreate current fragment and setup again the recycler view to adj grid considering current config.(device rotation)
        super.onConfigurationChanged(newConfig)

        // A changed orientation asks MainActivity to recreate this fragment and also re-lays the
        // current grid with the new column count. mCurrentOrientation is not updated here; the
        // next onCreateView reads it again.
        if (mCurrentOrientation != newConfig.orientation) {
            (context as MainActivity).recreateFragment(this)
            //list items again with new grid
            listOfProductsInInvoice.setHasFixedSize(true)
            val itemsPerWidth = getItemsProductsPerWidth()
            listOfProductsInInvoice.layoutManager = GridLayoutManager(context, itemsPerWidth)
        }
    }

    /**
     * Builds and shows the shared loading dialog. By default every $ in the layout's message text
     * is replaced by msg, so callers pass a suffix such as " (PayPal)". With setTextAsInMsg true,
     * msg replaces the whole text.
     */
    fun setProgressDialog(msg:String, setTextAsInMsg : Boolean = false) {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.loading, null)
        builder.setView(dialogView)
        // Not cancelable, so only the request callbacks close it.
        builder.setCancelable(false)
        dialogLoading = builder.create()

        val lblPleaseWait = dialogView.findViewById<TextView>(R.id.Txt_Msg)

        if (!setTextAsInMsg)
            lblPleaseWait?.text = lblPleaseWait?.text.toString().replace("$", msg, false)
        else
            lblPleaseWait?.text = msg

        dialogLoading.show()

        // The window attributes are changed after show(), so the dialog is sized to wrap its
        // content.
        if (dialogLoading.window != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialogLoading.window!!.attributes)
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialogLoading.window!!.attributes = layoutParams
        }
    }

    /**
     * Registers this fragment with the host through OnAttach and adds an options button to the
     * activity toolbar. The button opens a popup menu whose entries call changeStatus, showPayment
     * or voidInvoice. Any exception, for example from a host that is not MainActivity, is ignored
     * and leaves no button.
     */
    private fun jobInAttach() {
        if (!isToolDone)
        {
            isToolDone = true
            /**
             * try to set the tool menu.
             */
            try
            {
                val ma = context as MainActivity
                ma.OnAttach( this )

                val inflater = ma.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                rowView = inflater.inflate(R.layout.tool_menu, null)
                val btnMore = rowView.findViewById<ImageView>(R.id.btn_More)
                btnMore.setOnClickListener {

                    val menu = PopupMenu(requireContext(), btnMore)
                    menu.inflate(R.menu.item_eshop_menu)

                    // Returns true for the three handled items and false for any other id.
                    menu.setOnMenuItemClickListener { item ->
                        when (item?.itemId) {
                            R.id.ChangeStatus -> {
                                changeStatus()
                                true
                            }
                            R.id.Payment -> {
                                showPayment()
                                true
                            }
                            R.id.MakeVoid -> {
                                voidInvoice()
                                true
                            }
                            else -> false
                        }
                    }
                    // Menu item icons are turned on by calling the non-public
                    // setOptionalIconsVisible through reflection. If the method is missing, only
                    // the stack trace is printed and the menu opens without icons.
                    try {
                        val setIconsMethod = menu.menu.javaClass.getDeclaredMethod("setOptionalIconsVisible", Boolean::class.javaPrimitiveType)
                        setIconsMethod.isAccessible = true
                        setIconsMethod.invoke(menu.menu, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    menu.show()
                }


                // create layout for fragment in the tool bar.
                val lp: Toolbar.LayoutParams = Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)

                // END gravity places the button on the trailing side. It is then inserted at index
                // childCount - 1, before the toolbar's current last child.
                lp.gravity = Gravity.END

                rowView.layoutParams = lp

                //add view item to tool bar.
                ma.toolbar.addView(rowView, ma.toolbar.childCount - 1)
            }
            catch (s: Exception)
            {

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        /**
         * remove our tool first.
         */
        try
        {
            //remove item view
            val ma = context as MainActivity
            // Pairs with jobInAttach so that a recreated view does not leave a second copy of the
            // button in the toolbar. If rowView was never set or the host is not MainActivity, the
            // exception is ignored.
            ma.toolbar.removeView(rowView)
        }
        catch(s: Exception)
        {

        }
    }

    /**
     * Moves the shipment forward one step: status 0 to 1 with a tracking number and carrier typed
     * in here, status 1 to 2 after a confirmation. Status 2 only shows a toast. It requires the
     * ChangeStatus privilege with canSaveView, refuses void orders, and blocks demo users on the
     * first step only. Always returns 0.
     */
    private fun changeStatus(): Int {
        if (CodeShare.UserClass.user.userData!!.privileges.canDo(Privileges.CategoryOptionsEcommerce.ChangeStatus).canSaveView) {
            if (order != null) {
                if (order.estado == 0) {
                    Extensions.showAlertDialog1Buttons( requireContext(),
                        Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        Extensions.getString( R.string.MsgOrderIsVoid),
                        R.drawable.informationicon, true ) {}
                } else {
                    val ctx = context as MainActivity
                    when (order.status) {
                        0 -> {


                            if (Extensions.isDemoUser(ctx)) {
                                Extensions.showAlertDialog1ButtonCustom(ctx,
                                    Extensions.getString(R.string.Aceptar),
                                    Extensions.getString(R.string.SystemInformation),
                                    Extensions.getString(R.string.FunctionNotAvailableForDemoUser),
                                    R.drawable.lock_feature128px,
                                    false,
                                    Extensions.getString(R.string.NoteToCreateOwnAccount)) {}
                            } else {
                                val builder = AlertDialog.Builder(requireContext())
                                val inflater = this.layoutInflater

                                val dialogView = inflater.inflate(
                                    R.layout.dialog_eshop_change_status,
                                    null
                                )
                                builder.setView(dialogView)
                                builder.setCancelable(true)

                                val dialog = builder.create()

                                val txtTrackNumber =
                                    dialogView.findViewById<EditText>(R.id.Txt_TrackNumber)
                                val txtCompanyName =
                                    dialogView.findViewById<EditText>(R.id.Txt_CompanyName)

                                val btnClose = dialogView.findViewById<Button>(R.id.Btn_Save)
                                btnClose.setOnClickListener {

                                    // Both checks always run, so one press validates both fields.
                                    // The dialog stays open until the track number has at least 5
                                    // characters and the company name at least 3.
                                    var valid = Extensions.isValidMinCharsTextbox(txtTrackNumber, 5)
                                    valid = if (Extensions.isValidMinCharsTextbox(txtCompanyName, 3)) valid else false

                                    if (valid) {
                                        dialog.dismiss()

                                        // The requested status, 1, is the last argument; the order
                                        // id links the tracking data to this invoice, and the
                                        // first argument is passed as 0.
                                        val trackData = ShippingTrack(
                                            0,
                                            order.id_FactEshop,
                                            txtTrackNumber.text.toString(),
                                            txtCompanyName.text.toString(),
                                            1
                                        )

                                        val sTrackInfo = ShippingTrackData(
                                            id_Group = CodeShare.UserClass.user.userData?.id_Group!!,
                                            email = client.email,
                                            numFact = order.numFact,
                                            userName = client.nombre,
                                            TrackInfo = trackData
                                        )

                                        // Created before the request so that the callback has a
                                        // dialog to dismiss.
                                        setProgressDialog(" (" + Extensions.getString(R.string.ShipmentStatus) + ")")
                                        CodeShare().setShipmentStatus(sTrackInfo, requireContext()) { isOk ->
                                            dialogLoading.dismiss()
                                            // On success the local order takes status 1 plus the
                                            // tracking id, number and company from the server's
                                            // answer, not from the text fields. On failure the
                                            // order is unchanged and the error is shown in a
                                            // toast.
                                            if (isOk.first) {
                                                // sent
                                                order.status = 1
                                                order.id_TrackingEshop = isOk.second!!.id_TrackingEshop
                                                order.trackNumber = isOk.second!!.trackNumber
                                                order.companyName = isOk.second!!.companyName

                                                updateOrderDataInList(order)

                                            } else {
                                                Extensions.toast( Extensions.getString(R.string.ErError) + ": " + isOk.second, requireContext(), true)
                                            }
                                        }
                                    }
                                }

                                dialog.show()
                            }


                        }
                        1 -> {
                            Extensions.showAlertDialog2Buttons(requireContext(),
                                Extensions.getString(R.string.Aceptar),
                                Extensions.getString(R.string.Cancel),
                                Extensions.getString(R.string.PleaseConfirm),
                                Extensions.getString(R.string.MsgConfirmShipmentAsDelivered),
                                false,
                                R.drawable.icon_question128) { isOk ->

                                if (isOk) {
                                    setProgressDialog(
                                        " (" + Extensions.getString(
                                            R.string.ShipmentStatus
                                        ) + ")", false
                                    )
                                    // Sends the stored track number and company again, now with
                                    // status 2. The client email and name come from the client
                                    // field.
                                    CodeShare().setShipmentStatus(
                                        ShippingTrackData(
                                            id_Group = CodeShare.UserClass.user.userData?.id_Group!!,
                                            email = client.email,
                                            numFact = order.numFact,
                                            userName = client.nombre,
                                            TrackInfo = ShippingTrack(
                                                0,
                                                order.id_FactEshop,
                                                order.trackNumber,
                                                order.companyName,
                                                2
                                            )
                                        ), requireContext()
                                    ) {
                                        dialogLoading.dismiss()
                                        // Only a successful answer sets status 2 locally and
                                        // triggers a redraw.
                                        if (it.first) {
                                            // delivered
                                            order.status = 2

                                            updateOrderDataInList(order)

                                        } else {
                                            Extensions.toast( Extensions.getString(R.string.ErError) + ": " + it.second, requireContext(), true)
                                        }
                                    }
                                }
                            }

                        }
                        2 -> {//Delivered
                            Extensions.toast(
                                Extensions.getString(
                                    R.string.OrderAlreadyDelivered
                                ), requireContext(), true
                            )
                        }
                    }
                }
            }
        } else
            Extensions.showAlertDialog1ButtonCustom(
                context as MainActivity,
                Extensions.getString(R.string.Aceptar),
                Extensions.getString(R.string.SystemInformation),
                Extensions.getString(R.string.UserDoesNotHavePermission), // Message
                R.drawable.security_laptop_lock, // Icon
                true,
                "") {}
        return 0
    }

    /**
     * Read-only dialog with the contact data from the client field. Since it is not cancelable,
     * neither back nor an outside touch closes it; only the back image does.
     */
    private fun doViewClientData() {
        if (order != null) {

            val builder = AlertDialog.Builder(requireContext())
            val inflater = this.layoutInflater

            val dialogView = inflater.inflate(
                R.layout.dialog_eshop_client_info,
                null
            )
            builder.setView(dialogView)
            builder.setCancelable(false)

            val dialog = builder.create()

            dialogView.findViewById<TextView>(R.id.txt_Name).apply {
                text = client.nombre

            }

            dialogView.findViewById<TextView>(R.id.txt_Address).apply {
                // The address joins street, postal code, city and country name with single spaces,
                // so an empty part leaves a double space.
                var address = Extensions.getString(R.string.Address) + ": "
                address += client.direccion + " " + client.postalCode + " " + client.ciudad + " "
                address += client.getCountryName
                text = address
            }

            dialogView.findViewById<TextView>(R.id.txt_Phone).apply {
                text = client.telefono
            }

            dialogView.findViewById<TextView>(R.id.txt_CellPhone).apply {
                text = client.celular
            }

            dialogView.findViewById<TextView>(R.id.txt_ClientSince).apply {
                text = Extensions.toDateStringIKP(client.clienteDesde)
            }

            dialogView.findViewById<TextView>(R.id.txt_Email).apply {
                text = client.email
            }

            dialogView.findViewById<TextView>(R.id.txt_DeliveryAddress).apply {
                text = client.direccionEntrega
            }

            dialogView.findViewById<TextView>(R.id.Txt_Note).apply {
                text = client.notas
            }

            val btnClose = dialogView.findViewById<ImageView>(R.id.btn_Back)
            btnClose.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }
    }

    /**
     * Shows the tracking data of a sent or delivered order. The status label opens it only for
     * status 1 or 2; any other status shows -- in the title.
     */
    private fun showInfoShipment() {
        if (order != null) {
            if (order.estado == 0) {
                Extensions.showAlertDialog1Buttons(requireContext(),
                    Extensions.getString(R.string.Aceptar),
                    Extensions.getString(R.string.SystemInformation),
                    Extensions.getString(R.string.MsgOrderIsVoid),
                    R.drawable.informationicon,
                    true) {
                }
            } else {
                val builder = AlertDialog.Builder(requireContext())
                val inflater = this.layoutInflater

                val dialogView = inflater.inflate(
                    R.layout.dialog_eshop_shipment_info,
                    null
                )
                builder.setView(dialogView)
                builder.setCancelable(false)

                val dialog = builder.create()

                val zStatus = when(order.status) {
                    1 -> Extensions.getString(R.string.Sended)
                    2 -> Extensions.getString(R.string.Delivered)
                    else -> "--"
                }

                dialogView.findViewById<TextView>(R.id.Txt_Title).apply {
                    text = Extensions.getString(R.string.ShipmentStatus) + ": " + zStatus
                }

                dialogView.findViewById<TextView>(R.id.Txt_TrackNumber).apply {
                    text = order.trackNumber
                }

                dialogView.findViewById<TextView>(R.id.Txt_CompanyName).apply {
                    text = order.companyName
                }

                dialogView.findViewById<TextView>(R.id.txt_Fecha).apply {
                    text = Extensions.toDateStringIKP(order.created)
                }

                dialogView.findViewById<TextView>(R.id.Txt_Note).apply {

                    // Each occurrence of 186 in the resource text is replaced by the day count
                    // that dateLongToDays gives for the difference between created (tracking date)
                    // and fecha (order date).
                    var msg = Extensions.getString(R.string.MsgDaysToSentItemsInOrder).replace("186", Extensions.dateLongToDays(Extensions.subtract(order.created, order.fecha)).toString(), false)

                    // Delivered orders get a second line with order.updated shown as the delivery
                    // date.
                    if (order.status == 2) {
                        msg += "\r\n" + Extensions.getString(R.string.MsgDateDelivered) + " " + Extensions.toDateStringIKP(order.updated)
                    }

                    text = msg


                }

                dialogView.findViewById<Button>(R.id.Btn_Close).apply {
                    setOnClickListener {
                        dialog.dismiss()
                    }
                }


                dialog.show()
            }
        }
    }

    /**
     * Opens the dialog that matches payFormType: 0 is a declared payment with approve and decline
     * buttons, 1 is Stripe, 2 is PayPal; 3 and unknown values only show a toast. Each branch
     * parses order.detalle_Pago on its own, and any parse or view error ends in a toast with the
     * exception message.
     */
    private fun showPayment() {
        if (order != null) {
            when (order.payFormType) {
                0 -> { // declared
                    try {
                        // The dPay object that both buttons change and send. Its fields are edited
                        // in place before each request.
                        val dPay = order.getDeclaredPaymentData

                        val ctx = context as MainActivity

                        val builder = AlertDialog.Builder(requireContext())
                        val inflater = this.layoutInflater

                        val dialogView = inflater.inflate(
                            R.layout.dialog_eshop_declared_payment,
                            null
                        )
                        builder.setView(dialogView)
                        builder.setCancelable(true)

                        val dialog = builder.create()

                        // The title keeps a $ token that the payment type replaces. Types 2 and 3
                        // share the same title and differ only in the account label. Any other
                        // type leaves the $ in the title.
                        var msgTitle =
                            Extensions.getString(R.string.PaymentDeclaration) + "(" + "$" + ")"

                        when (dPay.type) {
                            1 -> {
                                msgTitle =
                                    msgTitle.replace(
                                        "$",
                                        Extensions.getString(R.string.BankTransfer),
                                        false
                                    )
                                dialogView.findViewById<TextView>(R.id.textView4).text =
                                    Extensions.getString(R.string.BankAccount)
                            }
                            2 -> {
                                msgTitle =
                                    msgTitle.replace(
                                        "$",
                                        Extensions.getString(R.string.Instant_P2P_Transfer),
                                        false
                                    )
                                dialogView.findViewById<TextView>(R.id.textView4).text =
                                    Extensions.getString(R.string.Email)
                            }
                            3 -> {
                                msgTitle =
                                    msgTitle.replace(
                                        "$",
                                        Extensions.getString(R.string.Instant_P2P_Transfer),
                                        false
                                    )
                                dialogView.findViewById<TextView>(R.id.textView4).text =
                                    Extensions.getString(R.string.CellPhone)
                            }
                        }
                        // Shows piece 0 that splitIKP returns for declarePayObj with separator ^.
                        // If that fails, the layout's own text stays.
                        try {
                            dialogView.findViewById<TextView>(R.id.Txt_Account).text =
                                Extensions.splitIKP(dPay.declarePayObj, "^", 0)
                        } catch (e: Exception) {
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_Title).apply {
                            text = msgTitle
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_AmountReceived).apply {
                            text = Extensions.toStringFormatGroupCurrency(dPay.amount, false)
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_Fecha).apply {
                            text = Extensions.toDateStringIKP(dPay.datePay)
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_DeclaredPayName)
                            .apply {
                                text = dPay.declarePayName
                            }

                        dialogView.findViewById<TextView>(R.id.Txt_Reference).apply {
                            text = dPay.reference
                            // Lets a long reference scroll inside its TextView.
                            movementMethod = ScrollingMovementMethod()
                        }

                        val txtObs = dialogView.findViewById<EditText>(R.id.txt_Obs)
                        val lblErr = dialogView.findViewById<TextView>(R.id.Txt_Error)

                        val btnCancel = dialogView.findViewById<Button>(R.id.Btn_Decline)
                        // Decline requires an observation, just like the companion handler.
                        // Without one, the error label explains why and the dialog stays open.
                        btnCancel.setOnClickListener {
                            if (txtObs.text.isEmpty()) {
                                lblErr.text =
                                    Extensions.getString(R.string.InOrderToMarkPaymentAsDeniedMustWriteObs)
                            } else {

                                // Demo accounts get the locked-feature notice, nothing is sent,
                                // and the payment dialog stays open.
                                if (Extensions.isDemoUser(ctx)) {
                                    Extensions.showAlertDialog1ButtonCustom(
                                        ctx,
                                        Extensions.getString(R.string.Aceptar),
                                        Extensions.getString(R.string.SystemInformation),
                                        Extensions.getString(R.string.FunctionNotAvailableForDemoUser), // Message
                                        R.drawable.lock_feature128px, // Icon
                                        false,
                                        Extensions.getString(R.string.NoteToCreateOwnAccount)
                                    ) {
                                    }
                                } else {
                                    Extensions.showAlertDialog2Buttons(
                                        requireContext(),
                                        Extensions.getString(R.string.Deny),
                                        Extensions.getString(R.string.Cancel),
                                        Extensions.getString(R.string.PleaseConfirm),
                                        Extensions.getString(R.string.ConfirmDeniedDeclaredPayment),
                                        false,
                                        R.drawable.icon_question128
                                    ) { isOk ->
                                        if (isOk) {
                                            // The payment dialog closes only after the user
                                            // confirms. Cancelling the confirmation leaves it open
                                            // with the typed observation.
                                            dialog.dismiss()

                                            setProgressDialog(
                                                " (" + Extensions.getString(R.string.Payment) + ")",
                                                false
                                            )

                                            // dPay is changed before the request. Only on success
                                            // is order.detalle_Pago replaced with its JSON.
                                            dPay.approvedState = 2
                                            dPay.storeComment = txtObs.text.toString()

                                            CodeShare().setEshopDeclarePayStat(dPay, requireContext()) {
                                                dialogLoading.dismiss()
                                                val msgIcon: Int
                                                val msg: String
                                                // On success updated gets the current time, which is
                                                // copied into approvedDate. The whole payment is
                                                // then serialized into detalle_Pago, with
                                                // DateSerializer handling the dates, and the screen
                                                // is redrawn. On failure the alert shows numFact
                                                // from the answer.
                                                if (it.first) {
                                                    msgIcon = R.drawable.successful_128px
                                                    msg = Extensions.getString(R.string.PaymentMarkAsDeclined)
                                                    order.updated = Date()
                                                    dPay.approvedDate = order.updated
                                                    order.detalle_Pago = GsonBuilder().registerTypeAdapter(Date::class.java, DateSerializer()).create().toJson(dPay, DataDeclaredPayment::class.java)

                                                    updateOrderDataInList(order)

                                                } else {
                                                    msg = Extensions.getString(R.string.ErErrorUpdatingDeclaredPayment) + ": " + it.second.numFact
                                                    msgIcon = R.drawable.error_link_128px
                                                }

                                                Extensions.showAlertDialog1Buttons(
                                                    requireContext(),
                                                    Extensions.getString(R.string.Aceptar),
                                                    Extensions.getString(R.string.SystemInformation),
                                                    msg,
                                                    msgIcon,
                                                    true
                                                ) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        val btnApprove = dialogView.findViewById<Button>(R.id.Btn_Approve)
                        // Approve closes the payment dialog before the demo check and the
                        // confirmation, unlike decline, and needs no observation. An empty field
                        // sends an empty storeComment.
                        btnApprove.setOnClickListener {
                            dialog.dismiss()

                            if (Extensions.isDemoUser(ctx)) {
                                Extensions.showAlertDialog1ButtonCustom(
                                    ctx,
                                    Extensions.getString(R.string.Aceptar),
                                    Extensions.getString(R.string.SystemInformation),
                                    Extensions.getString(R.string.FunctionNotAvailableForDemoUser), // Message
                                    R.drawable.lock_feature128px, // Icon
                                    false,
                                    Extensions.getString(R.string.NoteToCreateOwnAccount)
                                ) {
                                }
                            } else {
                                Extensions.showAlertDialog2Buttons(
                                    requireContext(),
                                    Extensions.getString(R.string.Approve),
                                    Extensions.getString(R.string.Cancel),
                                    Extensions.getString(R.string.PleaseConfirm),
                                    Extensions.getString(R.string.ConfirmApproveDeclaredPayment),
                                    false,
                                    R.drawable.icon_question128
                                ) { isOk ->
                                    if (isOk) {
                                        setProgressDialog(
                                            " (" + Extensions.getString(R.string.Payment) + ")",
                                            false
                                        )

                                        // Approval sets approvedState 1 together with whatever
                                        // observation was typed. As with decline, dPay changes
                                        // before the request and only a successful answer writes
                                        // it into detalle_Pago.
                                        dPay.approvedState = 1
                                        dPay.storeComment = txtObs.text.toString()

                                        CodeShare().setEshopDeclarePayStat(dPay, requireContext()) {
                                            dialogLoading.dismiss()
                                            val msgIcon: Int
                                            val msg: String
                                            if (it.first) {
                                                msgIcon = R.drawable.successful_128px
                                                msg = Extensions.getString(R.string.PaymentAndOrderMarkAsApproved)
                                                order.updated = Date()
                                                dPay.approvedDate = order.updated
                                                order.detalle_Pago = GsonBuilder().registerTypeAdapter(Date::class.java, DateSerializer()).create().toJson(dPay, DataDeclaredPayment::class.java)

                                                updateOrderDataInList(order)

                                            } else {
                                                msg = Extensions.getString(R.string.ErErrorUpdatingDeclaredPayment) + ": " + it.second.numFact
                                                msgIcon = R.drawable.error_link_128px
                                            }

                                            Extensions.showAlertDialog1Buttons(
                                                requireContext(),
                                                Extensions.getString(R.string.Aceptar),
                                                Extensions.getString(R.string.SystemInformation),
                                                msg,
                                                msgIcon,
                                                true
                                            ) {
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        // Payments already decided open read-only. Approved (1) shows the stored
                        // comment, hides both buttons and locks the field. Declined (2) hides only
                        // decline, so the payment can still be approved.
                        if (dPay.approvedState > 0) {
                            txtObs.setText(dPay.storeComment)

                            when (dPay.approvedState) {
                                1 -> {
                                    lblErr.text = Extensions.getString(R.string.ThisDeclaredPaymentWasApproved)
                                    Extensions.setStyle(
                                        lblErr,
                                        R.style.BlackWithShadowLightBlue_NoFont
                                    )
                                    btnApprove.visibility = View.GONE
                                    btnCancel.visibility = View.GONE
                                    txtObs.isEnabled = false
                                }
                                2 -> {
                                    btnCancel.visibility = View.GONE
                                    lblErr.text = Extensions.getString(R.string.ThisDeclaredPaymentWasDeclined)
                                }
                            }
                            lblErr.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        }


                        dialog.show()
                    } catch (e: Exception) {

                        // Any failure to parse the declared payment or to build its dialog ends in
                        // this toast, and no dialog is shown.
                        Extensions.toast(
                            "Failed to get the Payment(declared) information(" + e.message + ")",
                            requireContext(),
                            true
                        )
                    }
                }
                1 -> { // Stripe
                    try {

                        // The Stripe data object is built from detalle_Pago. A failure lands in
                        // the catch below, which shows a toast instead of the dialog.
                        val dPay =
                            StripePaymentDataIntent().setData(order.detalle_Pago)

                        val builder = AlertDialog.Builder(requireContext())
                        val inflater = this.layoutInflater

                        val dialogView = inflater.inflate(
                            R.layout.dialog_order_stripe_payment_info,
                            null
                        )
                        builder.setView(dialogView)
                        builder.setCancelable(true)

                        val dialog = builder.create()


                        dialogView.findViewById<TextView>(R.id.Txt_Title).apply {
                            text = Extensions.getString(R.string.OrderPaymentInfo)
                                .replace("$", "Stripe - ", false)
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_AmountReceived).apply {
                            // Stripe amounts use the user's locale with false as the last
                            // argument, like the other payment dialogs.
                            text =
                                Extensions.formatWithSomeCurrentCurrency(dPay.amount_received, CodeShare.UserClass.user.userData!!.locale, false)
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_AppFee).apply {
                            text =
                                Extensions.formatWithSomeCurrentCurrency(dPay.application_fee_amount, CodeShare.UserClass.user.userData!!.locale, false)
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_IsPaid).apply {
                            text = Extensions.toStringTrueFalseTranslated(dPay.paid)
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_IsInDispute).apply {
                            text = Extensions.toStringTrueFalseTranslated(dPay.disputed)
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_IsRefunded).apply {
                            text =
                                Extensions.toStringTrueFalseTranslated(dPay.refunded)
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_AmountRefunded).apply {
                            text =
                                Extensions.formatWithSomeCurrentCurrency(dPay.amount_refunded, CodeShare.UserClass.user.userData!!.locale, false)
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_PaymentForm).apply {
                            text = dPay.brand
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_LastFour).apply {
                            text = dPay.last4
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_Currency).apply {
                            text = dPay.currency
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_Country).apply {
                            text = dPay.country
                        }


                        val txtNote = dialogView.findViewById<TextView>(R.id.Txt_Note)
                        txtNote.apply {

                            var txt = Extensions.getString(R.string.OrderPaymentAppearsOk)

                            // isPaymentCompleted chooses between the OK note and a red
                            // not-complete note.
                            if (!dPay.isPaymentCompleted()) {
                                txt =
                                    Extensions.getString(R.string.OrderPaymentIsNotComplete)
                                Extensions.setStyle(txtNote, R.style.RedWithShadowLightBlue_NoFont)

                            }

                            text = txt

                            // Tapping the note opens receipt_url in whatever app handles
                            // ACTION_VIEW. The new_window flag travels in the intent's extras
                            // bundle.
                            setOnClickListener {
                                val i = Intent(Intent.ACTION_VIEW, Uri.parse(dPay.receipt_url))
                                val b = Bundle()
                                b.putBoolean("new_window", true) //sets new window property
                                i.putExtras(b)
                                requireContext().startActivity(i)
                            }
                        }



                        val btnClose = dialogView.findViewById<Button>(R.id.Btn_Close)
                        btnClose.setOnClickListener {
                            dialog.dismiss()
                        }


                        dialog.show()
                    } catch (e: Exception) {
                        Extensions.toast(
                            "Failed to get the Payment(Stripe) information(" + e.message + ")",
                            requireContext(),
                            true
                        )
                    }
                }
                2 -> { // PayPal
                    try {
                        // Every backslash is stripped from the stored text before Jackson reads
                        // it. The same stripped text is what refreshInfoPayPal sends later.
                        val json = order.detalle_Pago.replace("\\", "", false)
                        val pPay = jacksonObjectMapper().readValue<PayPalPaymentDetail>(json)

                        val builder = AlertDialog.Builder(requireContext())
                        val inflater = this.layoutInflater

                        val dialogView = inflater.inflate(
                            R.layout.dialog_order_paypal_payment_info,
                            null
                        )
                        builder.setView(dialogView)
                        builder.setCancelable(true)

                        val dialog = builder.create()


                        dialogView.findViewById<TextView>(R.id.Txt_Title).apply {
                            text = Extensions.getString(R.string.OrderPaymentInfo)
                                .replace("$", "PayPal - ", false)
                        }

                        // This dialog reuses the Stripe-style layout, so its labels hold different
                        // PayPal values: subtotal in AmountReceived, total in AppFee, tax in
                        // IsPaid, and the upper-cased currency in IsInDispute. The transaction fee
                        // value and currency go into the refund fields, followed by payment mode,
                        // state and the create and update times.
                        dialogView.findViewById<TextView>(R.id.Txt_AmountReceived).apply {
                            text = pPay.amount.details.subtotal
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_AppFee).apply {
                            text =  pPay.amount.total
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_IsPaid).apply {
                            text =  pPay.amount.details.tax
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_IsInDispute).apply {
                            text = pPay.amount.currency.uppercase(Locale.getDefault())
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_IsRefunded).apply {
                            text = pPay.transaction_fee.value
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_AmountRefunded).apply {
                            text = pPay.transaction_fee.currency
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_PaymentForm).apply {
                            text = pPay.payment_mode
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_LastFour).apply {
                            text = pPay.state
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_Currency).apply {
                            text = Extensions.toDateStringIKP(pPay.create_time)
                        }

                        dialogView.findViewById<TextView>(R.id.Txt_Country).apply {
                            text = Extensions.toDateStringIKP(pPay.update_time)
                        }


                        val txtNote = dialogView.findViewById<TextView>(R.id.Txt_Note)
                        txtNote.apply {

                            var txt = Extensions.getString(R.string.OrderPaymentAppearsOkPayPal)

                            // An incomplete payment shows the held note when payment_hold_status
                            // is exactly HELD, and the not-complete note otherwise; both are red.
                            if (!pPay.isPaymentCompleted()) {

                                txt = if (pPay.payment_hold_status == "HELD")
                                    Extensions.getString(R.string.OrderPaymentIsHeldPayPal)
                                else
                                    Extensions.getString(R.string.OrderPaymentIsNotCompletePayPal)

                                Extensions.setStyle(txtNote, R.style.RedWithShadowLightBlue_NoFont)
                            }

                            text = txt

                            // Tapping the note asks the server for fresh PayPal data and closes
                            // this dialog. refreshInfoPayPal reopens showPayment when a successful
                            // answer arrives.
                            setOnClickListener {
                                refreshInfoPayPal(json)
                                dialog.dismiss()
                            }
                        }



                        val btnClose = dialogView.findViewById<Button>(R.id.Btn_Close)
                        btnClose.setOnClickListener {
                            dialog.dismiss()
                        }


                        dialog.show()
                    } catch (e: Exception) {
                        Extensions.toast(
                            "Failed to get the Payment(PayPal) information(" + e.message + ")",
                            requireContext(),
                            true
                        )
                    }
                }
                3 -> {
                    Extensions.toast("This payment method is in development... will be done soon", requireContext(), true)
                }
                else -> {
                    Extensions.toast("Payment form unknown", requireContext(), true)
                }
            }


        }
    }

    /**
     * Callers pass the same order object after changing it. The branch only decides whether the
     * shared list slot is rewritten and which client is drawn: the client field here, the order's
     * own client below.
     */
    fun updateOrderDataInList(updatedInvoice: EshopInvoiceItem) {
        // An order that is not in the shared list, e.g. one found by invoice number, is only
        // redrawn on this screen.
        if (CodeShare.UserClass.query_E_Shop.invoices.indexOf(order) < 0) {
            order = updatedInvoice
            fillOrderData(client)
            return
        }
        // Here the order is in the shared list, so its entry is replaced and the screen refilled.
        if (CodeShare.UserClass.query_E_Shop.invoices.size > 0) {
            try {
                // indexOf finds the entry by equality with the current order, and updatedInvoice
                // is usually that same object after in-place changes. An order that is not in the
                // shared list was redrawn above.
                val xIndex = CodeShare.UserClass.query_E_Shop.invoices.indexOf(order)

                CodeShare.UserClass.query_E_Shop.invoices[xIndex] = updatedInvoice

                order = CodeShare.UserClass.query_E_Shop.invoices[xIndex]
                // Redraws with the client stored on the order, not with the client field.
                fillOrderData(order.client)
            } catch (e: Exception) {

            }

        }
    }

    /**
     * Sends the stripped PayPal JSON together with the user id, the value 2 (the payFormType
     * showPayment uses for PayPal), the invoice number and id_ClienteE. On success the returned
     * detail is serialized with Gson into detalle_Pago and showPayment opens again. On failure the
     * $ of the generic message is filled with the id of the returned detail.
     */
    private fun refreshInfoPayPal(pJSON: String) {
        setProgressDialog(" (" + Extensions.getString(R.string.PayPal) + ")")
        CodeShare().refreshPaymentInfoPayPal(
            PaymentLook(
                CodeShare.UserClass.user.userData?.id_User!!,
                pJSON,
                2,
                order.numFact,
                order.id_ClienteE
            ), requireContext()
        ) {
            dialogLoading.dismiss()
            if (it.first) {
                order.detalle_Pago = GsonBuilder().registerTypeAdapter(Date::class.java, DateSerializer()).create().toJson(it.second, PayPalPaymentDetail::class.java)

                showPayment()

            } else {
                Extensions.toast(
                    Extensions.getString(R.string.SomethingWentWrongGeneric).replace("$", "Refresh PayPal payment(" + it.second!!.id + ")", false),
                    requireContext(),
                    true
                )
            }
        }
    }

    /**
     * Voids an active order (estado 1) once a reason of at least four characters is entered and
     * confirmed, using a separate dialog for declared, Stripe and PayPal payments. It requires the
     * MakeVoidEshopInvoice privilege with canSaveView and blocks demo users. Other payFormType
     * values do nothing. Always returns 0.
     */
    private fun voidInvoice(): Int {
        if (CodeShare.UserClass.user.userData!!.privileges.canDo(Privileges.CategoryOptionsEcommerce.MakeVoidEshopInvoice).canSaveView) {
            if (order != null) {
                if (order.estado == 1) {

                    val ctx = context as MainActivity

                    if (Extensions.isDemoUser(ctx)) {
                        Extensions.showAlertDialog1ButtonCustom(
                            ctx,
                            Extensions.getString(R.string.Aceptar),
                            Extensions.getString(R.string.SystemInformation),
                            Extensions.getString(R.string.FunctionNotAvailableForDemoUser), // Message
                            R.drawable.lock_feature128px, // Icon
                            false,
                            Extensions.getString(R.string.NoteToCreateOwnAccount)
                        ) {
                        }
                    } else {
                        when (order.payFormType) {
                            0 -> { // declared
                                try {
                                    val dPay = order.getDeclaredPaymentData

                                    val builder = AlertDialog.Builder(requireContext())
                                    val inflater = this.layoutInflater

                                    val dialogView = inflater.inflate(
                                        R.layout.dialog_eshop_makevoid_invoice,
                                        null
                                    )
                                    builder.setView(dialogView)
                                    builder.setCancelable(true)

                                    val dialog = builder.create()


                                    // For declared payments the invoice total is shown as the
                                    // amount to refund.
                                    dialogView.findViewById<TextView>(R.id.Txt_AmountRefunded)
                                        .apply {
                                            text =
                                                Extensions.formatWithSomeCurrentCurrency(order.totalFactura, CodeShare.UserClass.user.userData!!.locale, false)
                                        }

                                    val txtReasonToRefund =
                                        dialogView.findViewById<EditText>(R.id.Txt_ReasonRefund)
                                    txtReasonToRefund.setText("")

                                    val btnRefund =
                                        dialogView.findViewById<Button>(R.id.Btn_Void)
                                    btnRefund.setOnClickListener {

                                        if (Extensions.isValidMinCharsTextbox(txtReasonToRefund, 4)) {
                                            dialog.dismiss()

                                            // The reason is stored on dPay as soon as the void
                                            // button passes validation, before the user confirms.
                                            dPay.storeVoidComment = txtReasonToRefund.text.toString()

                                            Extensions.showAlertDialog2Buttons(
                                                requireContext(),
                                                Extensions.getString(R.string.Yes),
                                                Extensions.getString(R.string.Cancel),
                                                Extensions.getString(R.string.PleaseConfirm),
                                                Extensions.getString(R.string.ConfirmMakeVoid),
                                                false,
                                                R.drawable.icon_question128
                                            ) { isOk ->
                                                if (isOk) {
                                                    // The declined payment with its void comment goes
                                                    // to setEshopDeclarePayInvoiceVoid; the order
                                                    // already carries estado 0, the new updated date
                                                    // and that payment.
                                                    val prevDetalle = order.detalle_Pago
                                                    val prevUpdated = order.updated
                                                    dPay.approvedState = 2
                                                    order.detalle_Pago = GsonBuilder().registerTypeAdapter(Date::class.java, DateSerializer()).create().toJson(dPay, DataDeclaredPayment::class.java)
                                                    order.estado = 0
                                                    order.updated = Date()

                                                    setProgressDialog(
                                                        " (" + Extensions.getString(
                                                            R.string.CREDITNOTE
                                                        ) + ")", false
                                                    )
                                                    CodeShare().setEshopDeclarePayInvoiceVoid(
                                                        dPay, requireContext()
                                                    ) { result ->
                                                        dialogLoading.dismiss()
                                                        // A failed answer restores estado 1 and the saved
                                                        // detalle_Pago and updated, so the order looks as it
                                                        // did before the attempt.
                                                        if (!result.first) {
                                                            order.estado = 1
                                                            order.detalle_Pago = prevDetalle
                                                            order.updated = prevUpdated
                                                        }
                                                        val msg = if (!result.first) Extensions.getString(
                                                            R.string.ErErrorUpdatingInvoiceVoid
                                                        ) + ": " + result.second.numFact else Extensions.getString(
                                                            R.string.InvoiceSuccessMarkAsVoid
                                                        )
                                                        val msgIcon =
                                                            if (result.first) R.drawable.successful_128px else R.drawable.error_link_128px

                                                        Extensions.showAlertDialog1Buttons(
                                                            requireContext(),
                                                            Extensions.getString(R.string.Aceptar),
                                                            Extensions.getString(R.string.SystemInformation),
                                                            msg,
                                                            msgIcon,
                                                            false
                                                        ) {
                                                            // The redraw waits until the user accepts the result
                                                            // alert; after a failure nothing is redrawn.
                                                            if (result.first) {
                                                                updateOrderDataInList(order)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    dialog.show()

                                } catch (e: Exception) {

                                    Extensions.toast(
                                        "Failed to set void an invoice with a Payment(declared) information(" + e.message + ")",
                                        requireContext(),
                                        true
                                    )
                                }
                            }
                            1 -> { // Stripe
                                try {

                                    val dPay =
                                        StripePaymentDataIntent().setData(order.detalle_Pago)

                                    val builder = AlertDialog.Builder(requireContext())
                                    val inflater = this.layoutInflater

                                    val dialogView = inflater.inflate(
                                        R.layout.dialog_eshop_makevoid_invoice,
                                        null
                                    )
                                    builder.setView(dialogView)
                                    builder.setCancelable(true)

                                    val dialog = builder.create()


                                    dialogView.findViewById<TextView>(R.id.Txt_AmountRefunded)
                                        .apply {
                                            // Stripe shows amount_received as the amount to
                                            // refund.
                                            text =
                                                Extensions.formatWithSomeCurrentCurrency(dPay.amount_received, CodeShare.UserClass.user.userData!!.locale, false)
                                        }

                                    val txtReasonToRefund =
                                        dialogView.findViewById<EditText>(R.id.Txt_ReasonRefund)
                                    txtReasonToRefund.setText("")

                                    val btnRefund =
                                        dialogView.findViewById<Button>(R.id.Btn_Void)
                                    btnRefund.setOnClickListener {

                                        if (Extensions.isValidMinCharsTextbox(txtReasonToRefund, 4)) {
                                            dialog.dismiss()

                                            Extensions.showAlertDialog2Buttons(
                                                requireContext(),
                                                Extensions.getString(R.string.Yes),
                                                Extensions.getString(R.string.Cancel),
                                                Extensions.getString(R.string.PleaseConfirm),
                                                Extensions.getString(R.string.ConfirmMakeVoid),
                                                false,
                                                R.drawable.icon_question128
                                            ) { isOk ->
                                                if (isOk) {
                                                    var msgIcon = 0
                                                    var msg = ""

                                                    // Records a full refund on the local Stripe data:
                                                    // amount_refunded equals amount_received, paid
                                                    // becomes false, the typed reason becomes
                                                    // failure_reason, and reason is set to
                                                    // requested_by_customer.
                                                    dPay.amount_refunded = dPay.amount_received
                                                    dPay.paid = false
                                                    dPay.failure_reason =
                                                        txtReasonToRefund.text.toString()
                                                    dPay.reason =
                                                        "requested_by_customer"

                                                    order.estado = 0
                                                    order.updated = Date()
                                                    // The changed Stripe data is written back into the
                                                    // order before it is sent, so the void
                                                    // request carries the refund fields.
                                                    order.detalle_Pago =
                                                        dPay.getData()

                                                    setProgressDialog(
                                                        " (" + Extensions.getString(
                                                            R.string.CREDITNOTE
                                                        ) + ")", false
                                                    )
                                                    // The request carries the group id, amount_received
                                                    // as the refund amount, the typed reason, the
                                                    // changed order and its client.
                                                    CodeShare().makeEshopInvoiceVoid(
                                                        EshopInvoiceItemWithClientSetStatus(CodeShare.UserClass.user.userData?.id_Group!!, dPay.amount_received, txtReasonToRefund.text.toString(), order, order.client), requireContext()
                                                    ) {
                                                        dialogLoading.dismiss()
                                                        if (it.first) {
                                                            msgIcon = R.drawable.successful_128px
                                                            msg =
                                                                Extensions.getString(R.string.InvoiceSuccessMarkAsVoid)
                                                            // updated is set again, this time to when the answer
                                                            // arrived.
                                                            order.updated = Date()

                                                            updateOrderDataInList(order)
                                                        } else {
                                                            // On failure the local order keeps estado 0 and the
                                                            // changed Stripe data, and the alert shows
                                                            // reasonOfRefund from the answer.
                                                            msgIcon = R.drawable.error_link_128px
                                                            msg =
                                                                Extensions.getString(R.string.ErErrorUpdatingInvoiceVoid) + ": " + it.second.reasonOfRefund
                                                        }
                                                        Extensions.showAlertDialog1Buttons(
                                                            requireContext(),
                                                            Extensions.getString(R.string.Aceptar),
                                                            Extensions.getString(R.string.SystemInformation),
                                                            msg,
                                                            msgIcon,
                                                            false
                                                        ) {}
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    dialog.show()

                                } catch (e: Exception) {
                                    e.message
                                }
                            }
                            2 -> { // PayPal
                                try {
                                    // PayPal data is read here with Gson and
                                    // DateDeserializerPayPal, after the same backslash stripping,
                                    // whereas showPayment reads it with Jackson.
                                    val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializerPayPal()).create()

                                    val pPay = gson.fromJson(order.detalle_Pago.replace("\\", "", false), PayPalPaymentDetail::class.java)

                                    val builder = AlertDialog.Builder(requireContext())
                                    val inflater = this.layoutInflater

                                    val dialogView = inflater.inflate( R.layout.dialog_eshop_makevoid_invoice, null)
                                    builder.setView(dialogView)
                                    builder.setCancelable(true)

                                    val dialog = builder.create()

                                    val amount = Extensions.toDoubleIKP(pPay.amount.total)

                                    dialogView.findViewById<TextView>(R.id.Txt_AmountRefunded).apply {
                                        text = Extensions.formatWithSomeCurrentCurrency(amount, CodeShare.UserClass.user.userData!!.locale, false)
                                    }

                                    val txtReasonToRefund = dialogView.findViewById<EditText>(R.id.Txt_ReasonRefund)
                                    txtReasonToRefund.setText("")

                                    val btnRefund = dialogView.findViewById<Button>(R.id.Btn_Void)
                                    btnRefund.setOnClickListener {

                                        if (Extensions.isValidMinCharsTextbox(txtReasonToRefund, 4)) {
                                            dialog.dismiss()

                                            Extensions.showAlertDialog2Buttons( requireContext(),
                                                Extensions.getString(R.string.Yes),
                                                Extensions.getString(R.string.Cancel),
                                                Extensions.getString(R.string.PleaseConfirm),
                                                Extensions.getString(R.string.ConfirmMakeVoid),
                                                false,
                                                R.drawable.icon_question128
                                            ) { isOk ->
                                                if (isOk) {
                                                    // Only estado and updated change before the request;
                                                    // the stored payment JSON is left as it is.
                                                    order.estado = 0
                                                    order.updated = Date()

                                                    setProgressDialog( " (" + Extensions.getString( R.string.CREDITNOTE) + ")", false)
                                                    CodeShare().makeEshopInvoiceVoid(EshopInvoiceItemWithClientSetStatus(CodeShare.UserClass.user.userData?.id_Group!!, amount, txtReasonToRefund.text.toString(), order, order.client), requireContext()) { x ->
                                                        dialogLoading.dismiss()
                                                        val msg: String
                                                        val msgIcon: Int

                                                        // On success updated is set again and the screen is
                                                        // redrawn. On failure the local order keeps estado
                                                        // 0, and the alert shows reasonOfRefund from the
                                                        // answer.
                                                        if (x.first) {
                                                            msgIcon = R.drawable.successful_128px
                                                            msg = Extensions.getString(R.string.InvoiceSuccessMarkAsVoid)
                                                            order.updated = Date()

                                                            updateOrderDataInList(order)

                                                        } else {
                                                            msgIcon = R.drawable.error_link_128px
                                                            msg = Extensions.getString(R.string.ErErrorUpdatingInvoiceVoid) + ": " + x.second.reasonOfRefund
                                                        }
                                                        Extensions.showAlertDialog1Buttons(requireContext(),
                                                            Extensions.getString(R.string.Aceptar),
                                                            Extensions.getString(R.string.SystemInformation),
                                                            msg,
                                                            msgIcon,
                                                            false) { }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    dialog.show()
                                }
                                catch(ec: Exception) {
                                    ec.message
                                }
                            }
                        }
                    }
                } else {
                    // Any estado other than 1 counts as already void here, including values other
                    // than 0.
                    Extensions.toast(Extensions.getString(R.string.InvoiceAlreadyVoid), requireContext(), true)
                }
            }
        }
        else
            Extensions.showAlertDialog1ButtonCustom(context as MainActivity,
                Extensions.getString(R.string.Aceptar),
                Extensions.getString(R.string.SystemInformation),
                Extensions.getString(R.string.UserDoesNotHavePermission), // Message
                R.drawable.security_laptop_lock, // Icon
                true,
                "") {}

        return 0
    }
}
