/*
 * Runs the main screen of a point-of-sale app: a drawer of header buttons, a navigation host,
 * immersive system UI, Play Billing subscriptions, push-message follow-ups and barcode-scanner key
 * input. onCreate builds the toolbar, drawer and NavController, wires the header buttons behind
 * privilege checks, loads categories and inventory into CodeShare, acts on any RemoteMessage in
 * the launch intent, and then opens the billing connection. Billing flows from makeConnectionB
 * into the given callback; Play results reach onPurchasesUpdated and handlePurchases, and later
 * refresh the screen through recreateAfterPurchaseUpdate. Delayed UI work (navigation, hiding bars
 * or the keyboard, fragment recreation) uses one Handler and one Runnable per action, so a newer
 * request replaces a pending one. Key-down events fill a shared buffer that is handed to the
 * registered barcode listener on Enter, but only while the POS fragment is in front.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntIKP
import com.JalriVan.HandyPOS.ui.POS.ModelProducts
import com.JalriVan.HandyPOS.ui.POS.NewOrEditProduct
import com.JalriVan.HandyPOS.ui.POS.PosFragment
import com.JalriVan.HandyPOS.ui.clients.Clients
import com.JalriVan.HandyPOS.ui.setting.GroupConfig
import com.JalriVan.HandyPOS.ui.setting.PlansFragment
import com.JalriVan.HandyPOS.ui.setting.SettingFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import java.util.Date
import java.util.Locale
import kotlin.concurrent.timer
import kotlin.system.exitProcess

/**
 * Serves as the dialog-click target, the keyboard-visibility target and the Play Billing purchases
 * listener, so those callbacks arrive here, and it acts as the hub that fragments call back into.
 */
class MainActivity : AppCompatActivity(), DialogWhiteBlue.OnButtonClickedListener, OnKeyboardVisibilityListener, PurchasesUpdatedListener {
    /**
     * Guards updateProductImagesWithFlagMustUpdate so that only one image refresh runs at a time.
     * Every completion path, including the catch, sets it back to false.
     */
    internal var isSyncingProducts = false
    /**
     * Holds the alerts sorted newest first by id_Alert (see reloadAlerts). An empty list makes
     * refreshHeader reload it, and the unread entries drive both the badge animation and the count
     * in the popup menu.
     */
    var listOfAlerts: List<Alerts> = ArrayList()
    /**
     * Holds the response code of the last billing setup attempt. The debug message below is
     * written only when setup fails.
     */
    private var lastErrCodeBilling = 0
    private var lastErrCodeBillingMsg = ""
    private var lastCs = Date()

    /**
     * Stays null until makeConnectionB or subscribe builds a client. A client that exists but is
     * not ready gets replaced with a new one rather than reconnected.
     */
    internal var billingClient: BillingClient? = null

    lateinit var toolbar: Toolbar

    private lateinit var drawerLayout: DrawerLayout

    private lateinit var hView: View

    private var isUpdateNotified = false

    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Holds the destination id of the drawer entry currently highlighted. The Int overload of
     * clearSelectionMenu reads it to whiten the previous entry and then stores the new id.
     */
    private var lastSelMenu = R.id.nav_POS

    /**
     * Each Handler is paired with one Runnable. Callers remove any pending post before posting
     * again, so only the latest request of each kind runs. The no-argument Handler binds to the
     * creating thread's looper, which for an activity is the main thread.
     */
    private val mShowHandler = Handler()
    private val showRunnable = Runnable { showSystemUI() }
    private val mHideHandler = Handler()
    private val hideRunnable = Runnable { hideSystemUI() }
    private val mGoToHandler = Handler()
    private val goToRunnable = Runnable { mNavigateTo() }
    private val mHideSoftKeyboardHandler = Handler()
    private val mHideSoftKeyboard = Runnable { hideSoftKeyboard() }
    private val recreateFragHandler = Handler()
    /**
     * Reads fragmenToRecreate when it runs, not when it is posted, so the last fragment passed to
     * recreateFragmentWithDelay is the one recreated. A null value does nothing.
     */
    private val recreateFragRunnable = Runnable { fragmenToRecreate?.let { recreateFragment(it) } }

    var fragmenToRecreate: Fragment? = null
    /**
     * A value of 0 means nothing is queued; mNavigateTo ignores it.
     */
    private var navigateDestinationId = 0
    private var navigateDestinationBundle: Bundle? = null
    /**
     * True between onStop and the next onResume.
     */
    private var isStopped = false

    fun OnAttach(obj: Any) {
        val isPosFragment = obj is PosFragment
    }

    /**
     * Collects the character of every key-down seen by dispatchKeyEvent until Enter or
     * clearBufferBarcodeScanner empties it.
     */
    private val barcode = StringBuffer()

