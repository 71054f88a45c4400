/*
 * Gathers app-wide helpers as members of one companion object. Many come in two forms, a plain
 * function taking the object and an extension that calls it, with @JvmName giving the two forms
 * distinct JVM names. They cover resource and screen lookups, the default SharedPreferences,
 * sign-out, dialogs and toasts, EditText validation, building and scaling bitmaps, lenient string
 * and number parsing, currency formatting and date arithmetic. Several read the application
 * context through MyApp.applicationContext(), and the currency helpers read
 * CodeShare.user.userData!!.locale, so they throw while userData is null. The only mutable state
 * is lastToast.
 */
package com.JalriVan.HandyPOS

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.method.ScrollingMovementMethod
import android.text.style.CharacterStyle
import android.util.Base64
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.JalriVan.HandyPOS.databinding.DialogalertBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * Kotlin callers import the members from the companion; Java callers reach them through
 * Extensions.Companion.
 */
class Extensions {
    companion object {

        //region Context and resources
        fun getString(id: Int): String = MyApp.applicationContext().getString(id)

        @JvmName("getStringOf")
        fun Int.getString(): String = getString(this)

        fun getColor(id: Int, context: Context): Int = ContextCompat.getColor(context, id)

        // Bounds are set so that setCompoundDrawables (not only ...WithIntrinsicBounds) shows it
        fun getDrawableIKP(id: Int, context: Context): Drawable =
            ContextCompat.getDrawable(context, id)!!.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }

