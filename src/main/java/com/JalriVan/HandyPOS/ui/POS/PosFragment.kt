package com.JalriVan.HandyPOS.ui.POS

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.Categories
import com.JalriVan.HandyPOS.Client
import com.JalriVan.HandyPOS.ClientChooser
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.ErrorLog
import com.JalriVan.HandyPOS.DirectSale
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toDirectSaleItems
import com.JalriVan.HandyPOS.Extensions.Companion.toLongIKP
import com.JalriVan.HandyPOS.InvoiceDroid
import com.JalriVan.HandyPOS.LastInvoiceDirectSaleData
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.MetaDataBudget
import com.JalriVan.HandyPOS.MyDatabase
import com.JalriVan.HandyPOS.Privileges
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.ProductsInSale
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.SalesReportQueryResult
import com.JalriVan.HandyPOS.Setting
import com.JalriVan.HandyPOS.databinding.DialogPosDetailItemSaleBinding
import com.JalriVan.HandyPOS.databinding.DialogPosDetailTotalSaleBinding
import com.JalriVan.HandyPOS.databinding.DialogPosTodaysaleBinding
import com.JalriVan.HandyPOS.databinding.PosFragmentBinding
import com.JalriVan.HandyPOS.databinding.ToolReportPosBinding

import java.util.Calendar

import kotlin.jvm.internal.Ref

import unnamed.ModelCategories

/**
 * Sale screen. The ticket is CodeShare.UserClass.productsInSale, shown by the view model's ticket
 * adapter; every change to it is followed by updateTotals.
 */
class PosFragment : Fragment(), MainActivity.OnNewBarcodeListener {

    val viewModel: PosViewModel by viewModels()
    private lateinit var binding: PosFragmentBinding
    private var rowView: View? = null
    private val listOfCategory = ModelCategories()

    lateinit var txtSearch: EditText
    lateinit var dialogLoading: AlertDialog
    /**
     * True while the item detail dialog is showing; taps, swipes and scans on the ticket wait.
     */
    var isAlertDialogVisible = false

    /**
     * Set by a successful save of an invoice or a budget; the print and email actions read them.
     */
    var lastIdFact: Long = 0
    var lastSequentialNumFact: String = ""
    var lastSelectedClient: Client = Client(
        0L, Extensions.getString(R.string.Client_GenericName), "", "", "", "", "", "", "", 0.0, 0, "",
        Calendar.getInstance().time, 0.0, "", 0L
    )
    var lastInvoice = LastInvoiceDirectSaleData(0.0, 0.0, 0.0, 1)
    var lastProductsInSale: MutableList<ProductsInSale> = mutableListOf()

