/*
 * Drives the Products screens under Robolectric against StubServer and checks the app's visible
 * and stored results. It covers the product grid's search, sort and category filter, and the
 * product form's saves of new and edited products with images, codes, categories, delivery and
 * discounts. It also covers the stock view, the barcode dialog with its PDF print, sharing, and
 * the sync of changed products. Each test begins with fresh(), then openProducts, which signs in
 * and must let the POS screen fill its list before Products is opened. Results are read back from
 * adapters, from StubServer's stored JSON for group 2, and from Room through roomProducts.
 */
package com.JalriVan.HandyPOS

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.stubs.AppRun
import com.JalriVan.HandyPOS.stubs.PdfDocumentStandIn
import com.JalriVan.HandyPOS.stubs.PrintManagerStandIn
import com.JalriVan.HandyPOS.stubs.StubServer
import com.JalriVan.HandyPOS.ui.POS.ModelProducts
import com.JalriVan.HandyPOS.ui.POS.NewOrEditProduct
import com.JalriVan.HandyPOS.ui.POS.ProductsFragment
import com.JalriVan.HandyPOS.ui.POS.ProductsStockFragment
import com.JalriVan.HandyPOS.ui.POS.ProductsStockViewModel
import com.JalriVan.HandyPOS.ui.dialogs.DialogShowBarcode
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import unnamed.ModelCategories

