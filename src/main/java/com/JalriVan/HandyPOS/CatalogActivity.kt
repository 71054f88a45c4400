/*
 * Hosts the catalog navigation screen and keeps the shared catalog state in CodeShare.UserClass
 * filled. On creation it clears the messaging notification, installs a fresh ModelProducts, wires
 * the toolbar to the nav controller, then starts asynchronous loads of categories and inventory.
 * When those loads return, it pushes the new data into the first child fragment of the nav host if
 * that fragment is a CatalogFragment. Public helpers handle product image and change syncs guarded
 * by a flag, delayed fragment recreation through a Handler, a one-time mandatory update prompt and
 * a logout flow that ends by restarting at SplashActivity.
 */
package com.JalriVan.HandyPOS

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.JalriVan.HandyPOS.databinding.ActivityCatalogBinding
import com.JalriVan.HandyPOS.ui.Catalog.CatalogFragment
import com.JalriVan.HandyPOS.ui.POS.ModelProducts
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging

class CatalogActivity : AppCompatActivity() {
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityCatalogBinding
    lateinit var toolbar: Toolbar

    var lstProducts : MutableList<ProductItem> = mutableListOf()

    /**
     * Set on the first prompt so the mandatory update dialog appears at most once for each
     * activity instance.
     */
    private var isUpdateNotified : Boolean = false