    companion object {
        /**
         * Back button of the item detail dialog: the discount typed in textView becomes the line
         * discount (descuento2) of the item held by ref, unless it is still amount, the one shown
         * when the dialog opened.
         */
        fun handleDialogClick(
            amount: Double,
            ref: Ref.ObjectRef<*>,
            textView: TextView,
            dialog: AlertDialog,
            fragment: PosFragment,
            @Suppress("UNUSED_PARAMETER") view: View?
        ) {
            val discount = Extensions.toDoubleIKP(textView.text.toString())
            if (discount != amount) {
                val item = ref.element as ProductsInSale
                item.productItem.descuento2 = discount
                fragment.viewModel.mAdapterTicket.updateItem(item)
                fragment.updateTotals()
            }
            dialog.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PosFragmentBinding.inflate(inflater, container, false)

        // A tap on a product adds it to the ticket
        viewModel.mAdapter.RecyclerAdapter(mutableListOf(), requireContext(), NameObserverAddProduct(this, context as MainActivity))
        binding.LstProducts.layoutManager = GridLayoutManager(context, 3)
        binding.LstProducts.adapter = viewModel.mAdapter
        viewModel.products.observe(viewLifecycleOwner) {
            viewModel.mAdapter.updateList(it)
            // An empty local list is a first run: the products are downloaded from the server,
            // and Room then shows them here again
            if (it.isEmpty()) {
                loadProductsFromAPI()
            } else {
                // The products model, which the lines of a stored invoice (a reprint) are read
                // from, is loaded from Room as well; changed images and products are fetched first
                (context as MainActivity).updateProductImagesWithFlagMustUpdate(it.toMutableList())
                try {
                    (context as MainActivity).checkForProductsChanges(it.maxByOrNull { p -> p.fechaUpd!! }!!)
                } catch (e: Exception) {
                    ErrorLog.log(e, "PosFragment-OnCreateView-UpdateProdChanges", 1)
                }
                (context as MainActivity).tryReloadProductsFromDB()
                addFromBudget(it)
                (context as MainActivity).checkForUpdateAlert()
            }
        }

        // A swipe, or the quantity reaching zero, removes the row; a tap opens its detail
        viewModel.mAdapterTicket.RecyclerAdapter(CodeShare.UserClass.productsInSale, requireContext()) {
            if (it.second) removeProduct(it.first) else showDetailItem(it.first)
        }
        binding.LstProductsInSale.layoutManager = GridLayoutManager(context, 1)
        binding.LstProductsInSale.adapter = viewModel.mAdapterTicket

        listOfCategory.mAdapter.RecyclerAdapterPOS(CodeShare.UserClass.listOfCategories, requireContext()) {
            filterByCategory(it)
        }
        val categoriesLayout = GridLayoutManager(context, 1)
        categoriesLayout.orientation = RecyclerView.HORIZONTAL
        binding.LstCategories.layoutManager = categoriesLayout
        binding.LstCategories.adapter = listOfCategory.mAdapter

        binding.linearLayout4.setOnClickListener { chooseClient() }
        binding.linearLayout3.setOnClickListener { showDetailTotals() }
        binding.BtnSaveInvoice?.setOnClickListener { saveInvoice() }
        binding.BtnSaveBudget?.setOnClickListener { saveBudget() }

        setClient(CodeShare.UserClass.listOfClients.firstOrNull { it.id_Cliente == CodeShare.UserClass.selectedClient } ?: lastSelectedClient)
        updateTotals()
        return binding.root
    }

    /**
     * The toolbar row is added here rather than in onCreateView: the start destination can be
     * created inside MainActivity's setContentView, before its toolbar is set.
     */
    override fun onResume() {
        super.onResume()
        val activity = context as MainActivity
        if (rowView == null) addToolbar(activity)
        activity.setBarCodeScanListener(this)
    }

    override fun onPause() {
        super.onPause()
        (context as MainActivity).setBarCodeScanListener(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (context as MainActivity).toolbar.removeView(rowView)
        rowView = null
    }

    private fun addToolbar(activity: MainActivity) {
        val tool = ToolReportPosBinding.inflate(layoutInflater)
        rowView = tool.root
        txtSearch = tool.TxtSearch
        txtSearch.doAfterTextChanged { viewModel.filter(it.toString()) }

        tool.btnMore.setOnClickListener {
            val popup = PopupMenu(requireContext(), tool.btnMore)
            popup.menu.add(0, 1, 1, Extensions.getString(R.string.Today))
            popup.menu.add(0, 2, 2, Extensions.getString(R.string.Copy))
            popup.setOnMenuItemClickListener { item ->
                if (item.itemId == 1) showTodaySale() else showLastInvoice()
                true
            }
            popup.show()
        }

        tool.root.layoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)
            .apply { gravity = Gravity.END }
        activity.toolbar.addView(tool.root, activity.toolbar.childCount - 1)
    }

    /**
     * The scanner types the code and Enter; control characters and the zero chars of unmapped keys
     * are dropped before the code is matched against Codigo and CodigoAlt.
     */
    override fun onNewBarcodeScan(barcode: String) {
        val code = barcode.filter { it > ' ' }
        val product = viewModel.products.value?.firstOrNull { it.codigo == code || it.codigoAlt == code }
        if (product != null) {
            NameObserverAddProduct(this, context as MainActivity).invoke(product)
        } else {
            CodeShare().playBgMusic(R.raw.wrong)
            Extensions.toast(Extensions.getString(R.string.ProductNotFound), requireContext(), true)
        }
    }

    /**
     * Nothing to do per key; the code is handled whole in onNewBarcodeScan.
     */
    override fun onNewBarcodeCharEnter(event: KeyEvent) {
    }

    /**
     * A product already in the ticket gets cant more units; a new one goes to the top. The ticket
     * keeps a copy, so a line discount doesn't change the product shown in the grid.
     */
    fun addThisProduct(item: ProductItem, cant: Int = 1) {
        val inSale = CodeShare.UserClass.productsInSale.firstOrNull { it.id_Prod == item.id_Prod }
        if (inSale == null)
            CodeShare.UserClass.productsInSale.add(0, ProductsInSale(item.id_Prod, cant, item.copy()))
        else
            inSale.quantity = inSale.quantity + cant
        viewModel.mAdapterTicket.updateList(CodeShare.UserClass.productsInSale)
        updateTotals()
    }

    private fun removeProduct(item: ProductsInSale) {
        CodeShare.UserClass.productsInSale.remove(item)
        viewModel.mAdapterTicket.updateList(CodeShare.UserClass.productsInSale)
        updateTotals()
    }

    fun cleanListOfShopping() {
        CodeShare.UserClass.productsInSale.clear()
        viewModel.mAdapterTicket.updateList(CodeShare.UserClass.productsInSale)
        updateTotals()
    }

    /**
     * Txt_Total includes the tax, e.g. 100.00 plus 16.00 tax shows 116.00; the article count goes
     * in brackets after the Total label.
     */
    fun updateTotals() {
        val locale = CodeShare.UserClass.user.userData!!.locale
        val total = CodeShare.UserClass.productsInSale.sumOf { it.getTotal }
        val tax = CodeShare.UserClass.productsInSale.sumOf { it.getTotalTax }
        binding.TxtTotal.text = (total + tax).formatWithSomeCurrentCurrency(locale, true)
        binding.TxtTax.text = tax.formatWithSomeCurrentCurrency(locale, true)
        binding.textView32.text = Extensions.getString(R.string.Total) + "(" + CodeShare.UserClass.productsInSale.sumOf { it.quantity } + ")"
    }

    fun updateCategories() {
        listOfCategory.mAdapter.updateList(CodeShare.UserClass.listOfCategories)
    }

    fun prodAdapterNotifyDataSetChanged() {
        viewModel.mAdapter.notifyDataSetChanged()
    }

    /**
     * Id 0 (General) shows every product again.
     */
    private fun filterByCategory(category: Categories) {
        val all = viewModel.products.value ?: return
        listOfCategory.mAdapter.setAsSelected(category)
        if (category.id_Departamento > 0)
            viewModel.mAdapter.updateList(all.filter { it.id_Departamento == category.id_Departamento })
        else
            viewModel.mAdapter.updateList(all)
    }

    /**
     * Budget to POS (MainActivity.goToPOSFromBudget): addCart, addQuantity and addDiscounts are
     * parallel arrays. The keys are removed once used, so a later reload of the products doesn't
     * add the budget a second time.
     */
    private fun addFromBudget(products: List<ProductItem>) {
        val args = arguments ?: return
        val ids = args.getLongArray("addCart") ?: return
        val quantities = args.getIntArray("addQuantity")!!
        val discounts = args.getDoubleArray("addDiscounts")!!
        args.remove("addCart")

        cleanListOfShopping()
        ids.forEachIndexed { i, id ->
            products.firstOrNull { it.id_Prod == id }?.let {
                val product = it.copy()
                product.descuento2 = discounts[i]
                addThisProduct(product, quantities[i])
            }
        }
        selectClient(args.getLong("addClient"))
    }

    /**
     * With no clients loaded yet they are fetched first, as ClientChooser does; an id not found
     * keeps the current client.
     */
    private fun selectClient(idClient: Long) {
        if (CodeShare.UserClass.listOfClients.isNotEmpty()) {
            CodeShare.UserClass.listOfClients.firstOrNull { it.id_Cliente == idClient }?.let { setClient(it) }
            return
        }
        val query = Client(0, "", "", "", "", "", "", "", "", 0.0, 0, "", Calendar.getInstance().time, 0.0, "",
            CodeShare.UserClass.user.userData!!.id_Group)
        CodeShare().getSetClients(query, requireContext()) {
            if (it.first) {
                CodeShare.UserClass.listOfClients = it.second.toMutableList()
                CodeShare.UserClass.listOfClients.firstOrNull { c -> c.id_Cliente == idClient }?.let { c -> setClient(c) }
            }
        }
    }

    /**
     * The group's products ("-997_<id_Group>_") are saved in Room flagged for an image refresh;
     * on failure the error text comes in nombre of the first element.
     */
    private fun loadProductsFromAPI() {
        setProgressDialog(" (" + Extensions.getString(R.string.Products) + ")")
        CodeShare().refreshProducts("-997_" + CodeShare.UserClass.user.userData!!.id_Group + "_", requireContext()) {
            dialogLoading.dismiss()
            if (it.first) {
                it.second.filter { p -> p.mustRefreshImage == 0 }.forEach { p -> p.mustRefreshImage = 1 }
                MyDatabase.MyDB.prodRepo.addAll(it.second)
            } else {
                Dialogalert.newInstance(0, it.second[0].nombre.toString(), "", "", "CheckInternet")
                    .show(parentFragmentManager, "ErrorInternet")
            }
        }
    }

    private fun chooseClient() {
        ClientChooser.showSelectClient(this) { client ->
            ClientChooser.hideDialog()
            setClient(client)
        }
    }

    /**
     * The choice goes to the shared session, which the saved invoice or budget uses. Id 0 or less
     * is the generic client.
     */
    private fun setClient(client: Client) {
        CodeShare.UserClass.selectedClient = client.id_Cliente
        lastSelectedClient = client
        binding.TxtClient.text =
            if (client.id_Cliente > 0) client.nombre else Extensions.getString(R.string.Client_Generic)
    }

    /**
     * The line discount can be edited only with the POS Discount privilege; the back button
     * applies it through DialogClickListener.
     */
    private fun showDetailItem(item: ProductsInSale) {
        val locale = CodeShare.UserClass.user.userData!!.locale
        val detail = DialogPosDetailItemSaleBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext()).setView(detail.root).setCancelable(true).create()

        detail.TxtTitle.text = item.productItem.nombre
        detail.txtCantidad.text = item.quantity.toString()
        detail.txtOldPrice.text = item.productItem.venta.formatWithSomeCurrentCurrency(locale, true)
        detail.TxtPrice.text = item.productItem.getPriceWithDiscount.formatWithSomeCurrentCurrency(locale, true)
        detail.txtDiscount.text = item.productItem.getDiscountPercentString
        detail.txtTax.text = item.getTotalTax.formatWithSomeCurrentCurrency(locale, true)
        detail.TxtTotal.text = item.getTotal.formatWithSomeCurrentCurrency(locale, true)
        detail.txtDiscountEdit.setText(item.productItem.descuento2.toString())
        detail.txtDiscountEdit.isEnabled = CodeShare.UserClass.user.userData!!.privileges
            .canDo(Privileges.CategoryOptionsPOS.Discount).canSaveView

        val ref = Ref.ObjectRef<ProductsInSale>()
        ref.element = item
        detail.btnBack.setOnClickListener(DialogClickListener(item.productItem.descuento2, ref, detail.txtDiscountEdit, dialog, this))
        detail.BtnRemove.setOnClickListener {
            dialog.dismiss()
            removeProduct(item)
        }

        dialog.setOnDismissListener { isAlertDialogVisible = false }
        isAlertDialogVisible = true
        dialog.show()
    }

