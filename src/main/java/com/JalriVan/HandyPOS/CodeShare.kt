/*
 * Holds app-wide session state in a companion object and offers an instance API that wraps
 * package-level network calls, plus date, permission, popup, sound and image-zoom helpers. Each
 * network wrapper starts a package-level function, either of the same name or with a fetch prefix,
 * inside the instance's MainScope and hands it the caller's callback, so results reach the caller
 * only through that callback. Companion properties declared without an initializer get their
 * values in its init block, and clearSession puts the per-user ones back to those values.
 * zoomImageFromThumb stores startBounds, startScale and currentAnimator in the companion and
 * zoomOutExpandedImage reads them back, so a zoom-in has to run before any zoom-out.
 */
package com.JalriVan.HandyPOS

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaPlayer
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ScrollView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.ui.POS.ModelProducts
import com.JalriVan.HandyPOS.ui.Reports.QuerySalesPeriod
import com.android.billingclient.api.SkuDetails

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.Timer
import java.util.TimeZone

import kotlin.concurrent.schedule
import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to MainScope() gives each CodeShare instance its own scope whose
 * coroutines run on the main dispatcher, so every launch below dispatches its body to the main
 * thread and the wrapper does not wait for it.
 */
class CodeShare : CoroutineScope by MainScope() {