    /**
     * Guards updateProductImagesWithFlagMustUpdate so that only one image refresh runs at a time;
     * each completion path shown resets it to false.
     */
    var isSyncingProducts : Boolean = false
    /**
     * The runnable reads this field when it fires, so the fragment passed in the most recent call
     * to recreateFragmentWithDelay is the one recreated.
     */
    var fragmenToRecreate : Fragment? = null
    private val recreateFragHandler = Handler()
    private val recreateFragRunnable = Runnable {
        if (fragmenToRecreate != null) {
            recreateFragment(fragmenToRecreate!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCatalogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Removes the notification posted under MyFirebaseMessagingService.notificationId, since
        // opening the catalog makes it stale.
        NotificationManagerCompat.from(this).cancel(MyFirebaseMessagingService.notificationId)

        MyApp.setContext(this)
        CodeShare.products_Model = ModelProducts()
        toolbar = binding.toolbar
        setSupportActionBar(binding.toolbar)

        val navController = findNavController(R.id.nav_host_fragment_content_catalog)
        // The fallback listener returns false, so when the nav controller cannot go up,
        // onSupportNavigateUp falls through to super.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setFallbackOnNavigateUpListener { false }.build()
        setupActionBarWithNavController(navController, appBarConfiguration)

        //call to ensure the groups of catalog are set
        refreshCategories()

        // Runs asynchronously; the fragment adapter is refreshed only when the inventory result
        // arrives.
        refreshInventory()
        checkForDemoTitle()
    }

    /**
     * Lets callers check before touching the lateinit toolbar, since reading it before onCreate
     * assigns it throws UninitializedPropertyAccessException.
     */
    fun isToolbarInitialized() : Boolean{
        return this::toolbar.isInitialized
    }
    fun checkForDemoTitle(){
        if (this::toolbar.isInitialized){
            // Only an isDemo value of exactly 1 adds the "(Demo)" suffix; any other value leaves
            // the title as set by navigation.
            if (CodeShare.UserClass.isDemo() == 1){
                toolbar.title = Extensions.getString(R.string.Catalog) + "(Demo)"
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_catalog)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    fun onAttach(obj: Any) {
        if (obj is CatalogFragment) {
        }
    }

    /**
     * Does nothing when no product carries the update flag or a sync is already running. For
     * example, if 5 products are flagged and the refresh updates 3, the products are reloaded from
     * the DB and "3/5 products updated" is toasted on the UI thread.
     */
    fun updateProductImagesWithFlagMustUpdate(lstFull:MutableList<ProductItem>){
        try {
            var lstProducts = lstFull.filter { prod-> prod.isProductImageWithUpdateFlag() }
            if (lstProducts.size > 0) {
                if (!isSyncingProducts) {
                    isSyncingProducts = true
                    CodeShare().refreshProductsImages(lstProducts, this) { updatedCount ->
                        if (updatedCount > 0) {
                            CodeShare.UserClass.products_Model.reloadProductsFromDB(true) { prodAfterReload ->
                                this.runOnUiThread {
                                    Extensions.toast(
                                        "$updatedCount/${lstProducts.size} products updated",
                                        this,
                                        true
                                    )
                                }
                                // The flag is released after the DB reload finishes rather than
                                // right after the image refresh, so a new sync cannot start while
                                // the reload is still running.
                                isSyncingProducts = false
                            }
                        }else{
                            isSyncingProducts = false
                        }
                    }
                }
            }
        }catch (ex:Exception){
            // Resets the flag so that a synchronous failure does not block every later sync.
            isSyncingProducts = false
            ErrorLog.log(ex, "CatalogActivity.updateProductImagesWithFlagMustUpdate", 1)
        }
    }

    fun checkForProductsChanges(item: ProductItem){
        // Requires userData to be loaded, because the !! on id_Group throws otherwise. The "$" in
        // the ProductsUpdated string is replaced with the count, so a count of 4 puts 4 in its
        // place.
        CodeShare().refreshProductsWithDateLaterThan(CodeShare.UserClass.user.userData?.id_Group!!, item, this) { updatedCount ->
            if (updatedCount > 0) {
                //new products imported
                this.runOnUiThread {
                    Extensions.toastCentered(
                        Extensions.getString(R.string.ProductsUpdated).replace(
                            "$",
                            updatedCount.toString(),
                            false
                        ) + " \n \uD83D\uDE03",
                        this,
                        true
                    )
                }
            }

        }
    }

    /**
     * Triggers a reload with an empty callback; only exceptions thrown synchronously by the call
     * are logged.
     */
    fun tryReloadProductsFromDB(){
        try {
            CodeShare.UserClass.products_Model.reloadProductsFromDB {
            }
        }catch (ex:Exception){
            ErrorLog.log(ex, "CatalogActivity.tryReloadProductsFromDB", 1)
        }
    }
    fun hideSoftKeyboard() {
        // The window token comes from the focused view, so without focus there is nothing to hide.
        if (currentFocus == null)
            return
        val inputMethodManager: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            currentFocus!!.windowToken,
            InputMethodManager.RESULT_UNCHANGED_SHOWN
        )
    }

    fun checkForUpdateAlert() {
        // The prompt fires only when the server's minVersionAndroidApp is above 8, the mandatory
        // flag equals 1, and it has not already been shown for this instance.
        if (8 < CodeShare.UserClass.appOnStartStateAndSetting.minVersionAndroidApp &&
            CodeShare.UserClass.appOnStartStateAndSetting.minVersionAndroidAppMandatory == 1 && !isUpdateNotified
        ) {
            isUpdateNotified = true
            Extensions.showAlertDialog1ButtonCustom(
                this,
                Extensions.getString(R.string.Update),
                Extensions.getString(R.string.ThereIsAnUpdate),
                Extensions.getString(R.string.ThereIsAnUpdateMsg),
                R.drawable.app_update256px,
                true,
                "",
                0
            ) {
                // Only a positive answer opens updURL with ACTION_VIEW, leaving the choice of app
                // to the system.
                if (it) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(CodeShare.UserClass.appOnStartStateAndSetting.updURL)
                    startActivity(intent)
                    return@showAlertDialog1ButtonCustom
                }
            }
        }
    }
    private fun refreshCategories(forceRefresh: Boolean = false) {
        // Loads only when the shared list is empty, unless forceRefresh clears it first.
        if (CodeShare.UserClass.listOfCategories.size == 0 || forceRefresh) {
            if (forceRefresh){
                CodeShare.UserClass.listOfCategories.clear()
            }
            CodeShare().refreshCategories(CodeShare.UserClass.user.userData!!.id_Group, this@CatalogActivity) { categoriesResult ->
                if (CodeShare.UserClass.listOfCategories.size == 0 ){
                    if (categoriesResult.first){
                        CodeShare.UserClass.listOfCategories.addAll(categoriesResult.second!!)
                        // sortedBy returns a new list, so this replaces the shared list object,
                        // and any reference held to the old list will not see the sorted entries.
                        CodeShare.UserClass.listOfCategories = CodeShare.UserClass.listOfCategories.sortedBy { it.departamento }.toMutableList()
                        // The General category with id 0 is inserted after sorting so it always
                        // sits first.
                        CodeShare.UserClass.listOfCategories.add(0, Categories(0, Extensions.getString(R.string.General)))
                        val frag = getForegroundFragment()
                        if (frag is CatalogFragment) {
                            frag.updateCategories()
                        }
                    }else{
                        // On failure, General is still added so the list is never left empty.
                        CodeShare.UserClass.listOfCategories.add(Categories(0, Extensions.getString(R.string.General)))
                    }
                }
            }
        }
    }
    private fun refreshInventory(idProduct: Long = 0) {
        CodeShare().getInventory(this, idProduct) {
            if (it.first){
                // Replaces the whole shared inventory list rather than merging it.
                CodeShare.UserClass.listOfProdInventory = it.second!!.toMutableList()
                try {
                    val frag = getForegroundFragment()
                    if (frag is CatalogFragment) {
                        frag.prodAdapterNotifyDataSetChanged()
                    }
                }catch (_ : Exception){}
            }
        }
    }
    private fun getForegroundFragment(): Fragment? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_catalog)
        // Safe calls return null if the nav host is missing; otherwise this returns the first
        // child fragment the nav host holds.
        return navHostFragment?.childFragmentManager?.fragments?.first()
    }