    /**
     * The discount line is the list-price sum minus the discounted-price sum, e.g. 100.00 minus
     * 90.00 shows "-10.00".
     */
    private fun showDetailTotals() {
        val locale = CodeShare.UserClass.user.userData!!.locale
        val list = CodeShare.UserClass.productsInSale
        val rawTotal = list.sumOf { it.productItem.venta * it.quantity }
        val total = list.sumOf { it.getTotal }
        val tax = list.sumOf { it.getTotalTax }
        val totals = DialogPosDetailTotalSaleBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext()).setView(totals.root).setCancelable(true).create()

        totals.TxtSubTitle.text = Extensions.getString(R.string.ArticlesInCart).replace("$", list.sumOf { it.quantity }.toString())
        totals.textView36.text = Extensions.getString(R.string.Subtotal) + ":"
        totals.txtSubtotal.text = rawTotal.formatWithSomeCurrentCurrency(locale, true)
        totals.textView1.text = Extensions.getString(R.string.Discount) + ":"
        totals.txtDiscount.text = "-" + (rawTotal - total).formatWithSomeCurrentCurrency(locale, true)
        totals.textView2.text = Extensions.getString(R.string.Tax) + ":"
        totals.txtTax.text = tax.formatWithSomeCurrentCurrency(locale, true)
        totals.TxtTotal.text = (total + tax).formatWithSomeCurrentCurrency(locale, true)
        totals.btnBack.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Asks the payment form first: Cash is PayFormType 1, Credit is 2.
     */
    private fun saveInvoice() {
        if (CodeShare.UserClass.productsInSale.size == 0) {
            Extensions.toast(Extensions.getString(R.string.AddItemsFirst), requireContext(), true)
            return
        }
        if (!CodeShare.UserClass.user.userData!!.privileges.canDo(Privileges.CategoryOptionsPOS.Invoice).canSaveView) {
            Extensions.toast(Extensions.getString(R.string.UserDoesNotHavePermission), requireContext(), true)
            return
        }
        AlertDialog.Builder(requireContext())
            .setTitle(Extensions.getString(R.string.PaymentForms))
            .setItems(arrayOf(Extensions.getString(R.string.Cash), Extensions.getString(R.string.Credit))) { _, which ->
                storeInvoice(which + 1)
            }
            .show()
    }