    /**
     * Named companion object whose members are shared by every CodeShare instance and reachable as
     * CodeShare.X or CodeShare.UserClass.X; its properties form the app-wide session state.
     */
    companion object UserClass {
        const val IMAGE_PICK_CODE = 1000
        /**
         * Default callingCode of askPermissionGallery and askPermissionCamera, so the activity's
         * onRequestPermissionsResult receives this value unless a caller passes another code.
         */
        const val PERMISSION_CODE = 1001

        /**
         * Declared without an initializer, so the init block below must assign it; it starts as an
         * empty string.
         */
        var IP: String

        /**
         * Assigned in init; clearSession replaces it with an instance built from the same zero and
         * empty values.
         */
        var myAliasStore: AliasStore
        /**
         * Thumbnail bounds computed by zoomImageFromThumb and read by zoomOutExpandedImage as the
         * target of the shrink animation; being lateinit, it throws
         * UninitializedPropertyAccessException if zoomOutExpandedImage runs before any zoom-in.
         */
        lateinit  var startBounds: RectF

        var POS_Model = ModelPOS()
        var productsInSale = ProdsSaleOBJ()
        /**
         * Zero is both the starting value and the value clearSession restores.
         */
        var selectedClient: Long = 0
        var minVersion =0

        var appOnStartStateAndSetting = AppIni(0, 0, 0, "", "")

        /**
         * lateinit with no assignment in this file, so reading it before other code sets it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var products_Model: ModelProducts
        var listOfCategories = mutableListOf<Categories>()
        var listOfProdInventory = mutableListOf<ProdInventory>()
        var queryInvoices = InvoicesSearch()
        var queryBudgets = BudgetsSearch()
        var listOfClients: MutableList<Client> = mutableListOf()
        /**
         * Two plan lists with different element types: listOfPlans holds billing-library
         * SkuDetails, listOfPlan holds Plan objects; clearSession empties both.
         */
        var listOfPlans = mutableListOf<SkuDetails>()
        var listOfPlan = mutableListOf<Plan>()
        var listOfUplan = mutableListOf<UserPlan>()
        var listOfContacts = mutableListOf<AndroidContactItem>()
        val listUsers = mutableListOf<UserG>()
        var TQ = PlanQ(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        var query_E_Shop: EshopInvoiceItemWithClient
        /**
         * Assigned in init rather than at declaration, from two Date values both taken at the
         * moment init runs.
         */
        var query_ReportPeriod: QuerySalesPeriod

        var last_ProdUpdated: ProductLastUpdateInfo
        /**
         * Scale of the thumbnail relative to the final zoomed bounds, computed by
         * zoomImageFromThumb; zoomOutExpandedImage animates SCALE_X and SCALE_Y back to it.
         */
        var startScale = 0f
        /**
         * Animator set of the zoom now running, or null. Both zoom methods cancel it before
         * starting their own set and store the new set here; their listeners set it back to null
         * on end or cancel.
         */
        var currentAnimator: Animator? = null
        var offSetTime = "-"

        /**
         * Runs once, when the companion is first initialised, and assigns the properties that have
         * no initializer. Calendar.getInstance().time is read separately for each argument, so the
         * two Dates may differ slightly.
         */
        init {
            query_E_Shop = EshopInvoiceItemWithClient(
                0L,
                -1,
                Calendar.getInstance().time,
                Calendar.getInstance().time
            )

            query_ReportPeriod = com.JalriVan.HandyPOS.ui.Reports.QuerySalesPeriod(
                Calendar.getInstance().time,
                Calendar.getInstance().time
            )

            last_ProdUpdated = ProductLastUpdateInfo(0, Date())

            // Positional form of the same zero and empty AliasStore that clearSession builds with
            // named arguments.
            myAliasStore= AliasStore(0,0,"","","","","","","","",0.0,0,0)
            IP = ""

        }

        /**
         * Backing store for user; being private, outside code can only replace it through the user
         * setter or clearSession.
         */
        private var usr1 = User(null, 0, null, "")

        /**
         * Pass-through property over usr1; the getter and setter add no logic, so setting user is
         * the same as assigning usr1.
         */
        var user: User
            get() = usr1
            set(value) {
                usr1 = value
            }

        /**
         * Returns usr1.keyIn with every "#" replaced by the longer marker string, so a key with
         * two "#" characters comes back 12 characters longer, and a key with none comes back
         * unchanged.
         */
        fun keyOut(): String = usr1.keyIn.replace("#", ".#.98.#")

        /**
         * Int view of Setting.isDemo. It reads back only 1 or 0, and any nonzero value sets it, so
         * setting 5 and then reading gives 1.
         */
        fun isDemo(): Int = if (Setting.isDemo) 1 else 0

        fun setDemo(value: Int) {
            Setting.isDemo = value != 0
        }

        /**
         * Resets the per-user state to the same values init gives it. Lists are cleared in place
         * rather than replaced, so code holding a reference sees them empty, and listUsers is a
         * val that can only be cleared. IP, minVersion, appOnStartStateAndSetting, offSetTime,
         * products_Model and the zoom state keep their values.
         */
        fun clearSession() {

            // The non-list fields get fresh objects rather than being emptied, so code still
            // holding the old User, ModelPOS or ProdsSaleOBJ keeps its data while the companion
            // points at the new empty instances.
            usr1 = User(null, 0, null, "")
            POS_Model = ModelPOS()
            productsInSale = ProdsSaleOBJ()
            selectedClient = 0

            listOfCategories.clear()
            listOfProdInventory.clear()
            queryInvoices = InvoicesSearch()
            queryBudgets = BudgetsSearch()
            listOfClients.clear()
            listOfPlans.clear()
            listOfPlan.clear()
            listOfUplan.clear()
            listOfContacts.clear()
            listUsers.clear()
            TQ = PlanQ(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)


            // The query dates are read again from the current moment, so after a reset they hold
            // the reset time rather than the time init ran.
            query_E_Shop = EshopInvoiceItemWithClient(
                0L,
                -1,
                Calendar.getInstance().time,
                Calendar.getInstance().time
            )

            query_ReportPeriod = com.JalriVan.HandyPOS.ui.Reports.QuerySalesPeriod(
                Calendar.getInstance().time,
                Calendar.getInstance().time
            )

            last_ProdUpdated = ProductLastUpdateInfo(0, Date())

            myAliasStore = AliasStore(
                id_StoreData = 0,
                id_Group = 0,
                alias = "",
                WhoWeAre = "",
                Website = "",
                Facebook = "",
                instagram = "",
                Youtube = "",
                Whatsapps = "",
                metadata = "",
                Rating = 0.0,
                CountRate = 0,
                PhoneValidationStatus = 0
            )

        }

    }

    /**
     * The package qualifier on the call is needed: inside the class an unqualified
     * refreshProducts(query, context, myCallback) would resolve to this member and call itself.
     * The wrappers below use the same form wherever the package-level function shares the member's
     * name.
     */
    fun refreshProducts(
        query: String,
        context: Context,
        myCallback: (Pair<Boolean, ProdOBJ>) -> Unit
    ) {

        launch { com.JalriVan.HandyPOS.refreshProducts(query, context, myCallback) }
    }


    fun saveProduct(
        productId: Long,
        dataJSON: String,
        context: Context,
        myCallback: (Pair<Boolean, ProdOBJ>) -> Unit
    ) {

        launch { com.JalriVan.HandyPOS.saveProduct(productId, dataJSON, context, myCallback) }
    }


    fun refreshCategories(
        id: Long,
        context: Context,
        myCallback: (Pair<Boolean, CatOBJ>) -> Unit
    ) {

        launch {
            com.JalriVan.HandyPOS.refreshCategories(id, context, myCallback)
        }
    }


    fun saveCategories(
        dataJSON: String,
        context: Context,
        myCallback: (Pair<Boolean, CatOBJ>) -> Unit
    ) {

        launch {
            com.JalriVan.HandyPOS.saveCategories(dataJSON, context, myCallback)
        }
    }

    fun saveDiscount(
        dataJSON: String,
        context: Context,
        myCallback: (Pair<Boolean, Discounts>) -> Unit
    ) {

        launch {
            com.JalriVan.HandyPOS.saveDiscount(dataJSON, context, myCallback)
        }
    }

    fun checkInternet(
        context: Context,
        _delay: Long, myCallback: (Boolean) -> Unit
    ) {

        launch {
            // The package-level function takes the delay first and the context last, so the
            // arguments are reordered here.
            com.JalriVan.HandyPOS.checkInternet(_delay, myCallback, context)
        }
    }

    fun refreshProductsImages(
        lst: List<ProductItem>,
        context: Context,
        myCallback: (Int) -> Unit
    ) {

        launch { com.JalriVan.HandyPOS.refreshProductsImages(lst, context, myCallback) }
    }

    fun getProductImage(
        id: Long,
        context: Context,
        myCallback: (Pair<Boolean, String>) -> Unit
    ) {

        launch { com.JalriVan.HandyPOS.getProductImage(id, context, myCallback) }
    }

    fun refreshProductsWithDateLaterThan(
        idGroup: Long,
        item: ProductItem,
        context: Context,
        myCallback: (Int) -> Unit
    ) {
        launch {
            com.JalriVan.HandyPOS.refreshProductsWithDateLaterThan(idGroup, item, context, myCallback)
        }
    }

    fun getProduct(
        idGroup: Long, idProd: Long,
        context: Context,
        myCallback: (Pair<Boolean, ProductItem>) -> Unit
    ) {
        launch {
            // The package-level function is named fetchProduct, so no qualifier is needed; the
            // same holds for fetchInventory, fetchInvoices, fetchNowToken, fetchPeriodReport,
            // fetchLastInvoice and fetchPlans.
            fetchProduct(idGroup, idProd, context, myCallback)
        }
    }

    /**
     * productId defaults to 0 and sits before the callback, so callers that omit it pass
     * myCallback by name or as a trailing lambda.
     */
    fun getInventory(
        context: Context,
        productId: Long = 0,
        myCallback: (Pair<Boolean, List<ProdInventory>>) -> Unit
    ) {
        // productId goes first to fetchInventory, ahead of context.
        launch { fetchInventory(productId, context, myCallback) }
    }

    fun setInvoice(
        directSale: DirectSale,
        context: Context,
        myCallback: (Pair<Boolean, String>) -> Unit
    ) {
        launch { com.JalriVan.HandyPOS.setInvoice(directSale, context, myCallback) }
    }

    fun getInvoices(
        query: InvoiceDroidQuery,
        context: Context,
        myCallback: (Pair<Boolean, List<InvoiceDroid>>) -> Unit
    ) {
        launch { fetchInvoices(query, context, myCallback) }
    }

    fun getSetClients(
        query: Client,
        context: Context,
        myCallback: (Pair<Boolean, List<Client>>) -> Unit
    ) {
        launch { com.JalriVan.HandyPOS.getSetClients(query, context, myCallback) }
    }

    fun sendInvoiceByEmail(
        emailInvoiceData: InvoiceDroidSendEmail,
        context: Context,
        myCallback: (Pair<Boolean, String>) -> Unit
    ) {
        launch { com.JalriVan.HandyPOS.sendInvoiceByEmail(emailInvoiceData, context, myCallback) }
    }

    fun setBudget(
        directSale: DirectSale,
        context: Context,
        myCallback: (Pair<Boolean, String>) -> Unit
    ) {
        launch { com.JalriVan.HandyPOS.setBudget(directSale, context, myCallback) }
    }

    fun getBudgets(
        query: InvoiceDroidQuery,
        context: Context,
        myCallback: (Pair<Boolean, List<BudgetDroid>>) -> Unit
    ) {
        launch {
            com.JalriVan.HandyPOS.getBudgets(query, context, myCallback)
        }
    }

    fun sendBudgetByEmail(
        emailInvoiceData: InvoiceDroidSendEmail,
        context: Context,
        myCallback: (Pair<Boolean, String>) -> Unit
    ) {
        launch {
            com.JalriVan.HandyPOS.sendBudgetByEmail(emailInvoiceData, context, myCallback)
        }
    }

    fun setAccount(
        usr: UserObjItem,
        context: Context,
        myCallback: (Pair<Boolean, UserObjItem>) -> Unit
    ) {
        launch { com.JalriVan.HandyPOS.setAccount(usr, context, myCallback) }
    }

    fun getNowToken(
        context: Context,
        myCallback: (Pair<Boolean, String>) -> Unit
    ) {
        launch {
            fetchNowToken(context, myCallback)
        }
    }

    fun getEshopInvoices(
        query: EshopInvoiceItemWithClient,
        context: Context,
        myCallback: (Pair<Boolean, EshopInvoiceItemWithClient>) -> Unit
    ) {

        launch { com.JalriVan.HandyPOS.getEshopInvoices(query, context, myCallback) }
    }

    fun setShipmentStatus(
        query: ShippingTrackData, context: Context,
        myCallback: (Pair<Boolean, ShippingTrack>) -> Unit
    ) {

        launch { com.JalriVan.HandyPOS.setShipmentStatus(query, context, myCallback) }
    }

    fun makeEshopInvoiceVoid(
        query: EshopInvoiceItemWithClientSetStatus, context: Context,
        myCallback: (Pair<Boolean, EshopInvoiceItemWithClientSetStatus>) -> Unit
    ) {

        launch { com.JalriVan.HandyPOS.makeEshopInvoiceVoid(query, context, myCallback) }
    }

    //=====================================================MAIN   POST&GET========================//

    fun getAliasStore(
        context: Context,
        myCallback: (Pair<Boolean, AliasStore>) -> Unit
    ) {
        launch { com.JalriVan.HandyPOS.getAliasStore(context, myCallback) }
    }

    fun getSaleSummaryReport(
        query: SalesReportQueryResult,
        context: Context,
        myCallback: (Pair<Boolean, List<SalesReportQueryResult>>) -> Unit
    ) {

        launch { com.JalriVan.HandyPOS.getSaleSummaryReport(query, context, myCallback) }
    }

    fun getPeriodReport(
        query: SalesReportQueryByPeriod,
        context: Context,
        myCallback: (Pair<Boolean, List<SalesReportQueryByPeriod>>) -> Unit
    ) {

        launch { fetchPeriodReport(query, context, myCallback) }
    }

    fun getStock(
        context: Context,
        myCallback: (Pair<Boolean, List<ProdInventory>>) -> Unit
    ) {

        launch { com.JalriVan.HandyPOS.getStock(context, myCallback) }
    }

    fun getEshopInvStatusResume(
        context: Context,
        myCallback: (Pair<Boolean, EshopInvStatusResume>) -> Unit
    ) {

        launch { com.JalriVan.HandyPOS.getEshopInvStatusResume(context, myCallback) }
    }

    fun getAppIniConfig(
        context: Context,
        myCallback: (Pair<Boolean, AppIni>) -> Unit
    ) {

        launch { com.JalriVan.HandyPOS.getAppIniConfig(context, myCallback) }
    }

    fun getCountryCityIP(
        context: Context,
        myCallback: (Pair<Boolean, CountryCityInfo>) -> Unit
    ) {

        launch { com.JalriVan.HandyPOS.getCountryCityIP(context, myCallback) }
    }

    fun getLastInvoice(
        context: Context,
        myCallback: (Pair<Boolean, List<InvoiceDroid>>) -> Unit
    ) {

        launch { fetchLastInvoice(context, myCallback) }
    }

    /*PLANS*/
    fun getPlans(
        context: Context,
        myCallback: (Pair<List<Plan>, List<UserPlan>>) -> Unit
    ) {
        // Unlike the other wrappers, this callback gets the plan list and the user-plan list with
        // no success flag.
        launch { fetchPlans(context, myCallback) }
    }

    fun makeLogOrErr(
        query: DroidErr,
        context: Context,
        myCallback: (Boolean) -> Unit
    ) {

        // The callback receives a bare Boolean rather than a Pair.
        launch { com.JalriVan.HandyPOS.makeLogOrErr(query, context, myCallback) }
    }

    fun setPlan(
        query: UserPlan,
        context: Context,
        myCallback: (Pair<Boolean, List<UserPlan>>) -> Unit
    ) {
        launch { com.JalriVan.HandyPOS.setPlan(query, context, myCallback) }
    }

    fun cancelPlan(
        query: UserPlan,
        context: Context,
        myCallback: (Pair<Boolean, String>) -> Unit
    ) {
        launch { com.JalriVan.HandyPOS.cancelPlan(query, context, myCallback) }
    }

    fun refreshPaymentInfoPayPal(
        paymentLookInfo: PaymentLook,
        context: Context,
        myCallback: (Pair<Boolean, PayPalPaymentDetail>) -> Unit
    ) {
        launch {
            com.JalriVan.HandyPOS.refreshPaymentInfoPayPal(paymentLookInfo, context, myCallback)
        }
    }

    fun getSubUserList(
        context: Context,
        myCallback: (Pair<Boolean, List<UserObjItem>>) -> Unit
    ) {
        launch {
            com.JalriVan.HandyPOS.getSubUserList(context, myCallback)
        }
    }

    fun newEditSubUser(
        user: UserObjItem,
        context: Context,
        myCallback: (Pair<Boolean, UserObjItem>) -> Unit
    ) {
        launch {
            com.JalriVan.HandyPOS.newEditSubUser(user, context, myCallback)
        }
    }

    fun getSubUser(
        user: UserObjItem,
        context: Context,
        myCallback: (Pair<Boolean, UserObjItem>) -> Unit
    ) {
        launch { com.JalriVan.HandyPOS.getSubUser(user, context, myCallback) }
    }

    fun doItWithDelay(
        delay: Long,
        myCallback: (Boolean) -> Unit
    ) {

        // Each call creates its own Timer whose thread is not a daemon, so the pending task keeps
        // that thread alive until it fires.
        val timer = Timer("SettingUp", false)
        // After delay milliseconds the task cancels its Timer, so no further task runs on it, then
        // calls myCallback(true) on the Timer thread rather than the main thread; a callback that
        // touches views must switch threads itself.
        timer.schedule(delay) {
            timer.cancel()
            myCallback(true)
        }
    }


    fun getSubUserDemo(
        context: Context,
        myCallback: (Pair<Boolean, String>) -> Unit
    ) {
        launch { com.JalriVan.HandyPOS.getSubUserDemo(context, myCallback) }
    }

    fun setEshopDeclarePayStat(
        declaredPayment: DataDeclaredPayment,
        context: Context,
        myCallback: (Pair<Boolean, EshopInvoiceItem>) -> Unit
    ) {

        launch { com.JalriVan.HandyPOS.setEshopDeclarePayStat(declaredPayment, context, myCallback) }
    }

    fun setEshopDeclarePayInvoiceVoid(
        declaredPayment: DataDeclaredPayment,
        context: Context,
        myCallback: (Pair<Boolean, EshopInvoiceItem>) -> Unit
    ) {

        launch {
            com.JalriVan.HandyPOS.setEshopDeclarePayInvoiceVoid(
                declaredPayment,
                context,
                myCallback
            )
        }
    }

    /**
     * view must be non-null: with a null view the safe-call chain yields null and the cast to
     * LayoutInflater throws.
     */
    fun onButtonShowPopupWindowClick(view: View?, layout: Int): Pair<PopupWindow, View> {

        // Inflate the popup layout and show it centred over the view's window.
        val inflater = view?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null root leaves the layout's root params unused; the popup's size
        // comes from the WRAP_CONTENT values passed below instead.
        val popupView = inflater.inflate(layout, null)

        // The last argument makes the popup focusable, so it takes input focus from the window
        // beneath it.
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)

        // Returns the window so the caller can dismiss it, and the inflated view so the caller can
        // find and wire its child views.
        return Pair(popupWindow, popupView)
    }