    fun navigateToFrag(id: Int, bundle: Bundle) {
        val navController = findNavController(R.id.nav_host_fragment_content_catalog)
        navController.navigate(id, bundle)
    }

    fun recreateFragment(fragment: Fragment) {
        try {
            val fragmentManager = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_catalog)!!.childFragmentManager
            // On API 24 and later, detach and attach run as two separate commitNow transactions so
            // that the detach is executed before the attach instead of both being combined in one
            // transaction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fragmentManager.beginTransaction()
                    .detach(fragment)
                    .commitNow()

                fragmentManager.beginTransaction()
                    .attach(fragment)
                    .commitNow()
            } else {
                fragmentManager.beginTransaction()
                    .detach(fragment)
                    .attach(fragment)
                    .commitNow()
            }
        }catch (e: Exception){
            ErrorLog.log(e, "CatalogActivity.recreateFragment", 1)
        }
    }

    fun recreateFragmentWithDelay(fragmenToRecreateObj: Fragment, delayMillis: Int) {
        fragmenToRecreate = fragmenToRecreateObj
        // Removing the pending runnable first collapses repeated calls: with a 300 ms delay, calls
        // at 0 ms and 100 ms produce a single recreation at about 400 ms.
        recreateFragHandler.removeCallbacks(recreateFragRunnable)
        recreateFragHandler.postDelayed(recreateFragRunnable, delayMillis.toLong())
    }

    fun logOut() {
        Extensions.showAlertDialog2Buttons(
            this,
            Extensions.getString(R.string.LogOut),
            Extensions.getString(R.string.Cancel),
            Extensions.getString(R.string.LogoutTitle),
            Extensions.getString(R.string.LogoutConfirmMsg),
            false,
            R.drawable.icon_question128
        ) {
            if (it) {
                // The sign-out callback's boolean gates the remaining steps; on false, the user
                // stays on this screen.
                Extensions.doSignOut(this) {
                    if (it) {
                        FirebaseFunc.setLogoutEvent(CodeShare.UserClass.user.userData?.id_User.toString(), CodeShare.UserClass.isDemo())
                        try {
                            val myTopic = "Group_${CodeShare.UserClass.user.userData?.id_Group}"
                            // The topic name must match the group topic the device was subscribed
                            // to, built as Group_ followed by id_Group.
                            Firebase.messaging.unsubscribeFromTopic(myTopic)
                                .addOnCompleteListener { task ->
                                    if (task.isSuccessful) {
                                        // Navigation happens only after a successful unsubscribe.
                                        // CLEAR_TASK with NEW_TASK empties the back stack before
                                        // SplashActivity starts, so back cannot return to the
                                        // catalog.
                                        this.runOnUiThread {
                                            if (CodeShare.UserClass.isDemo() == 1) {
                                                CodeShare.UserClass.setDemo(0)
                                            }
                                            val intent = Intent(this, SplashActivity::class.java)
                                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                            startActivity(intent)
                                            finish()
                                        }
                                    }
                                }
                        } catch (_: Exception) {
                        }
                    }
                }
            }
        }
    }
}