/**
 * The fixed w411dp-h731dp qualifiers give every test the same screen size. PdfDocumentStandIn and
 * PrintManagerStandIn are installed as shadows, so a print can be checked through
 * PrintManagerStandIn.jobs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp", shadows = [PdfDocumentStandIn::class, PrintManagerStandIn::class])
class ProductsTest {
    /**
     * riceWithImage sends this string as product 5's Imagen, and
     * changedProductsAndImagesAreSyncedSinceTheLastUpdate expects Room to hold exactly this string
     * once the images are fetched.
     */
    private val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="

    @Before
    fun fresh() {
        AppRun.fresh()
        // products left in Room by an earlier test would be shown instead of the server's
        thread { MyDatabase.MyDB.getDB().clearAllTables() }.join()
        // FileProvider keeps the first test's files folder; each test has its own
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Emptied so barcodeAndQrAreShownSharedAndPrintedAsPdf can require that exactly one job,
        // its own, was spooled.
        PrintManagerStandIn.jobs.clear()
    }

    /**
     * Gives the first child of the nav host fragment, or null while the host or its children are
     * not there yet; callers poll it inside AppRun.waitFor.
     */
    private fun shown(main: MainActivity): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.firstOrNull()

    /** Signs in the seeded owner (group 2) and opens Products from the drawer, until the grid is filled. */
    private fun openProducts(): Pair<MainActivity, ProductsFragment> {
        // Returns the MainActivity of the signed-in owner.
        val main = AppRun.signInOwner("owner@handypos.example")
        // the POS screen comes first and loads the products (server -> Room)
        AppRun.waitFor { (shown(main)?.view?.findViewById<RecyclerView>(R.id.Lst_Products)?.adapter?.itemCount ?: 0) > 0 }
        // Opening Products only after the POS grid is non-empty means Room already holds the
        // products. productsListLoadsSearchesSortsAndFiltersByCategory expects a single product
        // GET, and that count relies on this order.
        main.findViewById<LinearLayout>(R.id.Btn_GoProducts).performClick()
        // The POS screen uses the same Lst_Products id, so the as? cast keeps its grid from ending
        // the wait; only a filled ProductsFragment grid does.
        AppRun.waitFor { ((shown(main) as? ProductsFragment)?.view?.findViewById<RecyclerView>(R.id.Lst_Products)?.adapter?.itemCount ?: 0) > 0 }
        return Pair(main, shown(main) as ProductsFragment)
    }

    /**
     * Reads the adapter's current product list, already searched, sorted or filtered, so no layout
     * pass is needed.
     */
    private fun names(frag: ProductsFragment) =
        (frag.requireView().findViewById<RecyclerView>(R.id.Lst_Products).adapter as ModelProducts.ProductAdapter).products.map { it.nombre }

    @Test
    fun productsListLoadsSearchesSortsAndFiltersByCategory() {
        // Adds a third product next to the two already on the server, so there are three names to
        // search, sort and filter.
        StubServer.put("product", """{"Id_Prod":0,"Id_Group":2,"Nombre":"Soap bar","Codigo":"0003","Id_Departamento":0,"Venta":0.9,"Estado":1}""")
        val (main, frag) = openProducts()
        // One product download serves both screens, because Products shows what the POS screen
        // wrote to Room.
        assertEquals(1, StubServer.requests.count { it.startsWith("GET /api/droid/Prod/") })
        assertEquals(listOf("Olive oil 500ml", "Rice 1kg", "Soap bar"), names(frag))
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("Olive oil 500ml", "Rice 1kg", "Code: 0001", "$6.00")))

        // "RICE" still finds "Rice 1kg", so the search ignores case; the check follows at once
        // with no wait, so the filter applies during setText.
        main.findViewById<EditText>(R.id.Txt_Search).setText("RICE")
        assertEquals(listOf("Rice 1kg"), names(frag))
        // Clears the search so the sort checks work on all three products.
        main.findViewById<EditText>(R.id.Txt_Search).setText("")

        main.findViewById<View>(R.id.btn_More).performClick()
        AppRun.popupChoose(R.id.OrderBy)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 3, 3) }
        assertEquals(listOf("Olive oil 500ml", "Rice 1kg", "Soap bar"), names(frag))
        main.findViewById<View>(R.id.btn_More).performClick()
        AppRun.popupChoose(R.id.OrderBy)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 2, 2) }
        assertEquals(listOf("Soap bar", "Rice 1kg", "Olive oil 500ml"), names(frag))

        main.findViewById<View>(R.id.btn_More).performClick()
        AppRun.popupChoose(R.id.ViewByCategory)
        val cats = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.Lst_Categories)
        // Without measure and layout, the dialog's RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition returns null.
        cats.measure(0, 0); cats.layout(0, 0, 1000, 200)
        // Grocery is looked up by name rather than by a fixed position, so other categories in the
        // adapter do not matter.
        val grocery = (cats.adapter as ModelCategories.CategoriesAdapter).categories.indexOfFirst { it.departamento == "Grocery" }
        cats.findViewHolderForAdapterPosition(grocery)!!.itemView.performClick()
        // Soap bar was put with Id_Departamento 0, so only the two other products stay under
        // Grocery.
        assertEquals(listOf("Olive oil 500ml", "Rice 1kg"), names(frag))
    }

    /** A small picture as the camera or the gallery would give it. */
    private fun photo(file: File) {
        // A real 40×30 JPEG at quality 90 gives the app an image it can decode, so the saved
        // Imagen is a long string (more than 100 characters).
        val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** Opens the product form: [id] 0 from the toolbar's add button, else by tapping the product. */
    private fun openForm(main: MainActivity, frag: ProductsFragment, id: Long): NewOrEditProduct {
        // id 0 means a new product, opened from the toolbar's add button.
        if (id == 0L) main.findViewById<View>(R.id.Btn_Add).performClick()
        else {
            val grid = frag.requireView().findViewById<RecyclerView>(R.id.Lst_Products)
            val pos = (grid.adapter as ModelProducts.ProductAdapter).products.indexOfFirst { it.id_Prod == id }
            // The 1000×4000 layout creates the holder at pos. If the product is missing,
            // indexOfFirst returns -1 and the !! below throws.
            grid.scrollToPosition(pos); grid.measure(0, 0); grid.layout(0, 0, 1000, 4000)
            grid.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        }
        // Waits for the view as well as the fragment, because callers call requireView at once.
        AppRun.waitFor { shown(main) is NewOrEditProduct && shown(main)!!.view != null }
        return shown(main) as NewOrEditProduct
    }

    /** The product's POST (the toolbar's save, or with [click] false a save already started), then the move back to the list 1 s later. */
    private fun save(main: MainActivity, click: Boolean = true) {
        // Counts the POSTs already made so the wait needs a new one; with click false the count
        // starts at 0, so a POST already on record ends the wait.
        val posts = if (click) StubServer.requests.count { it.startsWith("POST /api/droid/Prod/") } else 0
        if (click) main.findViewById<View>(R.id.Btn_Save).performClick()
        AppRun.waitFor { StubServer.requests.count { it.startsWith("POST /api/droid/Prod/") } > posts }
        // Each poll moves the main clock 1.5 s, so the return to the list, posted 1 s after the
        // save, can run.
        AppRun.waitFor { ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS); shown(main) is ProductsFragment }
    }

    /**
     * Parses group 2's stored products and picks the one with this Nombre; single throws on no
     * match or on more than one.
     */
    private fun storedProduct(name: String): JsonObject =
        JsonParser.parseString(StubServer.stored("product", 2)).asJsonArray.map { it.asJsonObject }.single { it["Nombre"].asString == name }

    @Test
    fun newProductWithCameraImageGeneratedCodeAndDeliveryIsSavedAndListed() {
        val (main, frag) = openProducts()
        val form = openForm(main, frag, 0)
        val view = form.requireView()
        // Saves an empty form, which must be refused.
        main.findViewById<View>(R.id.Btn_Save).performClick()
        // A missing name sets an error on the field, and nothing is posted.
        assertTrue(view.findViewById<EditText>(R.id.txt_Name).error != null)
        assertTrue(StubServer.requests.none { it.startsWith("POST /api/droid/Prod/") })

        view.findViewById<EditText>(R.id.txt_Name).setText("Green tea")
        view.findViewById<EditText>(R.id.Txt_Venta).setText("2.5")
        main.findViewById<View>(R.id.btn_More).performClick()
        AppRun.popupChoose(R.id.GenerateCode)
        val code = view.findViewById<EditText>(R.id.txt_Codigo).text.toString()
        // Only the length of the generated code is checked (at least 4 characters), and later that
        // the same code was saved.
        assertTrue(code.length >= 4)

        // the camera: permission asked and granted, then the photo written where the app asked
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "Camera" } })
        view.findViewById<View>(R.id.img_Product).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.Opt_FromCamera, 0)
        // The grant is set on the application before the permission callback with request code 1,
        // so the app sees the permission when it goes on to start the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        main.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val camera = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // currentPhotoPath is where the app told the camera to write, so the file must exist
        // before RESULT_OK is delivered.
        photo(File(form.currentPhotoPath))
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, Intent())

        // Delivery from 2 to 4 days with a fee of 3.5; the checks below find 4 and 3.5 in the
        // product's Metadata.
        view.findViewById<View>(R.id.Btn_Edit_Delivery).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.Txt_From).setText("2")
            findViewById<EditText>(R.id.Txt_To).setText("4")
            findViewById<EditText>(R.id.Txt_ShippingCost).setText("3.5")
            findViewById<View>(R.id.Btn_Save).performClick()
        }
        save(main)

        val p = storedProduct("Green tea")
        assertEquals(code, p["Codigo"].asString)
        assertEquals(1, p["Estado"].asInt)
        assertTrue(p["Imagen"].asString.length > 100)
        // Metadata is itself JSON held as a string inside the product, so it is parsed a second
        // time.
        val delivery = JsonParser.parseString(p["Metadata"].asString).asJsonObject
        assertEquals(4, delivery["DeliveryTimeToDay"].asInt)
        assertEquals(3.5, delivery["DeliveryFee"].asDouble, 0.0)
        assertTrue(names(shown(main) as ProductsFragment).contains("Green tea"))
        // Room must hold the product under the same Id_Prod the server assigned.
        assertTrue(roomProducts().any { it.nombre == "Green tea" && it.id_Prod == p["Id_Prod"].asLong })
    }

    /**
     * Waits up to 10 s for the repository callback; get throws TimeoutException if it never
     * completes.
     */
    private fun roomProducts(): List<ProductItem> {
        val got = CompletableFuture<List<ProductItem>>()
        MyDatabase.MyDB.prodRepo.getAllProducts { got.complete(it) }
        return got.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun editedProductWithGalleryImageScannedCodeAndInactiveIsSaved() {
        val (main, frag) = openProducts()
        // Product 5 is Rice 1kg, one of the products already on the server.
        val form = openForm(main, frag, 5)
        val view = form.requireView()
        assertEquals("Rice 1kg", view.findViewById<EditText>(R.id.txt_Name).text.toString())
        // Turning the switch off is what makes the saved Estado 0.
        view.findViewById<Switch>(R.id.Sw_IsActive).isChecked = false

        // the scanner (zxing's capture screen) gives back the code; the code already there is overwritten on Yes
        main.findViewById<View>(R.id.btn_More).performClick()
        AppRun.popupChoose(R.id.Scancode)
        val scan = shadowOf(main).nextStartedActivityForResult.intent
        // SCAN_RESULT and SCAN_RESULT_FORMAT are the extras the capture screen returns; because
        // the product already has a code, the app asks before replacing it.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "7501234567895").putExtra("SCAN_RESULT_FORMAT", "EAN_13"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work the Yes button posted before the code field is read.
        ShadowLooper.idleMainLooper()
        assertEquals("7501234567895", view.findViewById<EditText>(R.id.txt_Codigo).text.toString())

        view.findViewById<View>(R.id.img_Product).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.Opt_FromGallery, 0)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Storage uses request code 5000, not the camera's 1; the app then starts ACTION_PICK.
        main.onRequestPermissionsResult(5000, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val gallery = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, gallery.action)
        val picked = File(main.cacheDir, "picked.jpg").also { photo(it) }
        // Returns the picked file as a file Uri, as a gallery would.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        save(main)

        val p = storedProduct("Rice 1kg")
        assertEquals(5, p["Id_Prod"].asInt)
        assertEquals(0, p["Estado"].asInt)
        assertEquals("7501234567895", p["Codigo"].asString)
        assertTrue(p["Imagen"].asString.length > 100)
        // The scanned code reaches Room as well as the server.
        assertEquals("7501234567895", roomProducts().single { it.id_Prod == 5L }.codigo)
    }

    /**
     * Lists the category spinner's items as strings, in spinner order.
     */
    private fun spinnerItems(view: View) = view.findViewById<Spinner>(R.id.lst_Departamento).adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }

    private fun saveCategory(name: String) {
        val dlg = ShadowDialog.getLatestDialog()
        dlg.findViewById<EditText>(R.id.txt_Category).setText(name)
        dlg.findViewById<View>(R.id.btn_save).performClick()
        // The dialog closes only when the save is accepted; a rejected name leaves it open.
        AppRun.waitFor { !dlg.isShowing }
    }

    @Test
    fun categoriesAreCreatedAndRenamedFromTheProductForm() {
        val (main, frag) = openProducts()
        val view = openForm(main, frag, 5).requireView()
        view.findViewById<View>(R.id.Btn_Edit).performClick()
        val dlg = ShadowDialog.getLatestDialog()
        dlg.findViewById<EditText>(R.id.txt_Category).setText("grocery")
        dlg.findViewById<View>(R.id.btn_save).performClick()
        // The lower-case "grocery" is refused against the existing Grocery, so the check ignores
        // case; the dialog stays open, and saveCategory reuses it.
        assertEquals("The category grocery already exists", dlg.findViewById<EditText>(R.id.txt_Category).error.toString())
        saveCategory("Drinks")
        assertTrue(spinnerItems(view).contains("Drinks"))

        view.findViewById<View>(R.id.Btn_Edit).performClick()
        val cats = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.Lst_Categories)
        cats.measure(0, 0); cats.layout(0, 0, 1000, 200)
        val drinks = (cats.adapter as ModelCategories.CategoriesAdapter).categories.indexOfFirst { it.departamento == "Drinks" }
        // Tapping an existing category loads it into the dialog, so the next save renames it.
        cats.findViewHolderForAdapterPosition(drinks)!!.itemView.performClick()
        saveCategory("Soft drinks")
        // The rename replaces Drinks in place: General first, then Soft drinks, then Grocery.
        assertEquals(listOf("General", "Soft drinks", "Grocery"), spinnerItems(view))
        // One POST for the creation and one for the rename.
        assertEquals(2, StubServer.requests.count { it.startsWith("POST /api/droid/Cat/") })
        val stored = JsonParser.parseString(StubServer.stored("category", 2)).asJsonArray.map { it.asJsonObject["Departamento"].asString }
        // Two stored records, not three: the rename rewrote Drinks rather than adding a category.
        assertEquals(listOf("Grocery", "Soft drinks"), stored)
    }

    @Test
    fun discountWithEndDateIsSavedAndShownUntilItExpires() {
        // Tea box has a 50% discount whose end date, 2020-01-01, has already passed.
        StubServer.put("product", """{"Id_Prod":0,"Id_Group":2,"Nombre":"Tea box","Codigo":"0004","Venta":2.0,"Estado":1,"Descuento":50.0,"Id_Descuento":1,"FechaFin":"2020-01-01T00:00:00"}""")
        val (main, frag) = openProducts()
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("Tea box", "$2.00", "$1.60")))
        val view = openForm(main, frag, 5).requireView()
        view.findViewById<View>(R.id.Btn_Edit_Discount).performClick()
        val dlg = ShadowDialog.getLatestDialog()
        dlg.findViewById<EditText>(R.id.txt_Discount).setText("25")
        dlg.findViewById<View>(R.id.txt_Fecha).performClick()
        ShadowLooper.idleMainLooper()
        // The date picker comes from a DialogFragment tagged "datePicker"; the idle before this
        // lets it be shown.
        val picker = (main.supportFragmentManager.findFragmentByTag("datePicker") as DialogFragment).dialog as DatePickerDialog
        // DatePicker months count from 0, so 11 is December and the chosen date is 31 December
        // 2099.
        picker.updateDate(2099, 11, 31)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(dlg.findViewById<TextView>(R.id.txt_Fecha).text.contains("2099"))
        dlg.findViewById<View>(R.id.btn_save).performClick()
        // Saving the discount posts it to Disc; the product save then follows without the toolbar
        // button, hence click = false below.
        AppRun.waitFor { StubServer.requests.any { it.startsWith("POST /api/droid/Disc/") } }
        save(main, click = false)

        val p = storedProduct("Rice 1kg")
        assertEquals(25.0, p["Descuento"].asDouble, 0.0)
        // The "2099-12-3" prefix accepts either the 30th or the 31st.
        assertTrue(p["FechaFin"].asString.startsWith("2099-12-3"))
        // Rice's $1.60 less 25% gives the $1.20 shown beside the full $2.00.
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("$1.20", "$2.00")))
        assertEquals(25.0, roomProducts().single { it.id_Prod == 5L }.descuento, 0.0)
    }

    @Test
    fun stockViewFiltersAndSorts() {
        // Creates a product with stock control on, reads the Id_Prod from put's reply, and gives
        // that id a stock quantity.
        fun withStock(name: String, quantity: Int) {
            val id = JsonParser.parseString(StubServer.put("product", """{"Id_Prod":0,"Id_Group":2,"Nombre":"$name","Codigo":"$name","Venta":1.0,"Estado":1,"UsaCtrlExistencia":1}""")).asJsonObject["Id_Prod"].asLong
            StubServer.put("stock", """{"Id_Prod":$id,"Quantity":$quantity}""")
        }
        withStock("Beans", 3)
        withStock("Salt", 0)
        val (main, _) = openProducts()
        main.findViewById<View>(R.id.btn_More).performClick()
        AppRun.popupChoose(R.id.ViewStock)
        // Moves the clock 400 ms so the navigation to the stock screen runs.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        // a filter picked before the stock has come finds nothing yet
        val loading = (shown(main) as ProductsStockFragment).requireView()
        loading.findViewById<RadioButton>(R.id.Opt_Low).performClick()
        loading.findViewById<RadioButton>(R.id.Opt_All).performClick()
        AppRun.waitFor { (shown(main)?.view?.findViewById<RecyclerView>(R.id.Lst_Stock)?.adapter as? ProductsStockViewModel.ItemStockAdapter)?.data?.isNotEmpty() == true }
        val stock = shown(main) as ProductsStockFragment
        fun cards() = (stock.requireView().findViewById<RecyclerView>(R.id.Lst_Stock).adapter as? ProductsStockViewModel.ItemStockAdapter)
            ?.data?.map { it.quantity } ?: emptyList()
        // The first product has 50, Beans 3 and Salt 0, in descending order before any sort.
        assertEquals(listOf(50, 3, 0), cards())
        assertTrue(StubServer.requests.any { it.startsWith("GET /api/droid/GetStockReport/") })
        // Salt is the one product out of stock, and one product has no stock control; the "$" in
        // the string resource stands for that count.
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("Rice 1kg", "Beans", "Salt", main.getString(R.string.OutStock) + ": 1 P",
            main.getString(R.string.YouHaveN_ProductsWithoutStockControl).replace("$", "1"))))

        stock.requireView().findViewById<RadioButton>(R.id.Opt_Low).performClick()
        // The Low filter keeps Beans' 3 only.
        assertEquals(listOf(3), cards())
        stock.requireView().findViewById<RadioButton>(R.id.Opt_OutStock).performClick()
        assertEquals(listOf(0), cards())
        stock.requireView().findViewById<RadioButton>(R.id.Opt_All).performClick()
        stock.requireView().findViewById<View>(R.id.Btn_Sort).performClick()
        // With All chosen again, the sort button turns the order to ascending: 0, 3, 50.
        assertEquals(listOf(0, 3, 50), cards())

        // opened again and left before the stock has come: the late stock has no screen to fill
        // (a crash there reaches the main thread's handler, as on a device)
        val crashes = mutableListOf<Throwable>()
        // The handler is set on the test thread, which runs the main looper here, so a crash is
        // recorded and checked instead of failing the test from inside a callback.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        main.onBackPressedDispatcher.onBackPressed()
        AppRun.waitFor { shown(main) is ProductsFragment }
        fun stockRequests() = StubServer.requests.count { it.startsWith("GET /api/droid/GetStockReport/") }
        // The request count from before the reopening, so the poll below waits for a new stock
        // request.
        val asked = stockRequests()
        main.findViewById<View>(R.id.btn_More).performClick()
        AppRun.popupChoose(R.id.ViewStock)
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        // until the stock is asked for, without running its reply (AppRun.waitFor would run it)
        val end = System.currentTimeMillis() + 20_000
        while (stockRequests() == asked && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        main.onBackPressedDispatcher.onBackPressed()
        // Runs the back navigation at once, so the stock screen's view is gone before its reply is
        // handled.
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.executePendingTransactions()
        // Gives the stock reply time to come; the idle then runs what it posted, against a screen
        // that no longer exists.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        // Removing the handler before the asserts lets later failures surface normally.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(emptyList<Throwable>(), crashes)
        assertTrue(shown(main) is ProductsFragment)
    }

    /** The row of product [id] in the list: its menu button, then the menu item [item]. */
    private fun productMenu(frag: ProductsFragment, id: Long, item: Int) {
        val grid = frag.requireView().findViewById<RecyclerView>(R.id.Lst_Products)
        val pos = (grid.adapter as ModelProducts.ProductAdapter).products.indexOfFirst { it.id_Prod == id }
        grid.measure(0, 0); grid.layout(0, 0, 1000, 4000)
        // Btn_ViewBarcode is the row's menu button; popupChoose then picks the item from the menu
        // it opens.
        grid.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.Btn_ViewBarcode).performClick()
        AppRun.popupChoose(item)
    }

    @Test
    fun barcodeAndQrAreShownSharedAndPrintedAsPdf() {
        val (main, frag) = openProducts()
        productMenu(frag, 5, R.id.ViewBarcode)
        // The barcode dialog is a DialogFragment tagged "ShowBarcodes"; its view is created after
        // the tap, hence the wait.
        AppRun.waitFor { (main.supportFragmentManager.findFragmentByTag("ShowBarcodes") as? DialogShowBarcode)?.view != null }
        val d = (main.supportFragmentManager.findFragmentByTag("ShowBarcodes") as DialogShowBarcode).requireView()
        assertEquals("Codes of Rice 1kg", d.findViewById<TextView>(R.id.txt_Title).text.toString())
        assertTrue(d.findViewById<ImageView>(R.id.Img_Barcode1D).drawable != null && d.findViewById<ImageView>(R.id.img_Barcode2D).drawable != null)

        d.findViewById<View>(R.id.Btn_Share).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared image goes out through the app's FileProvider authority.
        assertEquals("com.JalriVan.HandyPOS.fileprovider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)

        // Three copies of the 1D code are asked for before printing.
        d.findViewById<EditText>(R.id.txt_Count1D).setText("3")
        d.findViewById<View>(R.id.Btn_Print).performClick()
        // The file is named after product 5's code 0001 and written under pdf/ in external files.
        val pdf = File(main.getExternalFilesDir(null), "pdf/Product_0001.pdf")
        val (job, spooled) = PrintManagerStandIn.jobs.single()
        assertEquals("Product_0001.pdf", job)
        // The spooled job must be a PDF with exactly the bytes of the file left on disk.
        assertTrue(spooled.readText().startsWith("%PDF") && spooled.readBytes().contentEquals(pdf.readBytes()))
    }

    /**
     * Id_Prod 5 is given, so the waits that use single still find one product 5.
     */
    private fun riceWithImage() = StubServer.put("product",
        """{"Id_Prod":5,"Id_Group":2,"Nombre":"Rice 1kg","Codigo":"0001","Id_Departamento":3,"Costo":0.8,"Venta":1.6,"UsaCtrlExistencia":1,"Estado":1,"Imagen":"$png"}""")

    @Test
    fun productIsSharedWithItsImageAndCatalogueLink() {
        riceWithImage()
        val (main, frag) = openProducts()
        // The image comes after the list, so the share waits until product 5 in CodeShare has it.
        AppRun.waitFor { CodeShare.products_Model.listOfProducts.value!!.single { it.id_Prod == 5L }.imagen!!.isNotEmpty() }
        productMenu(frag, 5, R.id.ShareThis)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The link is built from group 2 and product 5.
        assertEquals("Have a look at Rice 1kg:\nhttps://www.store-catalogue.example/2/catalogue/5", send.getStringExtra(Intent.EXTRA_TEXT))
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.JalriVan.HandyPOS.fileprovider", image.authority)
        // Bytes 1 to 3 of a PNG file read "PNG", so this shows the shared file is the product's
        // PNG image.
        assertTrue(File(main.filesDir, image.lastPathSegment!!).readBytes().copyOfRange(1, 4).contentEquals("PNG".toByteArray()))
    }

    @Test
    fun changedProductsAndImagesAreSyncedSinceTheLastUpdate() {
        riceWithImage()
        val (main, _) = openProducts()
        // the POS screen fetched the images of the products it downloaded
        AppRun.waitFor { roomProducts().single { it.id_Prod == 5L }.let { it.imagen == png && it.mustRefreshImage == 0 } }
        assertTrue(StubServer.requests.any { it.startsWith("GET /api/droid/ProdM/") })

        // the price changes on the server; back on the POS screen, the changes since the last update are fetched
        val later = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 60_000))
        StubServer.put("product", """{"Id_Prod":6,"Id_Group":2,"Nombre":"Olive oil 500ml","Codigo":"0002","Id_Departamento":3,"Costo":3.0,"Venta":7.5,"Estado":1,"FechaUpd":"$later"}""")
        // Cleared so the ProdsUPD check sees only requests from the return to POS.
        StubServer.requests.clear()
        main.findViewById<LinearLayout>(R.id.Btn_GoPOS).performClick()
        AppRun.waitFor { roomProducts().single { it.id_Prod == 6L }.venta == 7.5 }
        assertTrue(StubServer.requests.any { it.startsWith("GET /api/droid/ProdsUPD/") })
        main.findViewById<LinearLayout>(R.id.Btn_GoProducts).performClick()
        // The new price 7.5 must reach the Products grid as "$7.50".
        AppRun.waitFor { shown(main) is ProductsFragment && AppRun.screenTexts(main).contains("$7.50") }
    }
}