    /**
     * The stored amount is the ticket total plus tax. On success the reply is
     * "<sequential number>-<id>", e.g. "15-4021".
     */
    private fun storeInvoice(payFormType: Int) {
        val list = CodeShare.UserClass.productsInSale
        val total = list.sumOf { it.getTotal }
        val tax = list.sumOf { it.getTotalTax }
        val discount = list.sumOf { it.productItem.venta * it.quantity } - total
        val directSale = DirectSale(
            CodeShare.UserClass.user.userData?.id_User!!,
            CodeShare.UserClass.selectedClient,
            list.toDirectSaleItems(),
            payFormType,
            total + tax,
            ""
        )

        setProgressDialog(" (" + Extensions.getString(R.string.Invoice) + ")")
        CodeShare().setInvoice(directSale, requireContext()) { result ->
            dialogLoading.dismiss()
            val reply = result.second.toString()
            if (result.first) {
                lastSequentialNumFact = reply.splitIKP("-", 0)
                lastIdFact = reply.splitIKP("-", 1).toLongIKP()
                lastInvoice = LastInvoiceDirectSaleData(total, tax, discount, payFormType)
                lastProductsInSale = list.toMutableList()
                // The ticket is cleared only after a successful save, so a failure keeps it.
                cleanListOfShopping()

                Extensions.toast(
                    Extensions.getString(R.string.BudgetStoredCorrectly)
                        .replace(Extensions.getString(R.string.Budget), Extensions.getString(R.string.Invoice))
                        .replace("$", lastSequentialNumFact.padStart(8, '0')),
                    requireContext(), true
                )
                nextTaskDialog(true)
            } else {
                val msg = Extensions.getString(R.string.SomethingWentWrongSaveBudget).replace("$", reply)
                Dialogalert.newInstance(0, msg, "", "", "saveInvoice").show(parentFragmentManager, "saveInvoice")
            }
        }
    }