    /**
     * Order matters: the layout must be set before any findViewById, the toolbar must become the
     * action bar before setupActionBarWithNavController, and hView must be assigned before
     * refreshHeader or any header listener runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Clears the notification posted under the messaging service's fixed id, since the
        // activity is now open.
        NotificationManagerCompat.from(this).cancel(MyFirebaseMessagingService.notificationId)

        MyApp.setContext(this)
        // Each creation of the activity replaces the shared product model with a new, empty
        // ModelProducts.
        CodeShare.products_Model = ModelProducts()

        this.toolbar = findViewById(R.id.toolbar)
        this.setSupportActionBar(this.toolbar)

        this.drawerLayout = findViewById(R.id.drawer_layout)

        // hideSystemUI only acts once drawerLayout is initialized, which is why this call comes
        // after the assignment above.
        this.hideSystemUI()

        this.setKeyboardVisibilityListener(this)

        val navView: NavigationView = findViewById(R.id.nav_view)
        val navController = this.findNavController(R.id.nav_host_fragment)

        // Destinations in this set count as top level, so the toolbar shows the drawer icon on
        // them. Every other destination shows an Up arrow, which is handled by
        // onSupportNavigateUp.
        this.appBarConfiguration = AppBarConfiguration(
                setOf(
                        R.id.nav_POS, R.id.nav_Invoices, R.id.nav_Budgets, R.id.nav_Reports, R.id.nav_Products, R.id.nav_EditClients, R.id.navI_Setting, R.id.navI_E_commerce, R.id.navI_About, R.id.navI_Help, R.id.nav_Orders
                ), this.drawerLayout
        )

        this.setupActionBarWithNavController(navController, this.appBarConfiguration)

        navView.setupWithNavController(navController)

        // Takes the NavigationView child at index 1 as the container in which every custom header
        // button and text is looked up. All later findViewById calls on the header go through
        // hView.
        this.hView = navView.children.elementAt(1)

        this.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {}

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            // Hides the soft keyboard whenever the drawer finishes opening, so the keyboard is not
            // left over the drawer.
            override fun onDrawerOpened(drawerView: View) {
                hideSoftKeyboard()
            }

            override fun onDrawerClosed(drawerView: View) {}
        })

        this.refreshHeader()

        val userImg: ImageView = this.hView.findViewById(R.id.UserImg)

        // A tap on the user image opens the group popup menu anchored to that image.
        userImg.setOnClickListener { this.popUpGrpImgMenu(userImg) }

        // This text is visible only for admins on a free plan; refreshHeader decides that.
        this.hView.findViewById<TextView>(R.id.Txt_Upgrade).setOnClickListener {
            this.txtUpgradeClick()
        }

        // POS has no privilege check. lastSelMenu is updated before the highlight change, but this
        // overload of clearSelectionMenu reads the current destination's label, not lastSelMenu.
        this.hView.findViewById<LinearLayout>(R.id.Btn_GoPOS).setOnClickListener {
            this.drawerLayout.closeDrawers()
            this.lastSelMenu = R.id.nav_POS

            val view = this.hView.findViewById<LinearLayout>(R.id.Btn_GoPOS)
            this.clearSelectionMenu(navController, view)
            navController.navigate(R.id.nav_POS)
        }

        // The drawer closes in either branch. Navigation happens only if the user's privileges
        // allow seeing invoices; otherwise a one-button notice with an empty result handler is
        // shown. userData!! throws if no user is loaded.
        this.hView.findViewById<LinearLayout>(R.id.Btn_GoInvoice).setOnClickListener {
            this.drawerLayout.closeDrawers()

            val privileges = CodeShare.user.userData!!.privileges
            if (privileges.canDo(Privileges.CategoryOptionsInvoice.Invoice).canSee) {
                this.lastSelMenu = R.id.nav_Invoices
                val view = this.hView.findViewById<LinearLayout>(R.id.Btn_GoInvoice)
                this.clearSelectionMenu(navController, view)
                navController.navigate(R.id.nav_Invoices)
            } else {

                Extensions.showAlertDialog1ButtonCustom(
                        this, Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        Extensions.getString(R.string.UserDoesNotHavePermission), R.drawable.security_laptop_lock, true, "", 0
                ) { _ ->
                }
            }

        }

        // Budgets follow the same pattern as invoices, gated by the Budget privilege's canSee
        // flag.
        this.hView.findViewById<LinearLayout>(R.id.Btn_GoPreInvoice).setOnClickListener {
            this.drawerLayout.closeDrawers()

            val privileges = CodeShare.user.userData!!.privileges
            if (privileges.canDo(Privileges.CategoryOptionsBudget.Budget).canSee) {
                this.lastSelMenu = R.id.nav_Budgets
                val view = this.hView.findViewById<LinearLayout>(R.id.Btn_GoPreInvoice)
                this.clearSelectionMenu(navController, view)
                navController.navigate(R.id.nav_Budgets)
            } else {
                Extensions.showAlertDialog1ButtonCustom(
                        this, Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        Extensions.getString(R.string.UserDoesNotHavePermission), R.drawable.security_laptop_lock, true, "", 0
                ) { _ ->
                }
            }
        }

        // Direct orders are gated by the catalog privilege, and the destination receives
        // isOrdersView=true so it can open in orders mode.
        this.hView.findViewById<LinearLayout>(R.id.Btn_GoDirectOrders).setOnClickListener {
            this.drawerLayout.closeDrawers()

            val privileges = CodeShare.user.userData!!.privileges
            if (privileges.canDo(Privileges.CategoryOptionsCatalog.UseAsCatalog).canSee) {
                this.lastSelMenu = R.id.nav_Orders
                val view = this.hView.findViewById<LinearLayout>(R.id.Btn_GoDirectOrders)
                this.clearSelectionMenu(navController, view)
                val bundle = Bundle()
                bundle.putBoolean("isOrdersView", true)
                navController.navigate(R.id.nav_Orders, bundle)
            } else {
                Extensions.showAlertDialog1ButtonCustom(
                        this, Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        Extensions.getString(R.string.UserDoesNotHavePermission), R.drawable.security_laptop_lock, true, "", 0
                ) { _ ->
                }
            }

        }

        // Reports are the only entry hidden at startup. The button is removed unless canSaveView
        // is true, and the click handler checks the privilege again.
        val btnGoReports: LinearLayout = this.hView.findViewById(R.id.Btn_GoReports)
        val privileges = CodeShare.user.userData!!.privileges

        if (privileges.canDo(Privileges.CategoryOptionsReports.Reports).canSaveView != true) {
            btnGoReports.visibility = View.GONE
        }

        btnGoReports.setOnClickListener {
            this.drawerLayout.closeDrawers()

            // Privileges are read again at click time rather than reusing the startup value, so
            // the current user data decides access.
            val privileges0 = CodeShare.user.userData!!.privileges
            if (privileges0.canDo(Privileges.CategoryOptionsReports.Reports).canSaveView) {
                this.lastSelMenu = R.id.nav_Reports
                val view = this.hView.findViewById<LinearLayout>(R.id.Btn_GoReports)
                this.clearSelectionMenu(navController, view)
                navController.navigate(R.id.nav_Reports)
            } else {
                Extensions.showAlertDialog1ButtonCustom(
                        this, Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        Extensions.getString(R.string.UserDoesNotHavePermission), R.drawable.security_laptop_lock, true, "", 0
                ) { _ ->
                }
            }
        }

        // Products and services are gated by canSee on their own privilege category.
        this.hView.findViewById<LinearLayout>(R.id.Btn_GoProducts).setOnClickListener {
            this.drawerLayout.closeDrawers()
            val privileges0 = CodeShare.user.userData!!.privileges

            if (privileges0.canDo(Privileges.CategoryOptionsProducts.ProductsAndServices).canSee) {
                this.lastSelMenu = R.id.nav_Products

                val view = this.hView.findViewById<LinearLayout>(R.id.Btn_GoProducts)
                this.clearSelectionMenu(navController, view)

                navController.navigate(R.id.nav_Products)
            } else {
                Extensions.showAlertDialog1ButtonCustom(
                        this, Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        Extensions.getString(R.string.UserDoesNotHavePermission), R.drawable.security_laptop_lock, true, "", 0
                ) { _ ->
                }
            }
        }

        // Clients are gated the same way, by the Clients privilege's canSee flag.
        this.hView.findViewById<LinearLayout>(R.id.Btn_GoClients).setOnClickListener {
            this.drawerLayout.closeDrawers()

            val privileges0 = CodeShare.user.userData!!.privileges
            if (privileges0.canDo(Privileges.CategoryOptionsClients.Clients).canSee) {
                this.lastSelMenu = R.id.nav_EditClients
                val view = this.hView.findViewById<LinearLayout>(R.id.Btn_GoClients)
                this.clearSelectionMenu(navController, view)
                navController.navigate(R.id.nav_EditClients)
            } else {
                Extensions.showAlertDialog1ButtonCustom(
                        this, Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        Extensions.getString(R.string.UserDoesNotHavePermission), R.drawable.security_laptop_lock, true, "", 0
                ) { _ ->
                }
            }
        }


        // Setting, e-commerce and About have no privilege check.
        this.hView.findViewById<LinearLayout>(R.id.Btn_GoSetting).setOnClickListener {
            this.drawerLayout.closeDrawers()
            this.lastSelMenu = R.id.navI_Setting
            val view = this.hView.findViewById<LinearLayout>(R.id.Btn_GoSetting)
            this.clearSelectionMenu(navController, view)
            navController.navigate(R.id.navI_Setting)
        }

        this.hView.findViewById<LinearLayout>(R.id.Btn_GoE_Commerce).setOnClickListener {
            this.drawerLayout.closeDrawers()
            this.lastSelMenu = R.id.navI_E_commerce
            val view = this.hView.findViewById<LinearLayout>(R.id.Btn_GoE_Commerce)
            this.clearSelectionMenu(navController, view)
            navController.navigate(R.id.navI_E_commerce)
        }

        // Help opens a web page. The bundle carries the address, empty data, a goBack target of
        // "POS", and zoom enabled.
        this.hView.findViewById<LinearLayout>(R.id.Btn_GoHelp).setOnClickListener {
            this.drawerLayout.closeDrawers()

            this.lastSelMenu = R.id.navI_Help

            val view = this.hView.findViewById<LinearLayout>(R.id.Btn_GoHelp)
            this.clearSelectionMenu(navController, view)

            val bundle = Bundle()

            // Maps the device language to one of six supported codes, with everything else falling
            // back to English. For example, "pt" stays "pt" and "ja" becomes "en". The code is
            // appended to the support page address as a translation fragment.
            val lng = when (Locale.getDefault().language) {
                "de" -> "de"
                "es" -> "es"
                "fr" -> "fr"
                "it" -> "it"
                "pt" -> "pt"
                "ru" -> "ru"
                else -> "en"
            }
            val url = "https://support.app-vendor.example/#googtrans($lng)"
            bundle.putString("url", url)
            bundle.putString("data", "")
            bundle.putString("goBack", "POS")
            bundle.putBoolean("zoomEnabled", true)
            navController.navigate(R.id.navI_Help, bundle)
        }

        this.hView.findViewById<LinearLayout>(R.id.Btn_GoAbout).setOnClickListener {
            this.drawerLayout.closeDrawers()
            this.lastSelMenu = R.id.navI_About
            val view = this.hView.findViewById<LinearLayout>(R.id.Btn_GoAbout)
            this.clearSelectionMenu(navController, view)
            navController.navigate(R.id.navI_About)
        }

        // Logout only asks for confirmation here; LogoutConfirmCallback performs the sign-out if
        // the user confirms.
        this.hView.findViewById<LinearLayout>(R.id.Btn_LogOut).setOnClickListener {
            this.drawerLayout.closeDrawers()

            Extensions.showAlertDialog2Buttons(
                    this,
                    Extensions.getString(R.string.LogOut),
                    Extensions.getString(R.string.Cancel),
                    Extensions.getString(R.string.LogoutTitle),
                    Extensions.getString(R.string.LogoutConfirmMsg),
                    false,
                    R.drawable.icon_question128,
                    onResultListener = LogoutConfirmCallback(this)
            )
        }

        // With forceRefresh false, categories load only if the shared list is still empty.
        this.refreshCategories(false)

        // Uses the default idProduct of 0.
        refreshInventory()

        //This receiver, update to objects from this activity
        try {
            // The "ExecComm" receiver is registered as not exported, so other apps cannot deliver
            // broadcasts to it.
            val intentFilter: IntentFilter = IntentFilter("ExecComm")

            ContextCompat.registerReceiver(this, Receiver(this), intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

            // A push notification can launch this activity with a RemoteMessage under "msg". The
            // keys are checked in a fixed order, and only the first non-empty one is acted on.
            val extras: Bundle? = intent.extras
            if (null != extras) {
                val remoteMessage: RemoteMessage? = extras.get("msg") as RemoteMessage?
                if (null != remoteMessage) {
                    val ann = remoteMessage.data["Anouncement"]
                    val newOrderEshop = remoteMessage.data["NewOrderEshop"]
                    val newRatingStore = remoteMessage.data["newRatingStore"]
                    val subscriptionChange = remoteMessage.data["SubscriptionChange"]
                    val quotaAlert = remoteMessage.data["QuotaAlertMsg"]

                    if (!ann.isNullOrEmpty()) {
                        Extensions.showAlertDialog1Buttons(this,
                            Extensions.getString(R.string.Aceptar),
                            Extensions.getString(R.string.ImportantMsg),
                            ann, R.drawable.informationicon, false, onResultListener = OnCreateCallback16)

                    } else if(!newOrderEshop.isNullOrEmpty()){

                        // Replaces the "$" placeholder in the toast with the order number, then
                        // shows the order detail after a 1000 ms delay through navigateTo.
                        Extensions.toast(Extensions.getString(R.string.PleaseWaitSecondToLoadEshopOrder).replace("$", newOrderEshop), this, true)

                        val bundle = Bundle()
                        bundle.putString("NumFact", newOrderEshop)
                        this.navigateTo(R.id.navI_E_ShopOrderDetail, 1000, bundle)

                    } else if(!newRatingStore.isNullOrEmpty()){
                        // The store's review page opens in a browser only when the store has a
                        // positive id.
                        if(CodeShare.myAliasStore.id_StoreData > 0){

                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/" + CodeShare.myAliasStore.alias + "/StoreReviews"))
                            startActivity(browserIntent)
                        }
                    } else if(!subscriptionChange.isNullOrEmpty()) {
                        // Reloads plans without recreating the current screen, and shows the
                        // message dialog 2000 ms later.
                        processSubscriptionMsg(subscriptionChange, false, 2000)
                    } else if(!quotaAlert.isNullOrEmpty()) {
                        processQuotaAlertMsg(quotaAlert)
                    }

                }
            }

        } catch (_: Exception) {
        }

        // Opens the billing connection at startup without forcing a catalog refresh.
        initBilling(false)

        // Runs every 5 minutes, starting after 1 minute
        timer("timer", false, 60_000L, 300_000L) {
            // Each tick fires on the timer's own non-daemon background thread and posts its block
            // to the main thread.
            runOnUiThread { }
        }

    }

    /**
     * Also reached from the popup menu's subscriptions item. It closes the drawer and opens the
     * plans destination.
     */
    private fun txtUpgradeClick() {
        this.drawerLayout.closeDrawers()
        val navController = this.findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.navI_Plans)
    }

    /**
     * Whitens the Budgets and Direct Orders entries, highlights POS, and then opens POS with the
     * caller's bundle, which carries the budget data.
     */
    fun goToPOSFromBudget(bundle: Bundle) {
        this.hView.findViewById<LinearLayout>(R.id.Btn_GoPreInvoice).setBackgroundColor(Color.WHITE)
        this.hView.findViewById<LinearLayout>(R.id.Btn_GoDirectOrders).setBackgroundColor(Color.WHITE)
        this.hView.findViewById<LinearLayout>(R.id.Btn_GoPOS).setBackgroundResource(R.drawable.backgroundgradientdrawer)
        val navController = this.findNavController(R.id.nav_host_fragment)

        navController.navigate(R.id.nav_POS, bundle)
    }

    /**
     * Resets the Help highlight, marks POS as selected, and returns to POS without arguments.
     */
    fun goToPOSFromHelp() {
        this.hView.findViewById<LinearLayout>(R.id.Btn_GoHelp).setBackgroundColor(Color.WHITE)
        this.hView.findViewById<LinearLayout>(R.id.Btn_GoPOS).setBackgroundResource(R.drawable.backgroundgradientdrawer)
        val navController = this.findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.nav_POS)
    }

    fun goToEcommerceMainFromAnyInsideEcommerce() {
        val navController = this.findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.navI_E_commerce)
    }

    /**
     * The reload result goes to ReloadProductsResultHandler. A synchronous failure is logged at
     * level 1 instead of propagating.
     */
    fun tryReloadProductsFromDB() {
        try {
            CodeShare.products_Model.reloadProductsFromDB(myCallback = ReloadProductsResultHandler)
        } catch (ex: Exception) {
            ErrorLog.log(ex, "MainActivity.tryReloadProductsFromDB", 1)
        }
    }

    /**
     * Lets fragments check the lateinit toolbar before touching it, since reading it uninitialized
     * throws UninitializedPropertyAccessException.
     */
    fun isToolbarInitialized(): Boolean {
        return this::toolbar.isInitialized
    }

    override fun onResume() {
        super.onResume()
        this.isStopped = false
    }

    override fun onStop() {
        super.onStop()
        this.isStopped = true
    }

    /**
     * Hides the system bars 100 ms after creation completes, once the layout exists.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        this.delayedHide(100)
    }

    /**
     * The repository callback replaces listOfAlerts with the sorted list and then always invokes
     * myCallback with true on the main thread, whatever thread the repository used.
     */
    fun reloadAlerts(myCallback: ((handledAlerts: Boolean) -> Unit)) {
        val repo = MyDatabase.MyDB.alertsRepo

        repo.getAllAlerts { alertList ->
            val sorted = alertList.sortedByDescending { a -> a.id_Alert }

            listOfAlerts = sorted.toMutableList()

            this.runOnUiThread { myCallback.invoke(true) }
        }
    }

    /**
     * Fills the drawer header from CodeShare. In demo mode (isDemo non-zero) the alias string is
     * shown. Otherwise an admin with an account sees the account display name, and everyone else
     * sees first and last name. isAdmin!! throws if userData is null.
     */
    fun refreshHeader() {

        val mUserName: TextView = this.hView.findViewById(R.id.UserName)
        mUserName.text = when (CodeShare.isDemo()) {
            0 -> {
                if (CodeShare.user.userData?.isAdmin!! && CodeShare.user.account != null) {
                    CodeShare.user.account?.displayName.toString()
                } else {
                    "${CodeShare.user.userData?.name} ${CodeShare.user.userData?.lastName}"
                }
            }
            else -> Extensions.getString(R.string.AliasName1)
        }

        val mUserEmail: TextView = this.hView.findViewById(R.id.UserEmail)
        // The second line shows the group name, with "(demo)" appended in demo mode.
        mUserEmail.text = when (CodeShare.isDemo()) {
            0 -> CodeShare.user.userData?.groupName
            else -> "${CodeShare.user.userData?.groupName}(demo)"
        }

        // On a free plan, admins get the animated Upgrade text instead of the logo. Non-admins and
        // paid plans get the logo, with the animation stopped.
        val actualPlan = Plan.getActual(CodeShare.listOfPlan)
        val imgHandyPOS = this.hView.findViewById<ImageView>(R.id.Img_HandyPOS)
        val txtUpgrade = this.hView.findViewById<TextView>(R.id.Txt_Upgrade)

        if (actualPlan.isFree()) {
            if (CodeShare.user.userData?.isAdmin!!) {
                imgHandyPOS.visibility = View.GONE
                txtUpgrade.visibility = View.VISIBLE
                animateButtonUpgrade(txtUpgrade)
            } else {
                stopAnimateButtonUpgrade(txtUpgrade)
                txtUpgrade.visibility = View.GONE
                imgHandyPOS.visibility = View.VISIBLE
            }
        } else {
            stopAnimateButtonUpgrade(txtUpgrade)
            txtUpgrade.visibility = View.GONE
            imgHandyPOS.visibility = View.VISIBLE
        }

        val img: ImageView = this.hView.findViewById(R.id.UserImg)
        // Decodes the user image from a base64 string and overlays the drop-down arrow.
        Extensions.setImageFromBase64StringWithDropDownIcon(img, CodeShare.user.userData?.image.toString(), R.drawable.ic_arrow_drop_down_white_24dp, this)

        // Loads the alerts first when none are held, so that processQuota compares against the
        // stored alerts.
        if (this.listOfAlerts.isEmpty()) {
            reloadAlerts {
                processQuota(img)
            }
        } else {
            processQuota(img)
        }
    }

    /**
     * When any quota counter is out (anyOutCount above 0) and no alert with id 0 exists, this
     * inserts one. The alert points to Reports with the "GoToTab|3" action, and its insert
     * callback swaps in the returned list and refreshes the badge. The badge is also refreshed
     * straight away from the current list.
     */
    private fun processQuota(img: ImageView) {
        if (CodeShare.TQ.anyOutCount() > 0 && !Alerts.contains(this.listOfAlerts, 0).first) {
            MyDatabase.MyDB.alertsRepo
                    .insert(
                            Alerts(
                                    0,
                                    Extensions.getString(R.string.WarningQuotaExceeded),
                                    0,
                                    R.id.nav_Reports,
                                    "GoToTab|3"
                            ), myCallback = { l ->

                        this.listOfAlerts = l
                        this.runOnUiThread {
                            animateOrStopBadge(this, img)
                        }
                    })
        }

        animateOrStopBadge(this, img)
    }

    /**
     * The badge animates while at least one alert is unread and stops once all are read.
     */
    private fun animateOrStopBadge(activity: MainActivity, img: ImageView) {
        val lstNotRead = activity.listOfAlerts.filter { a -> !a.isRead }

        if (lstNotRead.isNotEmpty()) animateCompanyBadge(img) else stopAnimateCompanyBadge(img)
    }

    /**
     * Expects the button background's current drawable to be a LayerDrawable whose layer 0 is an
     * AnimationDrawable. Any other shape throws a ClassCastException, which is swallowed, leaving
     * the button static.
     */
    private fun animateButtonUpgrade(txtUpgrade: TextView) {
        try {
            val frameAnimation = (txtUpgrade.background.current as LayerDrawable).getDrawable(0) as AnimationDrawable
            frameAnimation.setEnterFadeDuration(10) // 10 0.01 segundos
            frameAnimation.setExitFadeDuration(500) // 500 / 1000 0.5 segundos
            frameAnimation.start()
        } catch (ex: Exception) {

        }
    }

    private fun stopAnimateButtonUpgrade(txtUpgrade: TextView) {
        try {
            val frameAnimation = (txtUpgrade.background.current as LayerDrawable).getDrawable(0) as AnimationDrawable
            frameAnimation.stop()
        } catch (ex: Exception) {

        }
    }

    /**
     * Replaces the image background with the animation resource before casting, so the cast
     * matches the drawable it has just set.
     */
    private fun animateCompanyBadge(img: ImageView) {
        try {
            img.setBackgroundResource(R.drawable.icon_grp_animation)
            val frameAnimation = img.background as AnimationDrawable
            frameAnimation.setEnterFadeDuration(10) // 0.01 segundos
            frameAnimation.setExitFadeDuration(250) // 0.25 segundos
            frameAnimation.start()
        } catch (ex: Exception) {

        }
    }

    /**
     * If the background is not an AnimationDrawable, the cast fails and stopping is skipped. The
     * plain dropdown frame is restored in both cases.
     */
    private fun stopAnimateCompanyBadge(img: ImageView) {
        try {
            val frameAnimation = img.background as AnimationDrawable
            frameAnimation.stop()
        } catch (ex: Exception) {

        }
        img.setBackgroundResource(R.drawable.frame_dropdown)
    }


    /**
     * The dialog appears only when the server's minimum version is above 8 and the mandatory flag
     * equals 1. For example, minimum 9 with the flag at 1 shows it, while minimum 8 does not.
     * isUpdateNotified limits it to once per activity instance, and accepting opens updURL.
     */
    fun checkForUpdateAlert() {
        // 8 is the version code of this build
        if (8 < CodeShare.appOnStartStateAndSetting.minVersionAndroidApp && CodeShare.appOnStartStateAndSetting.minVersionAndroidAppMandatory == 1) {
            if (!isUpdateNotified) {
                isUpdateNotified = true
                Extensions.showAlertDialog1ButtonCustom(
                        this, Extensions.getString(
                        R.string.Update
                ), Extensions.getString(R.string.ThereIsAnUpdate),
                        Extensions.getString(R.string.ThereIsAnUpdateMsg), R.drawable.app_update256px, true, "", 0,
                        onResultListener = { accepted ->
                            if (accepted) {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(CodeShare.appOnStartStateAndSetting.updURL)
                                startActivity(intent)
                            }
                        }
                )
            }
        }
    }


    /**
     * Builds the group popup. The settings item navigates after a 500 ms delay through navigateTo,
     * while the other items navigate immediately.
     */
    private fun popUpGrpImgMenu(userImg: ImageView) {

        val navController = this.findNavController(R.id.nav_host_fragment)
        val popupMenu = PopupMenu(this, userImg)

        popupMenu.setOnMenuItemClickListener { menuItem ->
            when (menuItem?.itemId) {
                R.id.EditGroup -> {

                    this.drawerLayout.closeDrawers()
                    val view = this.hView.findViewById<LinearLayout>(R.id.Btn_GoSetting)
                    this.clearSelectionMenu(navController, view)
                    this.navigateTo(R.id.navI_Setting, 500)
                    true
                }

                R.id.ViewAlertsAndMsg -> {
                    this.drawerLayout.closeDrawers()
                    navController.navigate(R.id.navI_AlertsMessages)
                    true
                }

                R.id.ViewSubscriptionsPlans -> {
                    txtUpgradeClick()
                    true
                }

                R.id.EditUsers -> {
                    this.drawerLayout.closeDrawers()
                    navController.navigate(R.id.navI_Users)
                    true
                }
                else -> false
            }
        }

        popupMenu.inflate(R.menu.menu_grp_img)

        //Poner contador en mensajes no leídos
        var txtCount = ""
        val newMsg = this.listOfAlerts.count { a -> !a.isRead }
        if (newMsg > 0) txtCount = "($newMsg)"
        // Assumes item 1 is the alerts entry. Its "$" is replaced by the unread count in
        // parentheses, so 3 unread gives "(3)" and none gives an empty string.
        popupMenu.menu.getItem(1).setTitle(Extensions.getString(R.string.ViewAlertsAndMessages).replace("$", txtCount))


        // Non-admins lose items 2 and 3, the subscription and users entries handled above. This
        // relies on the item order in menu_grp_img.
        if (!CodeShare.user.userData?.isAdmin!!) {
            popupMenu.menu.getItem(2).isVisible = false
            popupMenu.menu.getItem(3).isVisible = false
        }

        // Make the menu item icons visible
        try {
            // Reflectively calls setOptionalIconsVisible on the menu's class so that icons show.
            // If that method is missing, the stack trace is printed and the menu still opens
            // without icons.
            val setIconsVisible = popupMenu.menu.javaClass
                    .getDeclaredMethod("setOptionalIconsVisible", Boolean::class.javaPrimitiveType)
            setIconsVisible.isAccessible = true
            setIconsVisible.invoke(popupMenu.menu, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        popupMenu.show()
    }

    /**
     * Handles three cases. With no client, it builds one and connects. With a ready client, it
     * reports success at once. With a client that is not ready, it builds a replacement and
     * connects that. In the connecting cases, myCallback runs from billingStateListener.
     */
    private fun makeConnectionB(myCallback: ((successful: Boolean) -> Unit)) {
        if (this.billingClient == null) {
            this.billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
            this.billingClient!!.startConnection(this.billingStateListener(myCallback))
        } else if (this.billingClient!!.isReady) {
            myCallback.invoke(true)
        } else {
            this.billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
            this.billingClient!!.startConnection(this.billingStateListener(myCallback))
        }
    }

    /**
     * Records every setup response code and keeps the debug message only for failures. A
     * disconnect is not acted on; the next makeConnectionB sees isReady false and builds a new
     * client.
     */
    private fun billingStateListener(myCallback: ((successful: Boolean) -> Unit)): BillingClientStateListener {
        return object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {

                lastErrCodeBilling = billingResult.responseCode

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    myCallback.invoke(true)
                } else {
                    lastErrCodeBillingMsg = billingResult.debugMessage
                    myCallback.invoke(false)
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        }
    }

    /**
     * Passes refreshCatalog through to BillingCatalogCallback, which receives the connection
     * result.
     */
    private fun initBilling(refreshCatalog: Boolean) {
        this.makeConnectionB(BillingCatalogCallback(refreshCatalog, this))
    }

    /**
     * A call that arrives while another call is still looping returns at once without handling its
     * list.
     */
    private var isHandlingPurchases = false
    internal fun handlePurchases(purchases: List<Purchase>) {
        if (isHandlingPurchases) return
        isHandlingPurchases = true

        try {

            for (purchase in purchases) {
                // Plan.contains maps the purchase's skus to a known plan. An id_Subcription of 0
                // means no match, and that purchase is skipped.
                val plan = Plan.contains(CodeShare.listOfPlan, purchase.skus)

                if (plan.id_Subcription == 0L) continue
                if (plan.id_Subcription > 0 && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val uPlan = UserPlan.containsPlan(CodeShare.listOfUplan, plan)

                    // A purchased but unacknowledged item is sent to setPlan with its token,
                    // original JSON and signature, and HandlePurchasesCallback receives the
                    // outcome. An acknowledged item only updates the plan's status when the
                    // matching user plan exists and has state 1.
                    if (!purchase.isAcknowledged) {
                        CodeShare().setPlan(UserPlan(plan.id_Subcription, plan.metadata, purchase.purchaseToken, 1, Date(), Date(), CodeShare.user.userData!!.id_Group, purchase.originalJson, purchase.signature), context = this, myCallback = HandlePurchasesCallback(plan, this))
                    } else if (uPlan.id_Subcription > 0 && uPlan.state == 1) {
                        plan.playStat = purchase.purchaseState
                        plan.errMsg = ""
                    }
                } else if (plan.id_Subcription > 0 && purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    plan.playStat = 0
                    plan.errMsg = Extensions.getString(R.string.ThisItemHasPendingPurchase)
                } else if (plan.id_Subcription > 0 && purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    plan.playStat = purchase.purchaseState
                    plan.errMsg = Extensions.getString(R.string.NotSubscribedOrInAUnspecifiedState)
                }
            }
        } catch (ex: Exception) {
            // Any exception stops the loop and is logged. The guard flag is still cleared below,
            // so later calls run again.
            ErrorLog.log(ex, "handlePurchases", 1)
        }

        isHandlingPurchases = false
    }

    /**
     * Fragment work must run on the main thread, so the same branch runs either directly or
     * through runOnUiThread. A PlansFragment is rebuilt, a SettingFragment only refreshes its
     * subscription, and any other front fragment is left alone.
     */
    internal fun recreateAfterPurchaseUpdate() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {

                when (val currentFrag = this.foregroundFragment) {
                    is PlansFragment -> {
                        this.recreateFragment(currentFrag)
                    }

                    is SettingFragment -> {
                        currentFrag.refreshSubscription()
                    }

                    else -> {
                    }
                }
            } else {
                this.runOnUiThread {
                    when (val currentFrag = this.foregroundFragment) {
                        is PlansFragment -> {
                            this.recreateFragment(currentFrag)
                        }

                        is SettingFragment -> {
                            currentFrag.refreshSubscription()
                        }

                        else -> {
                        }
                    }
                }
            }

        } catch (ex: Exception) {
        }
    }

    /**
     * OK with a list handles the purchases. ITEM_ALREADY_OWNED re-queries subscription purchases
     * and handles them if there are any. A user cancel shows a notice, and every other result,
     * including OK with a null list, shows a short toast with the debug message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            this.handlePurchases(purchases)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The client must exist here, since this listener is only attached to clients built
            // with setListener(this).
            this.billingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, queryPurchases ->
                if (queryPurchases.size > 0) {
                    this.handlePurchases(queryPurchases)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Extensions.showAlertDialog1ButtonCustom(
                this,
                Extensions.getString(R.string.Aceptar),
                Extensions.getString(R.string.SystemInformation),
                Extensions.getString(R.string.SubsPurchCancelled),
                R.drawable.error_robot_oops128px, false, "", 0,
                onResultListener = PurchasesUpdatedEmptyCallback
            )
        } else {
            Toast.makeText(
                    applicationContext,
                    "Error while updating purchase= " + billingResult.debugMessage,
                    Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * billingClient must already exist, because the !! throws otherwise. If it is ready, the
     * purchase starts at once; if not, a new client connects first, and a setup failure shows the
     * debug message in place of "$" in the SubsFailed text.
     */
    fun subscribe(sku: String, oldPlan: UserPlan?, isPlanDowngrade: Boolean = false) {
        if (this.billingClient!!.isReady) {
            this.initiatePurchaseWithConnection(sku, oldPlan, isPlanDowngrade)
        } else {
            this.billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()

            this.billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        initiatePurchaseWithConnection(sku, oldPlan, isPlanDowngrade)
                    } else {
                        Extensions.showAlertDialog1ButtonCustom(
                                this@MainActivity, Extensions.getString(
                                R.string.Aceptar
                        ),
                                Extensions.getString(R.string.SystemInformation),
                                Extensions.getString(
                                        R.string.SubsFailed
                                ).replace("$", billingResult.debugMessage),
                                R.drawable.error_robot_oops128px, false, "", 0,
                                onResultListener = InitiatePurchaseConnectionCallback1
                        )
                    }
                }

                override fun onBillingServiceDisconnected() {
                }
            })
        }
    }

    /**
     * Works only when the device supports subscriptions. It queries details for this single SUBS
     * sku and uses the first result. With no old plan, a new subscription starts. An upgrade
     * replaces the old token with IMMEDIATE_WITH_TIME_PRORATION, and a downgrade uses DEFERRED so
     * the change waits for renewal.
     */
    private fun initiatePurchaseWithConnection(
            sku: String,
            oldPlan: UserPlan?,
            isPlanDowngrade: Boolean
    ) {

        val skuList: MutableList<String> = ArrayList()
        skuList.add(sku)

        val params = SkuDetailsParams.newBuilder()

        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)


        if (this.billingClient!!.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == BillingClient.BillingResponseCode.OK) {
            this.billingClient!!.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList != null && skuDetailsList.size > 0) {
                        // The account and profile ids sent to Play are the AES-encrypted user and
                        // group ids. A null userData turns into the text "null" before encryption.
                        val crypt = AESCrypt()
                        val userData = CodeShare.user.userData
                        if (oldPlan == null) {
                            val flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList[0])
                                    .setObfuscatedAccountId(crypt.encrypt(userData?.id_User.toString()))
                                    .setObfuscatedProfileId(crypt.encrypt(userData?.id_Group.toString()))
                                    .build()
                            this.billingClient!!.launchBillingFlow(this, flowParams)
                        } else if (!isPlanDowngrade) {
                            val flowParams = BillingFlowParams.newBuilder()
                                    .setSubscriptionUpdateParams(
                                            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                    .setOldSkuPurchaseToken(oldPlan.purchaseToken)
                                                    .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                                                    .build()
                                    )
                                    .setSkuDetails(skuDetailsList[0])
                                    .setObfuscatedAccountId(crypt.encrypt(userData?.id_User.toString()))
                                    .setObfuscatedProfileId(crypt.encrypt(userData?.id_Group.toString()))
                                    .build()
                            this.billingClient!!.launchBillingFlow(this, flowParams)
                        } else {
                            val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                    .setOldSkuPurchaseToken(oldPlan.purchaseToken)
                                    .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.DEFERRED)
                                    .build()
                            val flowParams = BillingFlowParams.newBuilder()
                                    .setSubscriptionUpdateParams(updateParams)
                                    .setSkuDetails(skuDetailsList[0])
                                    .setObfuscatedAccountId(crypt.encrypt(userData?.id_User.toString()))
                                    .setObfuscatedProfileId(crypt.encrypt(userData?.id_Group.toString()))
                                    .build()
                            this.billingClient!!.launchBillingFlow(this, flowParams)
                        }
                    } else {
                        Extensions.showAlertDialog1ButtonCustom(
                                this@MainActivity,
                                Extensions.getString(R.string.Aceptar), Extensions.getString(R.string.SystemInformation),
                                Extensions.getString(R.string.SubsNotFound), R.drawable.error_robot_oops128px, false, "", 0
                        ) { _ ->
                        }
                    }
                } else {
                    Extensions.showAlertDialog1ButtonCustom(
                            this@MainActivity,
                            Extensions.getString(R.string.Aceptar), Extensions.getString(R.string.SystemInformation),
                            Extensions.getString(R.string.SubsFailed).replace("$", billingResult.debugMessage),
                            R.drawable.error_robot_oops128px, false, "", 0
                    ) { _ ->
                    }
                }
            }

        } else {
            Extensions.showAlertDialog1ButtonCustom(
                    this@MainActivity,
                    Extensions.getString(R.string.Aceptar), Extensions.getString(R.string.SystemInformation),
                    Extensions.getString(R.string.SubsNotSupported), R.drawable.error_robot_oops128px, false, "", 0,
                    onResultListener = InitiatePurchaseConnectionCallback2
            )
        }
    }

    /**
     * Uses the focused view's window token. With no focused view, nothing is hidden.
     */
    fun hideSoftKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * In the product editor, a frame difference above 300 px is treated as the keyboard being
     * open: the keyboard is hidden and navigation to Products is queued for 1000 ms. The client
     * editor always queues a return to the client list after 1000 ms. Every other destination uses
     * normal Up navigation.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = this.findNavController(R.id.nav_host_fragment)
        return when {
            navController.currentDestination?.id == R.id.navI_NewEditProduct -> when {
                // getHeightOfDisplayedFrame returns the root height minus the visible height. For
                // example, 2000 minus 1200 gives 800, which is above 300 and takes this branch.
                this.getHeightOfDisplayedFrame() > 300 -> {
                    this.hideSoftKeyboard()
                    this.navigateTo(R.id.nav_Products, 1000)
                    super.onSupportNavigateUp()
                }

                else -> {
                    navController.navigateUp(this.appBarConfiguration) || super.onSupportNavigateUp()
                }
            }

            navController.currentDestination?.id == R.id.navI_NewEditClient -> when {
                this.getHeightOfDisplayedFrame() > 300 -> {
                    this.hideSoftKeyboard()
                    this.navigateTo(R.id.nav_EditClients, 1000)
                    super.onSupportNavigateUp()
                }

                else -> {
                    this.navigateTo(R.id.nav_EditClients, 1000)
                    super.onSupportNavigateUp()
                }
            }

            else -> navController.navigateUp(this.appBarConfiguration) || super.onSupportNavigateUp()
        }
    }

    /**
     * Regaining focus hides the bars after 300 ms. Losing focus cancels a pending hide first, so
     * the bars do not vanish behind a dialog, and then shows them.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) this.delayedHide(300)
        else {
            this.mHideHandler.removeCallbacks(this.hideRunnable)
            this.showSystemUI()
        }
    }

    /**
     * Sets sticky immersive flags on the drawer, so swiped-in bars hide again by themselves. The
     * lateinit guard keeps a call that runs before onCreate assigns the drawer from throwing.
     */
    private fun hideSystemUI() {
        if (this::drawerLayout.isInitialized) {
            // Set the IMMERSIVE flag.
            this.drawerLayout.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    /**
     * Replaces any pending show with a single new one after delayMillis.
     */
    fun delayedShowUI(delayMillis: Int) {
        this.mShowHandler.removeCallbacks(this.showRunnable)
        this.mShowHandler.postDelayed(this.showRunnable, delayMillis.toLong())
    }

    /**
     * Applies only the layout flags, dropping the hide flags, so the bars reappear while the
     * content keeps its full-screen layout. The focused view is used if there is one, otherwise
     * the decor view.
     */
    private fun showSystemUI() {
        val currentView = if (null != window.currentFocus) window.currentFocus else window.decorView
        if (this::drawerLayout.isInitialized) {
            currentView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

            this.drawerLayout.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }

    /**
     * Called by the keyboard listener: a visible keyboard brings the bars back, and a hidden
     * keyboard hides them again after 300 ms.
     */
    override fun onVisibilityChanged(visible: Boolean) {

        if (visible) this.showSystemUI()
        else this.delayedHide(300)
    }

    /**
     * Repeated calls merge. For example, calls at 0 ms and 200 ms with 300 ms each produce one
     * hide at 500 ms.
     */
    fun delayedHide(delayMillis: Int) {
        this.mHideHandler.removeCallbacks(this.hideRunnable)
        this.mHideHandler.postDelayed(this.hideRunnable, delayMillis.toLong())
    }

    /**
     * Only the Reports destination also moves the drawer highlight, through the lastSelMenu
     * overload. Other ids navigate without changing any highlight.
     */
    private fun mNavigateTo() {
        if (this.navigateDestinationId != 0) {
            val navController = this.findNavController(R.id.nav_host_fragment)

            if (this.navigateDestinationId == R.id.nav_Reports) {
                val view = this.hView.findViewById<LinearLayout>(R.id.Btn_GoReports)
                this.clearSelectionMenu(this.navigateDestinationId, view)
            }
            navController.navigate(this.navigateDestinationId, this.navigateDestinationBundle)
        }
    }

    /**
     * The destination and bundle are kept in fields and the post is rescheduled, so a second call
     * before the delay ends replaces both the target and the timing.
     */
    fun navigateTo(idOfTheNavigationToGo: Int, delayMillis: Int, b: Bundle? = null) {
        this.navigateDestinationId = idOfTheNavigationToGo
        this.navigateDestinationBundle = b

        this.mGoToHandler.removeCallbacks(this.goToRunnable)
        this.mGoToHandler.postDelayed(this.goToRunnable, delayMillis.toLong())
    }

    /**
     * Same coalescing pattern as delayedHide, applied to hiding the soft keyboard.
     */
    fun hideSoftKeyboardDelay(delayMillis: Int) {
        this.mHideSoftKeyboardHandler.removeCallbacks(this.mHideSoftKeyboard)
        this.mHideSoftKeyboardHandler.postDelayed(this.mHideSoftKeyboard, delayMillis.toLong())
    }

    /**
     * Pops one back-stack entry. Nothing happens beyond that if the stack has nothing to pop.
     */
    fun goBack() {
        val navController = this.findNavController(R.id.nav_host_fragment)
        navController.popBackStack()
    }

    /**
     * Watches layout passes of the content view's first child.
     * KeyboardVisibilityGlobalLayoutListener calls onVisibilityChanged on the given listener, here
     * this activity.
     */
    private fun setKeyboardVisibilityListener(onKeyboardVisibilityListener: OnKeyboardVisibilityListener) {
        val parentView = (this.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        parentView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityGlobalLayoutListener(parentView, onKeyboardVisibilityListener))
    }

    fun isSoftKeyboardBeenShowed(): Boolean {
        val parentView = (this.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)

        // The threshold is 148 dp on API 21 and above and 100 dp below, converted to pixels. At
        // density 2.0, 148 dp is 296 px, so a root of 2000 px with 1600 px visible gives 400 and
        // counts as a shown keyboard.
        val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 48 else 0
        val margin = statusBarHeight + 100

        val marginPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                margin.toFloat(),
                parentView.resources.displayMetrics
        ).toInt()

        val rect = Rect()
        parentView.getWindowVisibleDisplayFrame(rect)

        val heightDiff = parentView.rootView.height - (rect.bottom - rect.top)  //if at least marginPx, then the keyboard is showing

        return heightDiff >= marginPx
    }

    /**
     * Returns the same height difference without any threshold. The caller compares it with a raw
     * 300 px.
     */
    private fun getHeightOfDisplayedFrame(): Int {
        val parentView = (this.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        val rect = Rect()
        parentView.getWindowVisibleDisplayFrame(rect)

        return parentView.rootView.height - (rect.bottom - rect.top)
    }

    /**
     * Detaching and then attaching the fragment in the nav host's child manager rebuilds its view.
     * On API 24 and above the two steps are separate immediate commits, while below that one
     * transaction does both. A missing nav host makes !! throw, and that is logged.
     */
    fun recreateFragment(fragment: Fragment) {
        try {
            val navHostFragment = this.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            val fragmentManager = navHostFragment.childFragmentManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fragmentManager.beginTransaction().detach(fragment).commitNow()
                fragmentManager.beginTransaction().attach(fragment).commitNow()
            } else {
                fragmentManager.beginTransaction().detach(fragment).attach(fragment).commitNow()
            }
        } catch (ex: Exception) {
            ErrorLog.log(ex, "MainActivity.recreateFragment", 1)
        }
    }

    /**
     * Stores the fragment and reschedules the single recreate post, so only the last fragment
     * requested within the delay is rebuilt.
     */
    fun recreateFragmentWithDelay(fragmenToRecreateObj: Fragment, delayMillis: Int) {
        this.fragmenToRecreate = fragmenToRecreateObj
        this.recreateFragHandler.removeCallbacks(this.recreateFragRunnable)
        this.recreateFragHandler.postDelayed(this.recreateFragRunnable, delayMillis.toLong())
    }

    /**
     * Replaces whatever is in layoutId inside the nav host's child manager. commit() is
     * asynchronous, so the swap happens after this returns.
     */
    fun replaceFragmentNav(layoutId: Int, fragment: Fragment) {
        try {
            val navHostFragment = this.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!

            val fragmentManager = navHostFragment.childFragmentManager

            fragmentManager.beginTransaction().replace(layoutId, fragment).commit()
        } catch (ex: Exception) {
            ErrorLog.log(ex, "MainActivity.recreateFragment", 1)
        }
    }

    /**
     * Request code 1 is the camera, 100 is contacts and 5000 is gallery access. A granted result
     * is forwarded to the front fragment, but only if it is a type that handles that request. An
     * empty grantResults, as from a cancelled request, is treated as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            /*Request permission to use the camera*/
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.foregroundFragment?.let {
                        if (it is NewOrEditProduct) {
                            it.CallCamera()
                        } else if (it is GroupConfig) {
                            it.CallCamera()
                        }
                    }
                }
                else { //Permission denied, display a message
                    Toast.makeText(this, Extensions.getString(R.string.PermissionDenied), Toast.LENGTH_LONG).show()
                }
            }


            /*Request permission to read Contacts*/
            PERMISSIONS_REQUEST_READ_CONTACTS -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Contacts are read right after the grant, but they are delivered only if the
                    // Clients fragment is still in front.
                    val listOfContacts = AndroidContacts().getContacts(this)

                    this.foregroundFragment?.let {
                        if (it is Clients) {
                            it.onGetListOfAndroidContacts(listOfContacts)
                        }
                    }
                } else { //Permission denied, display a message
                    Extensions.toast(Extensions.getString(R.string.AllowReadContacts), this, true)
                }
            }

            /*Request image selection from gallery*/
            5000 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.foregroundFragment?.let {
                        if (it is NewOrEditProduct) {
                            it.pickImageFromGallery()
                        } else if (it is GroupConfig) {
                            it.pickImageFromGallery()
                        }
                    }
                }
                else { //Permission denied, display a message
                    Toast.makeText(this, Extensions.getString(R.string.PermissionDenied), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Ignores the call until the toolbar has been assigned in onCreate.
     */
    fun setTitle(title: String) {
        if (this::toolbar.isInitialized) {
            toolbar.title = title
        }
    }

    override fun onDialogClicked(i: Int, callerFunc: String) {
        Toast.makeText(this, "Will do sign out $i with callerFunc=$callerFunc", Toast.LENGTH_SHORT).show()
        // On a successful sign-out the task moves to the background and the process ends with
        // status -1. A failed sign-out leaves the app running.
        if (i == 1) { // Do the sign out
            Extensions.doSignOut(this) {
                if (it) {
                    moveTaskToBack(true)

                    // Exit application
                    exitProcess(-1)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Opens a transaction, lets func add operations to it and return it, and then commits it
     * asynchronously.
     */
    private fun FragmentManager.doTransaction(func: (FragmentTransaction) -> FragmentTransaction) {
        val ft = this.beginTransaction()
        func(ft).commit()
    }

    /**
     * Matches the current destination's label against the localized screen names. It whitens the
     * entry of the screen being left and highlights thisMenuItem. A label that matches none, such
     * as Plans, changes nothing at all, and a missing current destination makes !! throw.
     * lastSelMenu is not touched here.
     */
    private fun clearSelectionMenu(navController: NavController, thisMenuItem: LinearLayout) {
        when (navController.currentDestination!!.label) {
            this.getString(R.string.POS) -> {
                this.hView.findViewById<LinearLayout>(R.id.Btn_GoPOS).setBackgroundColor(Color.WHITE)
                thisMenuItem.setBackgroundResource(R.drawable.backgroundgradientdrawer)
            }

            this.getString(R.string.Invoices) -> {
                this.hView.findViewById<LinearLayout>(R.id.Btn_GoInvoice).setBackgroundColor(Color.WHITE)
                thisMenuItem.setBackgroundResource(R.drawable.backgroundgradientdrawer)
            }

            this.getString(R.string.Budgets) -> {
                this.hView.findViewById<LinearLayout>(R.id.Btn_GoPreInvoice).setBackgroundColor(Color.WHITE)
                thisMenuItem.setBackgroundResource(R.drawable.backgroundgradientdrawer)
            }

            this.getString(R.string.DirectOrders) -> {
                this.hView.findViewById<LinearLayout>(R.id.Btn_GoDirectOrders).setBackgroundColor(Color.WHITE)
                thisMenuItem.setBackgroundResource(R.drawable.backgroundgradientdrawer)
            }

            this.getString(R.string.Reports) -> {
                this.hView.findViewById<LinearLayout>(R.id.Btn_GoReports).setBackgroundColor(Color.WHITE)
                thisMenuItem.setBackgroundResource(R.drawable.backgroundgradientdrawer)
            }

            this.getString(R.string.ProductsAndServices) -> {
                this.hView.findViewById<LinearLayout>(R.id.Btn_GoProducts).setBackgroundColor(Color.WHITE)
                thisMenuItem.setBackgroundResource(R.drawable.backgroundgradientdrawer)
            }

            this.getString(R.string.Clients) -> {
                this.hView.findViewById<LinearLayout>(R.id.Btn_GoClients).setBackgroundColor(Color.WHITE)
                thisMenuItem.setBackgroundResource(R.drawable.backgroundgradientdrawer)
            }

            this.getString(R.string.Setting) -> {
                this.hView.findViewById<LinearLayout>(R.id.Btn_GoSetting).setBackgroundColor(Color.WHITE)
                thisMenuItem.setBackgroundResource(R.drawable.backgroundgradientdrawer)
            }

            this.getString(R.string.ProfileAndEcommerce) -> {
                this.hView.findViewById<LinearLayout>(R.id.Btn_GoE_Commerce).setBackgroundColor(Color.WHITE)
                thisMenuItem.setBackgroundResource(R.drawable.backgroundgradientdrawer)
            }

            this.getString(R.string.SupportCenter) -> {
                this.hView.findViewById<LinearLayout>(R.id.Btn_GoHelp).setBackgroundColor(Color.WHITE)
                thisMenuItem.setBackgroundResource(R.drawable.backgroundgradientdrawer)
            }

            this.getString(R.string.About) -> {
                this.hView.findViewById<LinearLayout>(R.id.Btn_GoAbout).setBackgroundColor(Color.WHITE)
                thisMenuItem.setBackgroundResource(R.drawable.backgroundgradientdrawer)
            }
        }
    }

    /**
     * Uses the stored lastSelMenu instead of the NavController to find the entry to whiten, then
     * stores newMenuSel and highlights thisMenuItem. Ids without a branch whiten nothing.
     */
    private fun clearSelectionMenu(newMenuSel: Int, thisMenuItem: LinearLayout) {
        when (this.lastSelMenu) {
            R.id.nav_POS -> this.hView.findViewById<LinearLayout>(R.id.Btn_GoPOS).setBackgroundColor(Color.WHITE)
            R.id.nav_Invoices -> this.hView.findViewById<LinearLayout>(R.id.Btn_GoInvoice).setBackgroundColor(Color.WHITE)
            R.id.nav_Budgets -> this.hView.findViewById<LinearLayout>(R.id.Btn_GoPreInvoice).setBackgroundColor(Color.WHITE)
            R.id.nav_Reports -> this.hView.findViewById<LinearLayout>(R.id.Btn_GoReports).setBackgroundColor(Color.WHITE)
            R.id.nav_Products -> this.hView.findViewById<LinearLayout>(R.id.Btn_GoProducts).setBackgroundColor(Color.WHITE)
            R.id.nav_EditClients -> this.hView.findViewById<LinearLayout>(R.id.Btn_GoClients).setBackgroundColor(Color.WHITE)
            R.id.navI_Setting -> this.hView.findViewById<LinearLayout>(R.id.Btn_GoSetting).setBackgroundColor(Color.WHITE)
            R.id.navI_E_commerce -> this.hView.findViewById<LinearLayout>(R.id.Btn_GoE_Commerce).setBackgroundColor(Color.WHITE)
            R.id.navI_About -> this.hView.findViewById<LinearLayout>(R.id.Btn_GoAbout).setBackgroundColor(Color.WHITE)
        }
        this.lastSelMenu = newMenuSel
        thisMenuItem.setBackgroundResource(R.drawable.backgroundgradientdrawer)
    }

    /**
     * Loads only when the list is empty or a refresh is forced; forcing clears the list first. The
     * result is used only if the list is still empty when it arrives, so a load that finishes
     * later cannot add duplicates.
     */
    private fun refreshCategories(forceRefresh: Boolean = false) {
        if (CodeShare.listOfCategories.size == 0 || forceRefresh) {
            if (forceRefresh) CodeShare.listOfCategories.clear()
            CodeShare().refreshCategories(CodeShare.user.userData!!.id_Group, this) {
                if (CodeShare.listOfCategories.size == 0) {

                    // On success, the categories are sorted by id_Departamento and a "General"
                    // category with id 0 is put first. On failure, only "General" is added, so the
                    // list is never left empty.
                    if (it.first) {
                        val categories: CatOBJ = it.second!!
                        CodeShare.listOfCategories.addAll(categories)
                        CodeShare.listOfCategories = CodeShare.listOfCategories.sortedBy { c -> c.id_Departamento }.toMutableList()

                        CodeShare.listOfCategories.add(0, Categories(0, Extensions.getString(R.string.General
                        )))

                        this.foregroundFragment?.let {
                            if (it is PosFragment) {
                                it.updateCategories()
                            }
                        }
                    } else {
                        CodeShare.listOfCategories.add(Categories(0, Extensions.getString(R.string.General
                        )))
                    }

                }
            }
        }
    }

    /**
     * idProduct 0 is the default. The POS list is refreshed only if it is the screen in front.
     */
    fun refreshInventory(idProduct: Long = 0) {
        // When first is true, second!! is taken as non-null and replaces the shared inventory
        // list. The POS product adapter is notified only if POS is in front, and errors from the
        // notify are ignored.
        CodeShare().getInventory(this, idProduct) {
            if (it.first) {
                CodeShare.listOfProdInventory = it.second!!.toMutableList()

                try {
                    this.foregroundFragment?.let {
                        if (it is PosFragment) {
                            it.prodAdapterNotifyDataSetChanged()
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Picks products whose image carries the update flag. If none do, or a refresh is already
     * running, it returns. Updated images force a reload from the database, and the busy flag
     * clears in that reload's callback; zero updates clear it at once.
     */
    fun updateProductImagesWithFlagMustUpdate(lstFull: MutableList<ProductItem>) {
        try {
            val lst = lstFull.filter { p -> p.isProductImageWithUpdateFlag() }

            if (lst.isNotEmpty() && !isSyncingProducts) {
                isSyncingProducts = true
                CodeShare().refreshProductsImages(lst, this) { updCount ->
                    if (updCount > 0) {
                        CodeShare.products_Model.reloadProductsFromDB(forceRefresh = true) { _ ->
                            isSyncingProducts = false
                        }
                    } else {
                        isSyncingProducts = false
                    }
                }
            }
        } catch (ex: Exception) {
            isSyncingProducts = false
            ErrorLog.log(ex, "MainActivity.updateProductImagesWithFlagMustUpdate", 1)
        }
    }

    /**
     * Returns the first fragment in the nav host's child manager, which is the one on screen. It
     * is null without a nav host, and get(0) throws if the child list is empty.
     */
    val foregroundFragment: Fragment? get() {
        val pf = this.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        return pf?.childFragmentManager?.fragments?.get(0)
    }

    /**
     * Asks for products changed after the given item. If any were updated, a centered toast with
     * the count in place of "$" is shown on the main thread.
     */
    fun checkForProductsChanges(item: ProductItem) {
        CodeShare().refreshProductsWithDateLaterThan(CodeShare.user.userData!!.id_Group, item, this) { prodUpCount ->
            if (prodUpCount > 0) {
                runOnUiThread {
                    Extensions.toastCentered(Extensions.getString(R.string.ProductsUpdated).replace("$", "$prodUpCount") + " \n \uD83D\uDE03", this, true)
                }
            }
        }
    }

    /**
     * Reads pipe-separated fields: 0 must be non-empty, 1 indexes PubSubNotificationType, 2 is the
     * title, 3 the message, and 4 a stop flag that defaults to "0". For example, "A|1|T|M" gives
     * type values()[1] and stop 0. An index beyond the enum size throws before any work is done.
     */
    fun processSubscriptionMsg(subscriptionChange: String, recreateWindow: Boolean, delayTimeToRefresh: Long) {
        val s = subscriptionChange.splitIKP("|", 0)
        val type = PubSubNotificationType.values()[subscriptionChange.splitIKP("|", 1).toIntIKP()]
        val title = subscriptionChange.splitIKP("|", 2)
        val msg = subscriptionChange.splitIKP("|", 3)
        val stopProcessing = subscriptionChange.splitIKP("|", 4, "0").toIntIKP()

        if (s.length > 0) {
            // Reloads plans and user plans into CodeShare and lets UserPlan.process handle them.
            // It then recreates the plans or settings screen if asked. Unless the stop flag is
            // non-zero, it shows the message either after the delay or at once.
            CodeShare().getPlans(this) { ret ->
                CodeShare.listOfPlan = ret.first.toMutableList()
                CodeShare.listOfUplan = ret.second.toMutableList()
                UserPlan.process(CodeShare.listOfUplan)

                this.runOnUiThread {
                    if (recreateWindow) {
                        this.recreateAfterPurchaseUpdate()
                    }
                }

                if (stopProcessing == 0) {
                    if (delayTimeToRefresh > 0) {
                        CodeShare().doItWithDelay(delayTimeToRefresh) {
                            this.processSubscriptionMsgDelayed(title, msg)
                        }
                    } else {
                        this.runOnUiThread {
                            processSubscriptionMsgUi(title, msg)
                        }
                    }
                }
            }
        }
    }

    /**
     * doItWithDelay's callback is sent back to the main thread before the dialog is built.
     */
    private fun processSubscriptionMsgDelayed(title: String, msg: String) {
        this.runOnUiThread {
            processSubscriptionMsgUi(title, msg)
        }
    }

    /**
     * Skips the dialog while the plans screen is already in front, and also when the title or
     * message is empty. The header is refreshed in every case, so the plan-dependent Upgrade text
     * updates.
     */
    private fun processSubscriptionMsgUi(title: String, msg: String) {
        val pf = foregroundFragment

        if (pf !is PlansFragment) { // si ya está en subscriptionsplan no tengo para qué notificar
            if (title.length > 0 && msg.length > 0) {
                Extensions.showAlertDialog2ButtonCustom(
                        this,
                        Extensions.getString(R.string.Close),
                        Extensions.getString(R.string.ViewSubscriptions),
                        title, msg, R.drawable.informationicon, true, "", 0,
                        onResultListener = SubscriptionNavCallback(this)
                )
            }
        }
        this.refreshHeader()
    }

    /**
     * Fields are title, message and an optional stop flag defaulting to "0". The dialog is shown
     * after the delay, by default 1000 ms, unless the flag is non-zero.
     */
    fun processQuotaAlertMsg(quotaAlertMsg: String, delay: Long = 1_000) {
        val title = quotaAlertMsg.splitIKP("|", 0)
        val msg = quotaAlertMsg.splitIKP("|", 1)
        val stopProcessing = quotaAlertMsg.splitIKP("|", 2, "0").toIntIKP()

        if (stopProcessing == 0) {

            CodeShare().doItWithDelay(delay) {
                this.runOnUiThread {
                    processQuotaAlertMsgUi(title, msg, this)
                }
            }
        }
    }

    /**
     * The first button label is empty and the second is Accept. The warning-sign character is
     * stripped from the title, since the dialog shows its own warning icon. Empty title or message
     * shows nothing.
     */
    private fun processQuotaAlertMsgUi(title: String, msg: String, activity: MainActivity) {
        if (title.length > 0 && msg.length > 0) {
            Extensions.showAlertDialog2ButtonCustom(
                    activity,
                    "",
                    Extensions.getString(R.string.Aceptar),
                    title.replace("⚠", ""), msg, R.drawable.ic_warning_yellow_700_24dp, true, "", 0,
                    onResultListener = QuotaAlertCallback
            )
        }
    }

    /**
     * Set by the fragment that wants scanner input. It is called only while PosFragment is in
     * front.
     */
    private var barCodeScanListener: OnNewBarcodeListener? = null

    fun getBarCodeScanListener(): OnNewBarcodeListener? {
        return this.barCodeScanListener
    }

    fun setBarCodeScanListener(barCodeScanListener: OnNewBarcodeListener?) {
        this.barCodeScanListener = barCodeScanListener
    }

    //region Code for barscan
    fun clearBufferBarcodeScanner() {
        // Lets a fragment discard partial scanner input, for example stray key presses typed
        // before a scan.
        this.barcode.delete(0, this.barcode.length)
    }

    /**
     * Every key-down appends its unicode character whatever screen is in front, so the Enter key's
     * own character is appended before the buffer is read. The per-character and full-code
     * callbacks fire only with POS in front, and the buffer empties on every Enter. The event
     * always continues to super, so views still receive it.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                val char = event.unicodeChar.toChar()
                this.barcode.append(char)

                if (this.foregroundFragment is PosFragment) {
                    this.barCodeScanListener?.onNewBarcodeCharEnter(event)
                }
            }
            if (event.action == KeyEvent.ACTION_DOWN &&
                    event.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (this.foregroundFragment is PosFragment) {
                    val code: String = this.barcode.toString()
                    this.barCodeScanListener?.onNewBarcodeScan(code)
                }
                this.barcode.delete(0, this.barcode.length)
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * onNewBarcodeCharEnter fires on each key-down, and onNewBarcodeScan receives the whole buffer
     * when Enter is pressed.
     */
    interface OnNewBarcodeListener {

        fun onNewBarcodeScan(barcode: String)
        fun onNewBarcodeCharEnter(event: KeyEvent)
    }
    //endregion

    //region Code for reading Contacts
    companion object {
        /**
         * The request code matched in onRequestPermissionsResult for the contacts permission.
         */
        const val PERMISSIONS_REQUEST_READ_CONTACTS = 100
    }

    /**
     * On API 23 and above without the permission, it only requests it, and the contacts arrive
     * later through onRequestPermissionsResult. Otherwise it reads them at once and hands them
     * over only if the Clients fragment is in front.
     */
    fun readContacts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(
                        android.Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    arrayOf(android.Manifest.permission.READ_CONTACTS),
                    PERMISSIONS_REQUEST_READ_CONTACTS
            )
            //After this point you wait for callback in onRequestPermissionsResult(int, String[], int[]) overriding function
        } else {
            val listOfContacts = AndroidContacts().getContacts(this)
            this.foregroundFragment?.let {
                if (it is Clients) {
                    it.onGetListOfAndroidContacts(listOfContacts)
                }
            }
        }
    }
    //endregion

}