    fun getKey(context: Context): String {
        // Calls Com().callGetAPI directly on the caller's thread rather than through launch and
        // returns its String result; the third argument is passed as false.
        return Com().callGetAPI("https://www.pos-backend.example/api/droid/userK", context, false)

    }

    fun checkPermissionGallery(context: Context): Boolean {
        // Below Marshmallow just return true.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else {
            // checkSelfPermission returns either PERMISSION_GRANTED or PERMISSION_DENIED, so
            // comparing against DENIED yields true exactly when the permission is granted.
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_DENIED
        }
    }

    fun checkPermissionCamera(context: Context): Boolean {
        // Same check as checkPermissionGallery, for CAMERA: below API 23 permissions are granted
        // at install time, so true is returned without a runtime check.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_DENIED
        }
    }

    /**
     * Shows the system permission dialog; the answer arrives later in the activity's
     * onRequestPermissionsResult with callingCode, not as a return value.
     */
    fun askPermissionGallery(activity: Activity, callingCode: Int = PERMISSION_CODE) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            callingCode
        )

    }

    fun askPermissionCamera(activity: Activity, callingCode: Int = PERMISSION_CODE) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.CAMERA),
            callingCode
        )
    }

    /**
     * Builds midnight of the given day in the default time zone. Example: newDate(5, 3, 2024)
     * formats "5/3/2024", which parses as 5 March 2024 00:00. The parser is lenient by default, so
     * newDate(31, 2, 2023) rolls over to 3 March 2023; a parse failure returns the current moment
     * instead.
     */
    fun newDate(day: Int, month: Int, year: Int): Date {

        val dateText = "$day/$month/$year"

        return try {
            SimpleDateFormat("dd/MM/yyyy").parse(dateText)!!
        } catch (e: Exception) {
            Date()
        }
    }

    fun newDateTimeUTC(): Date {


        return try {
            val cal = Calendar.getInstance()

            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            cal.time
        } catch (e: Exception) {
            Date()
        }


    }

    /**
     * Day of month, 1 to 31, in UTC, which can differ from the local day near midnight: at 23:30
     * on the 9th in UTC-3 it is already 02:30 on the 10th in UTC, so 10 is returned. Any exception
     * gives 0.
     */
    fun newDateOnlyD(): Int {
        return try {
            val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            cal.get(Calendar.DAY_OF_MONTH)
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Like newDate but with a time taken from hour and min as given. Example: (9, 4, 2024, 23, 59)
     * parses "9/4/2024 23:59" as that local time; since parsing is lenient, hour 24 rolls to 00:00
     * of the next day. A parse failure returns the current moment.
     */
    fun newDateWithHourAtEndOfDay(
        day: Int,
        month: Int,
        year: Int,
        hour: Int,
        min: Int
    ): Date {

        val dateText = "$day/$month/$year $hour:$min"

        return try {
            SimpleDateFormat("dd/MM/yyyy HH:mm").parse(dateText)!!
        } catch (e: Exception) {
            Date()
        }
    }

    /**
     * Keeps the calendar date of date1 in the default time zone and sets the time to hour:min with
     * zero seconds. Example: date1 on 15 January 2024 at 10:30 with hour 23 and min 59 formats
     * "15/1/2024 23:59", giving 15 January 2024 23:59:00 local.
     */
    fun newDateWithHourAt(
        date1: Date,
        hour: Int,
        min: Int
    ): Date {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = date1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH counts from 0, hence the +1 to match the MM field of the pattern.
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)
        val dateText = "$day/$month/$year $hour:$min"

        return try {
            SimpleDateFormat(
                "dd/MM/yyyy HH:mm",
                Locale.getDefault()
            ).parse(dateText)!!
        } catch (e: Exception) {
            Date()
        }
    }

    /**
     * Same as the Date overload, but day, month and year are read from calendar's fields as they
     * stand, and calendar itself is not changed.
     */
    fun newDateWithHourAt(
        calendar: Calendar,
        hour: Int,
        min: Int
    ): Date {
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)
        val dateText = "$day/$month/$year $hour:$min"

        return try {
            SimpleDateFormat(
                "dd/MM/yyyy HH:mm",
                Locale.getDefault()
            ).parse(dateText)!!
        } catch (e: Exception) {
            Date()
        }
    }

    /**
     * Returns the first day of calendar's month at hour:min local time. Example: a calendar in
     * March 2024 with hour 0 and min 0 gives 1 March 2024 00:00.
     */
    fun newDateDayOneCurrentMonthWithHourAt(
        calendar: Calendar,
        hour: Int,
        min: Int
    ): Date {
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)
        // The day is fixed at 01; month again gets +1 because Calendar.MONTH counts from 0.
        val dateText = "01/$month/$year $hour:$min"

        return try {
            SimpleDateFormat(
                "dd/MM/yyyy HH:mm",
                Locale.getDefault()
            ).parse(dateText)!!
        } catch (e: Exception) {
            Date()
        }
    }


    fun getCurrentTimezoneOffset(): String {

        val tz = TimeZone.getDefault()
        val cal = GregorianCalendar.getInstance(tz)
        // Offset at the current instant, so any daylight saving in force now is included.
        val offsetInMillis = tz.getOffset(cal.timeInMillis)

        // Integer division truncates toward zero and abs drops the sign, which is added back
        // below. Example: -12600000 ms gives hours 3 and minutes -210 % 60 = -30, made 30, so
        // "03:30"; 20700000 ms gives "05:45".
        var offset = String.format(
            "%02d:%02d",
            abs(offsetInMillis / 3600000), abs(offsetInMillis / 60000 % 60)
        )

        // Zero counts as positive, so a UTC zone yields "+00:00".
        offset = if (offsetInMillis >= 0) "+$offset" else "-$offset"

        return offset
    }

    fun playBgMusic(id : Int) {
        // Plays the raw resource id once through the application context; MediaPlayer.create
        // returns null when it cannot create the player, and then every safe call below does
        // nothing.
        val mp: MediaPlayer? = MediaPlayer.create(MyApp.applicationContext(), id)

        mp?.setOnPreparedListener {
            mp!!.start()
        }

        // Releasing on completion frees the player once playback ends; no reference is kept, so no
        // caller can stop or release it earlier.
        mp?.setOnCompletionListener {
            it.release()
        }

        mp?.start()

    }

    /**
     * Rebuilt on every read: one entry per distinct non-blank display country name among the
     * device locales, sorted by that name.
     */
    val listOfCountries: List<Countries>
        get() {

        val listToReturn = mutableListOf<Countries>()
        try {

            // For ES, IT and DE only the locale whose language matches the country is accepted,
            // such as es_ES; every other country takes the first locale met with that display
            // name. The stored code is language + "_" + country, as in "de_DE".
            Locale.getAvailableLocales().forEach {

                // displayCountry is given in the default locale's language, so names and the final
                // order follow the device language; language-only locales have an empty country
                // and fail the blank check.
                val country = it.displayCountry
                if (it.country == "ES") {
                    if (it.language == "es") {
                        if (country.trim { c -> c <= ' ' }.isNotEmpty()) {
                            // Duplicates are detected by display name, so the first locale listed
                            // for a country wins.
                            val isOK = listToReturn.any { it.country == country }
                            if (!isOK) {
                                listToReturn.add(Countries(country, it.language + "_" + it.country))
                            }
                        }
                    }
                } else if (it.country == "IT") {
                    if (it.language == "it") {
                        if (country.trim { c -> c <= ' ' }.isNotEmpty()) {
                            val isOK = listToReturn.any { it.country == country }
                            if (!isOK) {
                                listToReturn.add(Countries(country, it.language + "_" + it.country))
                            }
                        }
                    }
                } else if (it.country == "DE") {
                    if (it.language == "de") {
                        if (country.trim { c -> c <= ' ' }.isNotEmpty()) {
                            val isOK = listToReturn.any { it.country == country }
                            if (!isOK) {
                                listToReturn.add(Countries(country, it.language + "_" + it.country))
                            }
                        }
                    }
                } else {
                    if (country.trim { c -> c <= ' ' }.isNotEmpty()) {
                        val isOK = listToReturn.any { it.country == country }
                        if (!isOK) {
                            listToReturn.add(Countries(country, it.language + "_" + it.country))
                        }
                    }
                }
            }
        } catch (e: kotlin.Exception) {

        }
        // An exception in the loop ends it early, and the entries gathered so far are still
        // returned, sorted.
        return listToReturn.sortedWith(compareBy({ it.country }))

    }

    /**
     * Enlarges image from the thumbnail's on-screen rectangle to the visible rectangle of a
     * container chosen by windowId, using the expanded_image ImageView found through thumbView's
     * root view, which therefore has to exist in that hierarchy.
     */
    fun zoomImageFromThumb(
        thumbView: View,
        image: Bitmap, windowId: Int,
        zoomOutOnClick: Boolean = true

    ) {

        // The system "short" animation time duration, in milliseconds. This
        // duration is ideal for subtle animations or animations that occur
        // very frequently.
        val shortAnimationDuration: Int = thumbView.context.resources.getInteger(
            android.R.integer.config_shortAnimTime
        )

        // If there's an animation in progress, cancel it immediately and
        // proceed with this one.
        currentAnimator?.cancel()

        // Load the high-resolution "zoomed-in" image.
        val expandedImageView =
            thumbView.rootView.findViewById<ImageView>(R.id.expanded_image)


        expandedImageView.setImageBitmap(image)

        // Calculate the starting and ending bounds for the zoomed-in image.
        // This step involves lots of math. Yay, math.
        val startBoundsInt = Rect()
        val finalBoundsInt = Rect()
        val globalOffset = Point()
        // Only the visible part counts, so a thumbnail partly scrolled out of view starts from its
        // clipped rectangle.
        thumbView.getGlobalVisibleRect(startBoundsInt)


        // windowId picks the container: 0 the Lst_Products RecyclerView, 1 and 2 a FrameLayout
        // with id layoutMain, 3 a ScrollView with that same id. The call also fills globalOffset
        // with the container's global top-left, used next.
        if (windowId == 0) {
            thumbView.rootView.findViewById<RecyclerView>(R.id.Lst_Products)
                .getGlobalVisibleRect(
                    finalBoundsInt,
                    globalOffset
                )
        } else if (windowId == 1) {
            thumbView.rootView.findViewById<FrameLayout>(R.id.layoutMain).getGlobalVisibleRect(
                finalBoundsInt,
                globalOffset
            )
        } else if (windowId == 2) {
            thumbView.rootView.findViewById<FrameLayout>(R.id.layoutMain).getGlobalVisibleRect(
                finalBoundsInt,
                globalOffset
            )
        } else if (windowId == 3) {
            thumbView.rootView.findViewById<ScrollView>(R.id.layoutMain).getGlobalVisibleRect(
                finalBoundsInt,
                globalOffset
            )
        }



        // Subtracting the container's global offset puts both rectangles relative to the
        // container's origin.
        startBoundsInt.offset(-globalOffset.x, -globalOffset.y)
        finalBoundsInt.offset(-globalOffset.x, -globalOffset.y)

        // Adjust the start bounds to be the same aspect ratio as the final
        // bounds using the "center crop" technique. This prevents undesirable
        // stretching during the animation. Also calculate the start scaling
        // factor (the end scaling factor is always 1.0).
        startBounds = RectF(startBoundsInt)
        val finalBounds = RectF(finalBoundsInt)

        // Example: a 100x100 thumbnail and a 1000x500 target give ratios 2 > 1, so startScale =
        // 100 / 500 = 0.2, startWidth = 200 and deltaWidth = 50, widening startBounds to 200x100,
        // exactly 0.2 of the target. The delta is truncated with toInt before use.
        if ((finalBounds.width() / finalBounds.height()
                    > startBounds.width() / startBounds.height())
        ) {
            // Extend start bounds horizontally
            startScale = startBounds.height() / finalBounds.height()
            val startWidth: Float = startScale * finalBounds.width()
            val deltaWidth: Float = (startWidth - startBounds.width()) / 2
            startBounds.left -= deltaWidth.toInt()
            startBounds.right += deltaWidth.toInt()
        } else {
            // Extend start bounds vertically
            startScale = startBounds.width() / finalBounds.width()
            // Taken when the target is relatively taller or the ratios are equal. Example: a
            // 100x100 thumbnail and a 500x1000 target give startScale 0.2, startHeight 200 and
            // deltaHeight 50, so startBounds becomes 100x200.
            val startHeight: Float = startScale * finalBounds.height()
            val deltaHeight: Float = (startHeight - startBounds.height()) / 2
            startBounds.top -= deltaHeight.toInt()
            startBounds.bottom += deltaHeight.toInt()
        }

        // Hide the thumbnail and show the zoomed-in view. When the animation
        // begins, it will position the zoomed-in view in the place of the
        // thumbnail.
        thumbView.alpha = 0f
        expandedImageView.visibility = View.VISIBLE

        // Set the pivot point for SCALE_X and SCALE_Y transformations to the
        // top-left corner of the zoomed-in view (the default is the center of
        // the view).
        expandedImageView.pivotX = 0f
        expandedImageView.pivotY = 0f

        // Animate the four positioning and sizing properties in parallel
        // from the thumbnail bounds to the final bounds.
        val set = AnimatorSet()
        // Inside apply the receiver is the AnimatorSet.Builder, so each with call is the builder's
        // method, not the Kotlin scope function, and it makes the Y and scale animators start
        // together with the X animator.
        set.play(
            ObjectAnimator.ofFloat(
                expandedImageView, View.X,
                startBounds.left, finalBounds.left
            )
        )
            .apply {
                with(
                    ObjectAnimator.ofFloat(
                        expandedImageView, View.Y,
                        startBounds.top, finalBounds.top
                    )
                )
                with(
                    ObjectAnimator.ofFloat(
                        expandedImageView, View.SCALE_X,
                        startScale, 1f
                    )
                )
                with(
                    ObjectAnimator.ofFloat(
                        expandedImageView, View.SCALE_Y,
                        startScale, 1f
                    )
                )
            }
        set.duration = shortAnimationDuration.toLong()
        set.interpolator = DecelerateInterpolator()
        // Both outcomes clear currentAnimator, so it stays null while no zoom is running.
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                currentAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) {
                currentAnimator = null
            }
        })
        set.start()
        // Recorded so a later zoomOutExpandedImage or zoomImageFromThumb can cancel this set
        // midway.
        currentAnimator = set


        // Upon clicking the zoomed-in image (or double clicking it), it should zoom back
        // down to the original bounds and show the thumbnail instead of the expanded image.
        if (zoomOutOnClick) {
            // A single tap on the expanded image starts the zoom-out.
            expandedImageView.setOnClickListener {

                zoomOutExpandedImage(
                    thumbView
                )
            }
        } else {
            // Otherwise the click listener is a DoubleClickListener built with 500L and the same
            // zoom-out action.
            expandedImageView.setOnClickListener(
                DoubleClickListener(500L) {
                    zoomOutExpandedImage(
                        thumbView
                    )
                }
            )
        }

    }


    /**
     * Reverses zoomImageFromThumb using the startBounds and startScale it stored, and finds the
     * same expanded_image view through thumbView's root, so a zoom-in must have run before.
     */
    fun zoomOutExpandedImage(
        thumbView: View) {

        val shortAnimationDuration: Int = thumbView.context.resources.getInteger(
            android.R.integer.config_shortAnimTime
        )

        // Load the high-resolution "zoomed-in" image.
        val expandedImageView =
            thumbView.rootView.findViewById<ImageView>(R.id.expanded_image)

        // Cancelling first stops a zoom-in still running; that set's listener only clears
        // currentAnimator, so the expanded view stays visible and shrinks from wherever the
        // cancelled animation left it.
        currentAnimator?.cancel()

        // Animate the four positioning/sizing properties in parallel,
        // back to their original values.
        val set = AnimatorSet()
        // Given one value, each ObjectAnimator runs from the property's current value to that
        // value, which lets a half-finished zoom-in reverse without a jump; the pivot stays at 0,0
        // as set during zoom-in.
        set.play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds!!.left))
            .apply {
                with(
                    ObjectAnimator.ofFloat(
                        expandedImageView,
                        View.Y,
                        startBounds!!.top
                    )
                )
                with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScale))
                with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScale))
            }
        set.duration = shortAnimationDuration.toLong()
        set.interpolator = DecelerateInterpolator()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                thumbView.alpha = 1f
                expandedImageView.visibility = View.GONE
                currentAnimator = null
            }

            // Cancel also restores the thumbnail and hides the expanded view, so an interrupted
            // zoom-out leaves consistent state; zoomImageFromThumb cancels before it sets alpha
            // and visibility again, so its own settings win.
            override fun onAnimationCancel(animation: Animator) {
                thumbView.alpha = 1f
                expandedImageView.visibility = View.GONE
                currentAnimator = null
            }
        })
        set.start()
        currentAnimator = set
    }


}