    private fun saveBudget() {
        if (CodeShare.UserClass.productsInSale.size == 0) {
            Extensions.toast(Extensions.getString(R.string.AddItemsFirst), requireContext(), true)
            return
        }
        if (!CodeShare.UserClass.user.userData!!.privileges.canDo(Privileges.CategoryOptionsPOS.Budget).canSaveView) {
            Extensions.toast(Extensions.getString(R.string.UserDoesNotHavePermission), requireContext(), true)
            return
        }
        SaveBudgetMetaAction(this, CodeShare.UserClass.productsInSale.sumOf { it.getTotal })
            .invoke(MetaDataBudget(Setting.budgetValidity, ""))
    }

    fun nextTaskBudgetDialog() {
        nextTaskDialog(false)
    }

    /**
     * Choices after a save: print (invoices only), email to the client, or done. invoice is set
     * when the last stored invoice is reprinted instead of the one just saved.
     */
    private fun nextTaskDialog(isInvoice: Boolean, invoice: InvoiceDroid? = null) {
        val layout = layoutInflater.inflate(R.layout.dialog_next_task_after_saved_order, null)
        val dialog = AlertDialog.Builder(requireContext()).setView(layout).setCancelable(false).create()

        layout.findViewById<ImageView>(R.id.Btn_Done).setOnClickListener { dialog.dismiss() }

        val btnPrint = layout.findViewById<ImageView>(R.id.Btn_Print)
        btnPrint.visibility = if (isInvoice) View.VISIBLE else View.GONE
        btnPrint.setOnClickListener {
            dialog.dismiss()
            setProgressDialog(
                " (" + Extensions.getString(R.string.Invoice) + ")",
                if (invoice == null) PrintInvoiceAction(this, dialog)
                else PrintOldInvoiceAction(invoice, invoice.payFormType == 1, this, dialog)
            )
        }

        layout.findViewById<ImageView>(R.id.Btn_SendByEmail).setOnClickListener {
            val client = invoice?.clientObject ?: lastSelectedClient
            if (client.id_Cliente > 0) {
                dialog.dismiss()
                setProgressDialog(
                    " (" + Extensions.getString(R.string.Email) + ")",
                    when {
                        invoice != null -> SendInvoiceEmailAction(invoice, client, this, dialog)
                        isInvoice -> InvoiceEmailAction(this, dialog)
                        else -> BudgetEmailAction(this, dialog)
                    }
                )
            } else {
                Extensions.toast(Extensions.getString(R.string.CantSendEmailToGenericClient), requireContext(), true)
            }
        }

        dialog.show()
    }