        /**
         * A null versionName gives an empty string.
         */
        fun getMyAppVersion(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

        // country is the user's language tag, e.g. "es-VE" (or "es_VE")
        fun getLocale(country: String): Locale = Locale.forLanguageTag(country.replace('_', '-'))

        /**
         * Currency.getInstance needs a locale with a country: "es-VE" works, while a bare "es"
         * throws IllegalArgumentException.
         */
        fun getCurrencySymbol(country: String): String =
            getLocale(country).let { Currency.getInstance(it).getSymbol(it) }

        // Width and height of the screen in dp
        fun getScreen(activity: Activity): Pair<Float, Float> {
            val metrics = activity.resources.displayMetrics
            // Pixels divided by density give dp; for example, 1080 px at density 2.625 is about
            // 411.4 dp.
            return Pair(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density)
        }

        @JvmName("getScreenOf")
        fun Activity.getScreen(): Pair<Float, Float> = getScreen(this)

        fun toPxInt(dp: Int, context: Context): Int = toPxInt(dp.toFloat(), context)

        /**
         * Rounded to the nearest pixel: 10 dp at density 2.625 is 26.25 px, which gives 26.
         */
        fun toPxInt(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()

        @JvmName("intToPxInt")
        fun Int.toPxInt(context: Context): Int = toPxInt(this, context)

        @JvmName("floatToPxInt")
        fun Float.toPxInt(context: Context): Int = toPxInt(this, context)

        // dp to PDF points (72 per inch)
        fun Int.toScalePDF(activity: Activity): Int =
            (toPxInt(this, activity) * 72f / activity.resources.displayMetrics.densityDpi).roundToInt()

        fun isInternetAvailable(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when there is no network, so comparing with true turns
            // both "no network" and "not connected" into false.
            @Suppress("DEPRECATION")
            return cm.activeNetworkInfo?.isConnected == true
        }

        @JvmName("isInternetAvailableOf")
        fun Context.isInternetAvailable(): Boolean = isInternetAvailable(this)
        //endregion

        //region Preferences (the default SharedPreferences, also written by the settings screen)
        private fun prefs() = PreferenceManager.getDefaultSharedPreferences(MyApp.applicationContext())

        /**
         * SharedPreferences.getString is typed nullable, so the default is applied again to a null
         * result.
         */
        fun getParameter(key: String, default: String): String = prefs().getString(key, default) ?: default

        fun getParameterBool(key: String, default: Boolean): Boolean = prefs().getBoolean(key, default)

        /**
         * By the SharedPreferences contract, callers must not modify the returned set.
         */
        fun getParameterArray(key: String, default: HashSet<String>): Set<String> =
            prefs().getStringSet(key, default) ?: default

        /**
         * apply writes to disk in the background, but the new value can be read through prefs() at
         * once.
         */
        fun saveParameter(key: String, value: String) {
            prefs().edit().putString(key, value).apply()
        }

        fun saveParameter(key: String, value: Boolean) {
            prefs().edit().putBoolean(key, value).apply()
        }
        //endregion

        //region Session
        // The demo flag belongs to the whole app, not to the given screen
        fun isDemoUser(context: Context?): Boolean = Setting.isDemo

        fun isDemoUser(fragment: Fragment): Boolean = Setting.isDemo

        @JvmName("isDemoUserOf")
        fun Context.isDemoUser(): Boolean = isDemoUser(this)

        // The callback runs before the session is cleared, since it still reads the user's ids
        // (logout event, messaging topic).
        fun doSignOut(activity: Activity, onResultListener: (Boolean) -> Unit) {
            saveParameter("lastSignedP", "") // no automatic re-login after a log out
            onResultListener(true)
            CodeShare.clearSession()
        }

        @JvmName("doSignOutOf")
        fun Activity.doSignOut(onResultListener: (Boolean) -> Unit) = doSignOut(this, onResultListener)
        //endregion

        //region Dialogs and toasts (true: the accepting button; false: the other one or a cancel)
        fun showAlertDialog1Buttons(context: Context, btn: String, title: String, msg: String, icon: Int, cancelable: Boolean,
                                    onResultListener: (Boolean) -> Unit) {
            // There is only a positive button, which reports true. False comes only from a cancel,
            // which a non-cancelable dialog never raises.
            AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(btn) { _, _ -> onResultListener(true) }
                .setOnCancelListener { onResultListener(false) }
                .show()
        }

        @JvmName("showAlertDialog1ButtonsOf")
        fun Context.showAlertDialog1Buttons(btn: String, title: String, msg: String, icon: Int, cancelable: Boolean,
                                            onResultListener: (Boolean) -> Unit) =
            showAlertDialog1Buttons(this, btn, title, msg, icon, cancelable, onResultListener)

        fun showAlertDialog2Buttons(context: Context, yes: String, no: String, title: String, msg: String, cancelable: Boolean,
                                    icon: Int = R.drawable.icon_question128, onResultListener: (Boolean) -> Unit) {
            // The negative button dismisses rather than cancels, so a press on No reports false
            // once and never also through the cancel listener.
            AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(yes) { _, _ -> onResultListener(true) }
                .setNegativeButton(no) { _, _ -> onResultListener(false) }
                .setOnCancelListener { onResultListener(false) }
                .show()
        }

        @JvmName("showAlertDialog2ButtonsOf")
        fun Context.showAlertDialog2Buttons(yes: String, no: String, title: String, msg: String, cancelable: Boolean,
                                            icon: Int = R.drawable.icon_question128, onResultListener: (Boolean) -> Unit) =
            showAlertDialog2Buttons(this, yes, no, title, msg, cancelable, icon, onResultListener)

        // The custom dialogs use the dialogalert layout: the icon (iconSizeDp 0 keeps its own size),
        // the message with the note below it, btn1 (false, hidden when empty) and btn2 (true).
        fun showAlertDialog2ButtonCustom(context: Context, btn1: String, btn2: String, title: String, msg: String, icon: Int,
                                         cancelable: Boolean, note: String = "", iconSizeDp: Int = 0,
                                         onResultListener: (Boolean) -> Unit = {}) {
            // The binding is inflated without a parent; setView below places it in the dialog.
            val binding = DialogalertBinding.inflate(LayoutInflater.from(context))
            // The dialog is created before the buttons are wired, so their click handlers can
            // dismiss it.
            val dialog = AlertDialog.Builder(context).setTitle(title).setView(binding.root).setCancelable(cancelable)
                .setOnCancelListener { onResultListener(false) }
                .create()
            binding.ImgItemImg.setImageResource(icon)
            // The width is converted from dp and the height copied from it, giving a square icon;
            // iconSizeDp 48 at density 2 makes it 96 x 96 px.
            if (iconSizeDp > 0) binding.ImgItemImg.layoutParams.apply {
                width = toPxInt(iconSizeDp, context)
                height = width
            }
            // Example: msg "Saved" with note "Sync later" shows Saved, a blank line, then Sync
            // later.
            binding.TxtDialogo.text = if (note.isEmpty()) msg else "$msg\n\n$note"
            // An empty btn1 removes BtnNo from the layout; the one-button variants below pass an
            // empty btn1 to get this.
            binding.BtnNo.visibility = if (btn1.isEmpty()) View.GONE else View.VISIBLE
            binding.BtnNo.text = btn1
            binding.BtnNo.setOnClickListener {
                // dismiss does not fire the cancel listener, so each button reports exactly once.
                dialog.dismiss()
                onResultListener(false)
            }
            binding.BtnYes.text = btn2
            binding.BtnYes.setOnClickListener {
                dialog.dismiss()
                onResultListener(true)
            }
            dialog.show()
        }

        @JvmName("showAlertDialog2ButtonCustomOf")
        fun Context.showAlertDialog2ButtonCustom(btn1: String, btn2: String, title: String, msg: String, icon: Int,
                                                 cancelable: Boolean, note: String = "", iconSizeDp: Int = 0,
                                                 onResultListener: (Boolean) -> Unit = {}) =
            showAlertDialog2ButtonCustom(this, btn1, btn2, title, msg, icon, cancelable, note, iconSizeDp, onResultListener)

        /**
         * Shows the same dialog with only BtnYes, whose press reports true.
         */
        fun showAlertDialog1ButtonCustom(context: Context, btn: String, title: String, msg: String, icon: Int,
                                         cancelable: Boolean, note: String = "", iconSizeDp: Int = 0,
                                         onResultListener: (Boolean) -> Unit = {}) =
            showAlertDialog2ButtonCustom(context, "", btn, title, msg, icon, cancelable, note, iconSizeDp, onResultListener)

        @JvmName("showAlertDialog1ButtonCustomOf")
        fun Context.showAlertDialog1ButtonCustom(btn: String, title: String, msg: String, icon: Int,
                                                 cancelable: Boolean, note: String = "", iconSizeDp: Int = 0,
                                                 onResultListener: (Boolean) -> Unit = {}) =
            showAlertDialog2ButtonCustom(this, "", btn, title, msg, icon, cancelable, note, iconSizeDp, onResultListener)

        // The listener gets the index of the chosen item
        fun showAlertDialogListItems(context: Context, cancel: String, title: String, icon: Int, items: Array<String>,
                                     cancelable: Boolean, onResultListener: (Int) -> Unit) {
            // Cancel gets a null listener, so it only closes the dialog; onResultListener is not
            // called for it or for a back press.
            AlertDialog.Builder(context).setIcon(icon).setTitle(title).setCancelable(cancelable)
                .setItems(items) { _, which -> onResultListener(which) }
                .setNegativeButton(cancel, null)
                .show()
        }

        // Toasts queue up; force cancels the one on screen so this one shows at once
        private var lastToast: Toast? = null

        fun toast(msg: String, context: Context, force: Boolean) {
            // Without force, the new toast waits in the system queue behind any toast showing.
            // lastToast always holds the newest toast, so the next forced call can cancel it.
            if (force) lastToast?.cancel()
            lastToast = Toast.makeText(context, msg, Toast.LENGTH_LONG).also { it.show() }
        }

        @JvmName("toastOf")
        fun String.toast(context: Context, force: Boolean) = toast(this, context, force)

        /**
         * This shares lastToast with toast, so a forced call of either one cancels the other's
         * toast.
         */
        fun toastCentered(msg: String, context: Context, force: Boolean) {
            if (force) lastToast?.cancel()
            lastToast = Toast.makeText(context, msg, Toast.LENGTH_LONG).also {
                it.setGravity(Gravity.CENTER, 0, 0)
                it.show()
            }
        }

        // Log-in button of the e-mail/password dialog: checks both fields, then asks the server for
        // the sub-user; ShowDialogLoginResultHandler stores it or shows the error in textView.
        fun handleClick(text: EditText, secondText: EditText, textView: TextView, context: Context,
                        callback: Function1<*, *>, dialog: AlertDialog, view: View) {
            // or does not short-circuit, so both checks run and each invalid field shows its own
            // error; the password needs at least 6 characters.
            if (!text.isValidEmailTextbox() or !secondText.isValidPassword(6)) return
            view.hideKeyboard()
            val user = UserObjItem(0, 0, "", "", text.getMyText(), secondText.getMyText(), "", "", getMyAppVersion(context),
                Date(), 0, "", 0, "", "", "", "", "", "", 1, "", "", 0.0, "", 0, 0, "", 0, "", "", "", "", "", "", "", "", 1, 0)
            // The cast itself never fails. A callback of another shape fails only when the handler
            // invokes it.
            @Suppress("UNCHECKED_CAST")
            val myCallback = callback as (Pair<Boolean, Boolean>) -> Unit
            // MainScope uses the main dispatcher, so getSubUser is called from a coroutine on the
            // UI thread.
            MainScope().launch {
                getSubUser(user, context, ShowDialogLoginResultHandler(text, secondText, myCallback, dialog, textView, context))
            }
        }
        //endregion

        //region Views
        fun getMyText(editText: EditText): String = editText.text.toString().trim()

        @JvmName("getMyTextOf")
        fun EditText.getMyText(): String = getMyText(this)

        fun EditText.setAsUpperCase() {
            // AllCaps is appended to the existing filters rather than replacing them, so a length
            // limit already set stays in force.
            filters = filters + InputFilter.AllCaps()
        }

        fun EditText.changeDecimalOnChangeText() {
            addTextChangedListener(DecimalSeparatorWatcher(this))
        }

        fun EditText.showError(msg: String) {
            error = msg
            // Focusing the field makes its error message pop up at once.
            requestFocus()
        }

        // Styled (pasted) text is kept as HTML, plain text as it is
        fun EditText.toStringWithSpanOrHTML(): String {
            val t = text
            // getSpans with CharacterStyle finds styling spans such as bold or colour. With none,
            // the text is returned as it is; otherwise each line becomes its own HTML paragraph.
            return if (t.getSpans(0, t.length, CharacterStyle::class.java).isEmpty()) t.toString()
            else HtmlCompat.toHtml(t, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
        }

        /**
         * Uses the view's window token, so the view must be attached to a window for the keyboard
         * to hide.
         */
        fun View.hideKeyboard() {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, 0)
        }

        fun isValidMinCharsTextbox(editText: EditText, min: Int): Boolean {
            // Counts the trimmed text, so "  ab " has length 2. On failure the error is also set
            // on the field, so callers need only the Boolean.
            val ok = editText.getMyText().length >= min
            if (!ok) editText.showError(getString(R.string.InvalidInput))
            return ok
        }

        @JvmName("isValidMinCharsTextboxOf")
        fun EditText.isValidMinCharsTextbox(min: Int): Boolean = isValidMinCharsTextbox(this, min)

        fun isValidEmailTextbox(editText: EditText): Boolean {
            // The trimmed text is matched against Android's EMAIL_ADDRESS pattern; an empty field
            // fails.
            val ok = Patterns.EMAIL_ADDRESS.matcher(editText.getMyText()).matches()
            if (!ok) editText.showError(getString(R.string.InvalidInput))
            return ok
        }

        @JvmName("isValidEmailTextboxOf")
        fun EditText.isValidEmailTextbox(): Boolean = isValidEmailTextbox(this)

        fun isValidPassword(editText: EditText, min: Int): Boolean {
            // Unlike the other checks, the password is measured untrimmed, so spaces count toward
            // min.
            val ok = editText.text.toString().length >= min
            if (!ok) editText.showError(getString(R.string.InvalidPassw))
            return ok
        }

        @JvmName("isValidPasswordOf")
        fun EditText.isValidPassword(min: Int): Boolean = isValidPassword(this, min)

        // Valid when the text is a number not lower than min
        fun EditText.isValidMinAmountTextbox(min: Double): Boolean {
            // The device separator becomes '.' before parsing: with ',' as separator, "12,5" reads
            // as 12.5. Grouping marks are left in, so "1.200,5" fails.
            val value = getMyText().replace(DecimalFormatSymbols.getInstance().decimalSeparator, '.').toDoubleOrNull()
            // Text that is not a number is invalid, the same as a value below min.
            val ok = value != null && value >= min
            if (!ok) showError(getString(R.string.InvalidInput))
            return ok
        }

        fun EditText.isValidMinLowerThanAmountTextbox(min: Double): Boolean = isValidMinAmountTextbox(min)

        // The string resource holds the items separated by "|"; firstItem is put before them
        fun fillWithString(spinner: Spinner, list: Int, firstItem: Int? = null) {
            // Example: a resource "Cash|Card" with a firstItem of "All" fills the spinner with
            // All, Cash and Card. An empty resource still gives one empty item, because split
            // returns a single empty field.
            val items = getString(list).split("|").toMutableList()
            firstItem?.let { items.add(0, getString(it)) }
            fillWithListString(spinner, items)
        }

        fun fillWithListString(spinner: Spinner, items: List<String?>) {
            // spinner_item_selected draws the closed spinner and spinner_dropdown_item draws each
            // row of the open list.
            spinner.adapter = ArrayAdapter(spinner.context, R.layout.spinner_item_selected, items).also {
                it.setDropDownViewResource(R.layout.spinner_dropdown_item)
            }
        }

        @JvmName("fillWithListStringOf")
        fun Spinner.fillWithListString(items: List<String?>) = fillWithListString(this, items)

        fun setStyle(textView: TextView, style: Int) = TextViewCompat.setTextAppearance(textView, style)

        @JvmName("setStyleOf")
        fun TextView.setStyle(style: Int) = setStyle(this, style)

        // Lets a TextView scroll inside a ScrollView; onTouch gets each MotionEvent action
        @SuppressLint("ClickableViewAccessibility")
        fun makeScrollableInsideScrollViewWithEvent(textView: TextView, onTouch: (Int) -> Unit) {
            textView.movementMethod = ScrollingMovementMethod()
            // While the finger is down, the parent ScrollView is told not to take the gesture; on
            // ACTION_UP it may intercept again.
            textView.setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
                onTouch(event.actionMasked)
                // Returning false leaves the event to the TextView, so its own scrolling still
                // runs.
                false
            }
        }
        //endregion

        //region Images
        private fun drawableBitmap(drawable: Drawable): Bitmap {
            // Drawables without an intrinsic size report -1, so each side is held to at least 1
            // pixel.
            val bitmap = Bitmap.createBitmap(max(drawable.intrinsicWidth, 1), max(drawable.intrinsicHeight, 1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The bounds match the canvas, so the drawable fills the whole bitmap.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        private fun base64ToBitmap(base64: String): Bitmap? {
            // Malformed Base64 returns null instead of throwing; decodeByteArray also returns null
            // for bytes that are not an image.
            val bytes = try {
                Base64.decode(base64, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                return null
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }

        private fun Bitmap.toBase64(): String {
            val out = ByteArrayOutputStream()
            // PNG is lossless, so the quality 100 has no effect and transparency is kept.
            compress(Bitmap.CompressFormat.PNG, 100, out)
            // NO_WRAP keeps the output on one line, with no newline every 76 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        }

        // Scaled down (never up) to fit inside width x height, keeping the proportions
        private fun Bitmap.fitInside(width: Int, height: Int): Bitmap {
            // The smaller ratio fits both sides and is capped at 1. A 2000x1000 bitmap fitted into
            // 500x500 gets scale 0.25 and becomes 500x250.
            val scale = min(min(width.toFloat() / this.width, height.toFloat() / this.height), 1f)
            // At scale 1 the same bitmap is returned, not a copy.
            return if (scale == 1f) this
            else resize(max((this.width * scale).roundToInt(), 1), max((this.height * scale).roundToInt(), 1))
        }

        // Typed as BitmapFactory gives it (a platform type), as its callers use it: null for an empty or
        // undecodable image, which their ?. chains pass on
        fun String.toBitmap() = (try { Base64.decode(this, Base64.DEFAULT) } catch (e: IllegalArgumentException) { ByteArray(0) })
            .let { BitmapFactory.decodeByteArray(it, 0, it.size) }

        /**
         * Renders the drawable at its intrinsic size through drawableBitmap.
         */
        fun toBitmap(drawableId: Int): Bitmap =
            drawableBitmap(ContextCompat.getDrawable(MyApp.applicationContext(), drawableId)!!)

        @JvmName("toBitmapOf")
        fun Int.toBitmap(): Bitmap = toBitmap(this)

        /**
         * A null from decodeFile, for a missing or undecodable file, makes this throw because the
         * declared return type is non-null.
         */
        fun File.toBitmap(): Bitmap = BitmapFactory.decodeFile(absolutePath)

        fun File.writeBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat) {
            // use closes the stream even if compress throws. The file is overwritten, not appended
            // to.
            outputStream().use { bitmap.compress(format, 100, it) }
        }

        /**
         * Copying with mutable true gives a bitmap a Canvas can draw on, and the original is left
         * unchanged.
         */
        fun Bitmap.toMutableBitmap(): Bitmap = copy(Bitmap.Config.ARGB_8888, true)

        /**
         * true enables filtering, which gives smoother results when shrinking.
         */
        fun Bitmap.resize(width: Int, height: Int): Bitmap = Bitmap.createScaledBitmap(this, width, height, true)

        /**
         * The height keeps the ratio using integer arithmetic: 1200x900 with maxWidth 600 gives
         * 600x450.
         */
        fun resizeIfWidthGreaterThan(bitmap: Bitmap, maxWidth: Int): Bitmap =
            if (bitmap.width > maxWidth) bitmap.resize(maxWidth, max(bitmap.height * maxWidth / bitmap.width, 1)) else bitmap

        @JvmName("resizeIfWidthGreaterThanOf")
        fun Bitmap.resizeIfWidthGreaterThan(maxWidth: Int): Bitmap = resizeIfWidthGreaterThan(this, maxWidth)

        fun Bitmap.getRoundedCornerBitmap(radius: Int, antiAlias: Boolean): Bitmap {
            val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            val paint = Paint().apply { isAntiAlias = antiAlias }
            // The rounded rectangle is drawn first as a mask. SRC_IN then keeps source pixels only
            // where the mask is opaque, leaving the corners transparent.
            canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius.toFloat(), radius.toFloat(), paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(this, 0f, 0f, paint)
            return out
        }

        // whiteBackground: transparent parts become white (they would print black)
        fun Bitmap.convertToGrayscale(whiteBackground: Boolean): Bitmap {
            val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            if (whiteBackground) canvas.drawColor(Color.WHITE)
            // Saturation 0 maps each colour to its luminance and keeps alpha.
            val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
            canvas.drawBitmap(this, 0f, 0f, paint)
            return out
        }

        // Draws on this (mutable) bitmap a red band at the bottom with the text in white
        fun Bitmap.drawDiscountBadgeOnBottom(text: String): Bitmap {
            val canvas = Canvas(this)
            // The band is a fifth of the height. For 200 px it covers rows 160 to 200, with text
            // size 28 and the baseline at 190.
            val band = height / 5f
            canvas.drawRect(0f, height - band, width.toFloat(), height.toFloat(), Paint().apply { color = Color.RED })
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                textSize = band * 0.7f
                textAlign = Paint.Align.CENTER
                isFakeBoldText = true
            }
            canvas.drawText(text, width / 2f, height - band * 0.25f, paint)
            return this
        }

        // A copy of the bitmap with the text centred on a white strip below it
        fun drawTextOnBottom(bitmap: Bitmap, text: String): Bitmap {
            val textSize = bitmap.height / 5f
            // The new bitmap is taller by 1.5 text sizes. A 100 px image gets textSize 20 and a
            // height of 130, with the baseline 8 px above the bottom.
            val out = Bitmap.createBitmap(bitmap.width, (bitmap.height + textSize * 1.5f).roundToInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            canvas.drawColor(Color.WHITE)
            // A null paint draws the bitmap unchanged over the white fill.
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.BLACK
                this.textSize = textSize
                textAlign = Paint.Align.CENTER
            }
            canvas.drawText(text, out.width / 2f, out.height - textSize * 0.4f, paint)
            return out
        }

        fun String.toBarcode(format: BarcodeFormat = BarcodeFormat.CODE_128): Bitmap {
            // QR codes get a square 512 canvas and other formats a wide 720x240 one. encode throws
            // a WriterException for text the format cannot hold.
            val size = if (format == BarcodeFormat.QR_CODE) Pair(512, 512) else Pair(720, 240)
            val matrix = MultiFormatWriter().encode(this, format, size.first, size.second)
            // Pixels are filled row by row: index it is column it % width of row it / width, and
            // each set module is black.
            val pixels = IntArray(matrix.width * matrix.height) {
                if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE
            }
            return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        }

        /**
         * A BitmapDrawable gives its own bitmap, and any other drawable is rendered into a new
         * one. An ImageView without a drawable gives null.
         */
        fun getBitmap(imageView: ImageView): Bitmap? =
            imageView.drawable?.let { (it as? BitmapDrawable)?.bitmap ?: drawableBitmap(it) }

        /**
         * Throws when the ImageView has no drawable.
         */
        @JvmName("getBitmapOf")
        fun ImageView.getBitmap(): Bitmap = getBitmap(this)!!

        /**
         * The bitmap is only ever shrunk to fit width x height, never enlarged, before PNG
         * encoding.
         */
        fun imageToBase64(imageView: ImageView, width: Int, height: Int): String =
            imageView.getBitmap().fitInside(width, height).toBase64()

        /**
         * This variant encodes the bitmap at full size, with no fitting.
         */
        fun ImageView.imageToBase64(): String = getBitmap().toBase64()

        fun setImageFromBase64String(imageView: ImageView, base64: String) {
            // Undecodable Base64 sets a null bitmap, which clears the image.
            imageView.setImageBitmap(base64ToBitmap(base64))
        }

        @JvmName("setImageFromBase64StringOf")
        fun ImageView.setImageFromBase64String(base64: String) = setImageFromBase64String(this, base64)

        // The group logo (the app icon when there is none) with the drop-down icon at its bottom centre
        fun setImageFromBase64StringWithDropDownIcon(imageView: ImageView, base64: String, icon: Int, context: Context) {
            // The round launcher icon is used when base64 does not decode; the copy is mutable so
            // the icon can be drawn onto it.
            val logo = (base64ToBitmap(base64) ?: drawableBitmap(ContextCompat.getDrawable(context, R.drawable.ic_launcher_round)!!))
                .toMutableBitmap()
            // The icon is square, a third of the logo's width, centred and flush with the bottom
            // edge. A 300 px logo gets a 100 px icon spanning x 100 to 200.
            val size = logo.width / 3
            val left = (logo.width - size) / 2
            Canvas(logo).drawBitmap(drawableBitmap(ContextCompat.getDrawable(context, icon)!!), null,
                Rect(left, logo.height - size, left + size, logo.height), null)
            imageView.setImageBitmap(logo)
        }

        // The drawable with the count written in its centre (nothing written for 0)
        fun setImageResourceWithCenterTextCountBadge(imageView: ImageView, drawableId: Int, count: Int, minSize: Float) {
            val bitmap = drawableBitmap(ContextCompat.getDrawable(imageView.context, drawableId)!!).toMutableBitmap()
            if (count > 0) {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = ContextCompat.getColor(imageView.context, R.color.colorRed)
                    // The text is a third of the bitmap's height, but never smaller than minSize.
                    textSize = max(bitmap.height / 3f, minSize)
                    textAlign = Paint.Align.CENTER
                    isFakeBoldText = true
                }
                // ascent is negative, so subtracting half of descent plus ascent centres the
                // digits vertically on the middle line.
                Canvas(bitmap).drawText(count.toString(), bitmap.width / 2f, bitmap.height / 2f - (paint.descent() + paint.ascent()) / 2, paint)
            }
            imageView.setImageBitmap(bitmap)
        }

        // Decoded with a power-of-two sample size, then scaled to fit inside width x height
        fun getImageFromURI(uri: Uri, context: Context, width: Int, height: Int): Bitmap? {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // The first pass reads only the dimensions into options; no pixels are decoded.
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            var sample = 1
            // sample doubles while the next power still covers both sides. Decoding 4000x3000 for
            // 1000x750 gives sample 4, and the bitmap is decoded at 1000x750.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2
            options.inJustDecodeBounds = false
            options.inSampleSize = sample
            // The stream is opened a second time because the first pass consumed it; a null stream
            // gives null.
            return context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
                ?.fitInside(width, height)
        }

        @JvmName("getImageFromURIOf")
        fun Uri.getImageFromURI(context: Context, width: Int, height: Int): Bitmap? = getImageFromURI(this, context, width, height)
        //endregion

        //region Strings and numbers
        // The index-th field of s split by delimiter, or default when there is no such field
        fun splitIKP(s: String, delimiter: String, index: Int = 0, default: String = ""): String =
            s.split(delimiter).getOrNull(index) ?: default

        /**
         * Example: "a|b|c".splitIKP("|", 1) gives "b", and index 5 gives default.
         */
        @JvmName("splitIKPOf")
        fun String.splitIKP(delimiter: String, index: Int = 0, default: String = ""): String =
            splitIKP(this, delimiter, index, default)

        // substring with both ends clamped to the string
        fun subStringIKP(s: String, start: Int, end: Int): String {
            // start is clamped first and end is kept no lower than it, so bad bounds shorten the
            // result instead of throwing. For "hello", (3, 99) gives "lo" and (4, 1) gives "".
            val from = start.coerceIn(0, s.length)
            return s.substring(from, end.coerceIn(from, s.length))
        }

        @JvmName("subStringIKPOf")
        fun String.subStringIKP(start: Int, end: Int): String = subStringIKP(this, start, end)

        /**
         * A negative maxLength counts as 0 and gives an empty string.
         */
        fun maxStringIKP(s: String, maxLength: Int): String = s.take(maxLength.coerceAtLeast(0))

        /**
         * There is no trimming here, so " 5" falls back to default.
         */
        fun CharSequence.toIntIKP(default: Int = 0): Int = toString().toIntOrNull() ?: default

        /**
         * The text is trimmed first, so " 42 " gives 42, while "4.2" gives default.
         */
        fun toIntTrimIKP(s: String, default: Int = 0): Int = s.trim().toIntOrNull() ?: default

        @JvmName("toIntTrimIKPOf")
        fun String.toIntTrimIKP(): Int = toIntTrimIKP(this)

        fun String.toLongIKP(): Long = toLongOrNull() ?: 0L

        fun String.toLongTrimIKP(): Long = trim().toLongOrNull() ?: 0L

        // Numbers typed with the device's decimal separator (see DecimalSeparatorWatcher)
        fun toDoubleIKP(s: String?): Double =
            s?.trim()?.replace(DecimalFormatSymbols.getInstance().decimalSeparator, '.')?.toDoubleOrNull() ?: 0.0

        /**
         * A null Editable gives 0.0, as does any text that is not a number.
         */
        fun Editable?.toDoubleIKP(): Double = toDoubleIKP(this?.toString())

        fun Double.toStringIKP(): String =
            (NumberFormat.getInstance() as DecimalFormat).apply {
                isGroupingUsed = false
                maximumFractionDigits = 10
            }.format(this)

        /**
         * The string must hold at least one ASCII digit and nothing else: "007" passes, while
         * "-1", "1.5" and "" fail.
         */
        fun isNumeric(s: String): Boolean = s.matches(Regex("\\d+"))

        @JvmName("isNumericOf")
        fun String.isNumeric(): Boolean = isNumeric(this)

        /**
         * The check ignores case, so "TRUE" passes while "1" does not.
         */
        fun String.isBool(): Boolean = equals("true", true) || equals("false", true)

        // This followed by 12 random digits
        fun String.getRandowNumberCode(): String = this + (1..12).joinToString("") { Random.nextInt(10).toString() }

        /**
         * Only one trailing "\n" is removed, so a "\r\n" ending keeps its "\r".
         */
        fun String.clearLastCharIfItsDownLine(): String = removeSuffix("\n")

        // Value of the first "field" found at any depth of the JSON text ("" when missing or null)
        fun extractFieldFromJSON(json: String, field: String): String {
            // Group 2 captures a quoted value and allows escaped quotes inside it. Otherwise group
            // 1 takes the bare token up to a comma, brace, bracket or space. For "id",
            // {"a":{"id":5}} gives "5".
            val match = Regex("\"" + Regex.escape(field) + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}\\]\\s]+)").find(json)
                ?: return ""
            // A quoted value always comes from group 2 with its escapes kept as written; only the
            // bare token null is turned into an empty string.
            return match.groups[2]?.value ?: match.groupValues[1].let { if (it == "null") "" else it }
        }

        // Stripe sends amounts in the smallest unit (cents) except for the zero-decimal currencies
        fun toDoubleStripe(amount: String, zeroDecimalCurrencies: List<String>): Double {
            val value = amount.toDoubleOrNull() ?: 0.0
            val currency = Currency.getInstance(CodeShare.user.userData!!.locale).currencyCode
            // Example: "1999" in USD gives 19.99, while a currency in zeroDecimalCurrencies keeps
            // 1999. The currency comes from the user's locale.
            return if (zeroDecimalCurrencies.contains(currency)) value else value / 100
        }
        //endregion

        //region Money
        // withSymbol false: the same number format without the currency symbol
        fun formatWithSomeCurrentCurrency(value: Double, locale: Locale, withSymbol: Boolean): String {
            val format = NumberFormat.getCurrencyInstance(locale) as DecimalFormat
            // decimalFormatSymbols returns a copy, so the blank symbol is set on that copy and
            // assigned back.
            if (!withSymbol) format.decimalFormatSymbols = format.decimalFormatSymbols.apply { currencySymbol = "" }
            // trim drops the spacing left at either end once the symbol is blank.
            return format.format(value).trim()
        }

        @JvmName("formatWithSomeCurrentCurrencyOf")
        fun Double.formatWithSomeCurrentCurrency(locale: Locale, withSymbol: Boolean): String =
            formatWithSomeCurrentCurrency(this, locale, withSymbol)

        /**
         * Formats in the signed-in user's locale.
         */
        fun toStringFormatGroupCurrency(value: Double, withSymbol: Boolean): String =
            formatWithSomeCurrentCurrency(value, CodeShare.user.userData!!.locale, withSymbol)

        // Two decimals
        fun round(value: Double): Double = Math.round(value * 100) / 100.0

        /**
         * The value is scaled by 100 and rounded half up, so 12.3456 gives 12.35.
         */
        @JvmName("roundOf")
        fun Double.round(): Double = round(this)

        /**
         * For example, 10 percent of 250.0 is 25.0.
         */
        fun Double.getPercent(percent: Double): Double = this * percent / 100

        /**
         * For example, 250.0 with 10 percent gives 225.0.
         */
        fun Double.toDiscount(percent: Double): Double = this - getPercent(percent)

        // What percent part is of total (0 when total is 0)
        fun getPercentBetweenTwoNumbers(part: Double, total: Double): Double = if (total == 0.0) 0.0 else part * 100 / total

        /**
         * For example, 25 out of 200 gives 12.5.
         */
        @JvmName("getPercentBetweenTwoNumbersOf")
        fun Double.getPercentBetweenTwoNumbers(total: Double): Double = getPercentBetweenTwoNumbers(this, total)

        /**
         * The order of the arguments does not matter: (5, 8) and (8, 5) both give 3.
         */
        fun amountDifference(amount1: Double, amount2: Double): Double = abs(amount1 - amount2)

        /**
         * Returns the translated Yes or No resource.
         */
        fun toStringTrueFalseTranslated(value: Boolean): String = getString(if (value) R.string.Yes else R.string.No)
        //endregion

        //region Dates
        fun toDateStringIKP(date: Date): String = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(date)

        /**
         * Uses a fixed day-first pattern in the device time zone.
         */
        @JvmName("toDateStringIKPOf")
        fun Date.toDateStringIKP(): String = toDateStringIKP(this)

        /**
         * Formats the date only, in the order set by the device's date settings.
         */
        fun toDateOnlyStringIKP(date: Date, context: Context): String =
            android.text.format.DateFormat.getDateFormat(context).format(date)

        // The wire format of DateSerializer (UTC)
        fun Date.toDateStringServerIKP(): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(this)

        /**
         * The arithmetic uses the device calendar, so across a daylight-saving change the clock
         * time is kept rather than exactly 24 hours per day; negative days go back.
         */
        fun Date.addDays(days: Int): Date = Calendar.getInstance().apply {
            time = this@addDays
            add(Calendar.DAY_OF_YEAR, days)
        }.time

        /**
         * getDaysAgo(d, 7) is the same as d.addDays(-7).
         */
        fun getDaysAgo(date: Date, days: Int): Date = date.addDays(-days)

        @JvmName("getDaysAgoOf")
        fun Date.getDaysAgo(days: Int): Date = getDaysAgo(this, days)

        // date1 - date2 in milliseconds
        fun subtract(date1: Date, date2: Date): Long = date1.time - date2.time

        /**
         * Truncates toward zero: 36 hours gives 1 day, and -36 hours gives -1.
         */
        fun dateLongToDays(millis: Long): Long = TimeUnit.MILLISECONDS.toDays(millis)

        /**
         * Adds the device zone's offset at that instant. With UTC-4, an instant of 12:00 UTC is
         * moved to 08:00 UTC.
         */
        fun fromUTC_ToDateWithLocalOffSet(date: Date): Date = Date(date.time + TimeZone.getDefault().getOffset(date.time))
        //endregion

        //region Lists
        fun List<ProductItem>.toM(): MutableList<ProductItem> = toMutableList()

        /**
         * Each ProductsInSale is converted by its own toDirectSaleItem, and the list order is
         * kept.
         */
        fun List<ProductsInSale>.toDirectSaleItems(): List<DirectSaleItem> = map { it.toDirectSaleItem() }
        //endregion
    }
}