    private fun showLastInvoice() {
        setProgressDialog(" (" + Extensions.getString(R.string.Invoice) + ")")
        CodeShare().getLastInvoice(requireContext()) {
            dialogLoading.dismiss()
            if (it.first && it.second!!.isNotEmpty()) {
                nextTaskDialog(true, it.second!![0])
            } else {
                Extensions.toast(Extensions.getString(R.string.SomethingWentWrongGeneric), requireContext(), true)
            }
        }
    }

    /**
     * Direct sales of today from the sale summary report: the total and the number of sales per
     * payment form.
     */
    private fun showTodaySale() {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        setProgressDialog(" (" + Extensions.getString(R.string.Today) + ")")
        CodeShare().getSaleSummaryReport(
            SalesReportQueryResult(1, 0, year, 0, mutableListOf(), mutableListOf(), ""), requireContext()
        ) {
            dialogLoading.dismiss()
            if (it.first) {
                val sale = SalesReportQueryResult.getTodaySale(it.second!!, year, 1, 0)
                val today = DialogPosTodaysaleBinding.inflate(layoutInflater)
                today.TxtTitle.text = Extensions.getString(R.string.Today)
                today.TxtTotal.text = sale.total.formatWithSomeCurrentCurrency(CodeShare.UserClass.user.userData!!.locale, true)
                today.TxtCash.text = sale.payForm1.toString()
                today.TxtCreditCard.text = sale.payForm2.toString()
                today.txtPayPal.text = sale.payFormOthers.toString()
                AlertDialog.Builder(requireContext()).setView(today.root).setCancelable(true).show()
            } else {
                Extensions.toast(Extensions.getString(R.string.SomethingWentWrongGeneric), requireContext(), true)
            }
        }
    }

    /**
     * The loading layout's text holds a "$" placeholder for msg. myCallback, when given, runs once
     * the dialog is showing, so the work it starts can dismiss it.
     */
    fun setProgressDialog(msg: String, myCallback: ((Boolean) -> Unit)? = null) {
        val dialogLayout = layoutInflater.inflate(R.layout.loading, null)
        dialogLoading = AlertDialog.Builder(requireContext()).setView(dialogLayout).setCancelable(false).create()
        val txtMsg = dialogLayout.findViewById<TextView>(R.id.Txt_Msg)
        txtMsg.text = txtMsg.text.toString().replace("$", msg)
        if (myCallback != null) dialogLoading.setOnShowListener { myCallback(true) }
        dialogLoading.show()
    }
}
