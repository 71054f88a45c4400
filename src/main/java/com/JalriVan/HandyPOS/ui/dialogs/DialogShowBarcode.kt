/*
 * Shows a dialog with a one-dimensional barcode, drawn with its own text underneath, and a QR
 * code, both built from strings passed in the fragment arguments. The factory methods fill the
 * argument bundle, onCreate copies it into fields, and onCreateView renders both bitmaps and wires
 * the close, share and two print buttons. Share writes the QR image to a temporary PNG in internal
 * storage, exposes it through a FileProvider URI and opens a chooser. Each print button lays
 * copies of a captured image onto letter-size PdfDocument pages, saves the PDF and hands it to
 * PrintManager through PDFDocumentAdapter. The last PDF saved is kept in a field so that onDismiss
 * can delete it.
 */
package com.JalriVan.HandyPOS.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap
import androidx.fragment.app.DialogFragment

import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.drawTextOnBottom
import com.JalriVan.HandyPOS.Extensions.Companion.getBitmap
import com.JalriVan.HandyPOS.Extensions.Companion.toBarcode
import com.JalriVan.HandyPOS.Extensions.Companion.toIntTrimIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toScalePDF
import com.JalriVan.HandyPOS.Extensions.Companion.toast
import com.JalriVan.HandyPOS.Extensions.Companion.writeBitmap
import com.JalriVan.HandyPOS.PDFDocumentAdapter
import com.JalriVan.HandyPOS.R
import com.google.zxing.BarcodeFormat

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Bundle keys shared by the factory methods, which write them, and onCreate, which reads them
 * back.
 */
private const val ARG_PARAM1 = "Barcode"
private const val ARG_PARAM2 = "Title"
private const val ARG_PARAM3 = "QR_URL"

class DialogShowBarcode : DialogFragment() {
    /**
     * Holds the most recent PDF written by either print button; it stays uninitialised until a
     * print succeeds, which is why onDismiss checks isInitialized.
     */
    private lateinit var file: File
    private var Barcode: String = ""
    private var QR_URL:String = ""
    private var txt_Title: String = ""
    private var currentPhotoPath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // The string templates turn a missing key into the text "null" rather than leaving the
            // field empty.
            Barcode = "${args.getString(ARG_PARAM1)}"
            txt_Title = "${args.getString(ARG_PARAM2)}"
            QR_URL = "${args.getString(ARG_PARAM3)}"
        }
    }
    // Method used to be able to capture the click listener information.
    fun setButtonClickedListener(callback: OnButtonClickedListener) {
        this.callback = callback
    }

    interface OnButtonClickedListener {
        fun onDialogClicked(ClickedId : Int,callerFunc : String)
    }

    /**
     * Reading this before setButtonClickedListener has been called throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var callback: OnButtonClickedListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // setFlags with value 0 and this mask clears FLAG_NOT_FOCUSABLE, so the dialog window can
        // take focus, which the EditText count fields need for typing.
        this.dialog?.window?.setFlags(
            0,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        val view = inflater.inflate(R.layout.dialog_show_barcode, container, false)
        val img = view.findViewById<ImageView>(R.id.Img_Barcode1D)
        var bitmap = Barcode.toBarcode()
        // The captured image used by the 1D print button includes this text, because printing
        // copies the ImageView as it is drawn.
        bitmap = drawTextOnBottom(bitmap, Barcode)
        img.setImageBitmap(bitmap)
        val img2D = view.findViewById<ImageView>(R.id.img_Barcode2D)
        var bitmap2D = QR_URL.toBarcode(BarcodeFormat.QR_CODE)
        img2D.setImageBitmap(bitmap2D)
        var txt = view.findViewById<TextView>(R.id.txt_Title)
        // Every "@" in the string resource is replaced by the product title.
        txt.text = Extensions.getString(R.string.BarcodeTitle).replace("@",txt_Title)
        val btnClose = view.findViewById<Button>(R.id.Btn_Close)
        btnClose.setOnClickListener {
            dialog?.dismiss()
        }
        //region " Share Button "
        val btnShare = view.findViewById<ImageView>(R.id.Btn_Share)
        btnShare.setOnClickListener {
            try {
                val mbitmap = getBitmap(img2D)
                val context = requireContext()
                val currentPhotoFile = createImageFilePng(context)
                // If getBitmap returns null, !! throws here; the catch below reports it and
                // sharing does nothing.
                currentPhotoFile.writeBitmap(mbitmap!!, android.graphics.Bitmap.CompressFormat.PNG)
                val photoURI: Uri = FileProvider.getUriForFile(
                    context,
                    "com.JalriVan.HandyPOS.fileprovider",
                    currentPhotoFile
                )
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // The cast makes the call resolve to the Parcelable overload of putExtra.
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI as Parcelable)
                shareIntent.type = "image/png"
                // Assigning flags replaces any flags already set rather than adding to them.
                shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val chooserIntent = Intent.createChooser(shareIntent, "Share with")
                // Every package returned for the chooser intent is granted read and write access
                // to the URI before the chooser starts.
                val resInfoList: List<ResolveInfo> = context.packageManager.queryIntentActivities(
                    chooserIntent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    context.grantUriPermission(
                        packageName,
                        photoURI,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
                ContextCompat.startActivity(
                    context,
                    chooserIntent,
                    null
                )
            } catch (ex: Exception) {
                Log.e("main", "error $ex")
                context?.let {
                    toast(
                        "Something wrong with share barcode file: $ex",
                        it,
                        true
                    )
                }
            }
        }
        //endregion " Share Button "
        //region " Print Barcode "
        val txtCount = view.findViewById<EditText>(R.id.txt_Count1D)
        txtCount.setText("1")
        val btnPrint = view.findViewById<ImageView>(R.id.Btn_Print)
        btnPrint.setOnClickListener {
            val name: String =
                "$Barcode - product barcode print"
            // drawToBitmap copies the view at its laid-out size, so the PDF scale depends on how
            // large the ImageView is on screen.
            val img = img.drawToBitmap()
            var result = createBarcodePdf(
                name,
                img,
                toIntTrimIKP(txtCount.text.toString(), 1),
                filename = "Product_$Barcode.pdf"
            )
            var success = result.first
            if (success) {
                var printManager = getContext()?.getSystemService(Context.PRINT_SERVICE) as PrintManager
                // Only the latest PDF is remembered; a second print overwrites this reference.
                file = result.second
                var pda = PDFDocumentAdapter(file)
                var attributesBuilder = PrintAttributes.Builder()
                // Letter size matches the 612 by 792 point pages built in createBarcodePdf, which
                // is 8.5 by 11 inches at 72 points per inch.
                attributesBuilder.setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
                var pa: PrintAttributes = attributesBuilder.build()
                printManager.print("Product_$Barcode.pdf", pda, pa)
            }
        }
        //endregion " Print Barcode "

        //region " Print Product Catalog in internet QR Barcode "
        val txtCount2D = view.findViewById<EditText>(R.id.txt_Count2D)
        // Same flow as the 1D print button, but it captures the QR ImageView and uses a different
        // file name.
        txtCount2D.setText("1")
        val btnPrint2D = view.findViewById<ImageView>(R.id.Btn_Print2)
        btnPrint2D.setOnClickListener {
            val name: String =
                "$Barcode - product catalog in internet QR print"
            val img = img2D.drawToBitmap()
            var result = createBarcodePdf(
                name,
                img,
                toIntTrimIKP(txtCount2D.text.toString(), 1),
                filename = "ProductCatalogInternetQR_$Barcode.pdf"
            )
            var success = result.first
            if (success) {
                var printManager = getContext()?.getSystemService(Context.PRINT_SERVICE) as PrintManager
                file = result.second
                var pda = PDFDocumentAdapter(file)
                var attributesBuilder = PrintAttributes.Builder()
                attributesBuilder.setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
                var pa: PrintAttributes = attributesBuilder.build()
                printManager.print("ProductCatalogInternetQR_$Barcode.pdf", pda, pa)
            }
        }
        //endregion "  Print Product Catalog in internet QR"

        return view
    }
    /**
     * File.createTempFile puts a random part between the prefix and the suffix, so the filter
     * below catches every earlier share file, while the new name never clashes with the old one.
     */
    @Throws(IOException::class)
    private fun createImageFilePng(context: Context): File {
        // The temp PNG stays in filesDir until the next share removes it; dismissing the dialog
        // does not delete it.
        context.filesDir.listFiles { f -> f.name.startsWith("temp_photo") && f.name.endsWith(".png") }
            ?.forEach { it.delete() }
        val photoFile = File.createTempFile("temp_photo", ".png", context.filesDir)
        currentPhotoPath = photoFile.getAbsolutePath()
        photoFile.deleteOnExit()
        return photoFile
    }
    /**
     * Sizes the window to its content and makes the window background transparent, so only the
     * layout's own drawing is visible.
     */
    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)
    }

    /**
     * Deletes the last saved PDF and removes the fragment tagged "ShowBarcodes" from the parent
     * fragment manager; any exception is caught and discarded, so dismissal goes ahead.
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        try {
            if (::file.isInitialized) {
                file.delete()
            }
            var transaction = parentFragmentManager.beginTransaction()
            val prev = parentFragmentManager.findFragmentByTag("ShowBarcodes")
            if (prev != null) {
                transaction.remove(prev).commit()
            }
            transaction.addToBackStack(null)
        }
        catch (ex : Exception){
            ex.message
        }
    }
    /**
     * Returns whether writing succeeded, together with the target file; the file is returned even
     * on failure, so callers must check the Boolean first.
     */
    private fun createBarcodePdf(
        title: String,
        _barcode: Bitmap,
        number: Int, filename: String = "mypdf.pdf"
    ): Pair<Boolean, File> {
        var pdfDocument = PdfDocument()
        // Square bitmaps, such as the QR code, get a limit of 250; any other shape gets 360. The
        // limit is passed to resizeIfWidthGreaterThan.
        var _height: Int = 250
        if (_barcode.width != _barcode.height) {
            _height = 360
        }
        var barcode: Bitmap = Extensions.resizeIfWidthGreaterThan(_barcode, _height)
        // With bitmap density 160 and canvas density 72, drawBitmap scales by 72/160 = 0.45, so a
        // 360-pixel-wide bitmap covers about 162 points on the page.
        barcode.density = 160
        var pageInfo = PdfDocument.PageInfo.Builder(
            612,
            792,
            1
        ).create()

        var myPage = pdfDocument.startPage(pageInfo)
        var canvas = myPage.canvas
        canvas.density = 72
        // contentRect defaults to the whole page when none is set, so the first line starts at y =
        // 50.
        var startY = (myPage.info.contentRect.top + 50).toDouble()
        var startX: Int = 50
        var paint = Paint()
        paint.color = Color.BLACK
        var backgroundColor = android.graphics.Color.TRANSPARENT
        canvas.drawARGB(
            android.graphics.Color.alpha(backgroundColor),
            android.graphics.Color.red(backgroundColor),
            android.graphics.Color.green(backgroundColor),
            android.graphics.Color.blue(backgroundColor)
        )
        paint.textAlign = Paint.Align.CENTER
        paint.isAntiAlias = true
        //Draw Bill Title
        canvas.drawText(
            title,
            (canvas.width / 2).toFloat(),
            startY.toFloat(),
            paint
        )
        // Moves below the title by a scaled 30 before the barcodes are drawn.
        startY += 30.toScalePDF(requireActivity())
        //Draw Barcode
        paint = Paint()
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        // DST_OVER puts new pixels behind what is already on the canvas, so overlapping copies do
        // not cover earlier ones.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        if (number == 1) {
            // x = page centre minus (width/4 - 12). For width 360 that is 306 - 78 = 228, and a
            // 162-point drawn copy then spans 228 to 390, centred near 306; width/4 stands in for
            // half the 0.45-scaled width.
            canvas.drawBitmap(
                barcode,
                ((canvas.width / 2) - (barcode.width / 4 - 12)).toFloat(),
                startY.toFloat(),
                paint
            )
            pdfDocument.finishPage(myPage)
        } else {
            // The spacing uses half the pixel size, which is a little more than the 0.45 drawn
            // size, so neighbouring copies keep a gap.
            val w2 = barcode.width / 2
            val h2 = barcode.height / 2
            var _x = startX.toDouble()
            for (i in 0 until number) {
                // For width 360 each step is 185, so copies land at x = 50, 235 and 420; at 605,
                // 605 + 185 = 790 is not under 612, so the fourth copy starts a new row.
                if ((_x + w2 + 5) < pageInfo.pageWidth) {
                    canvas.drawBitmap(barcode, _x.toFloat(), startY.toFloat(), paint)
                    _x += (w2 + 5)
                } else {
                    // Next row, or a new page when the row would not fit
                    if (h2 + 150 + startY > pageInfo.pageHeight) {
                        pdfDocument.finishPage(myPage)
                        pageInfo = PdfDocument.PageInfo.Builder(
                            612,
                            792,
                            1
                        ).create()
                        myPage = pdfDocument.startPage(pageInfo)
                        canvas = myPage.canvas
                        canvas.density = 72
                        startY = (myPage.info.contentRect.top + 50).toDouble()
                    } else {
                        startY += (h2 + 8)
                    }
                    // The copy that triggered the wrap starts the new row at the left margin, and
                    // _x moves past it for the next one.
                    canvas.drawBitmap(barcode, startX.toFloat(), startY.toFloat(), paint)
                    _x = (w2 + 5).toDouble() + startX.toDouble()
                }
            }
            pdfDocument.finishPage(myPage)
        }

        // PDFs go into a "pdf" folder under the app's external files directory, created on first
        // use; the same barcode and button always reuse one file name, so a reprint overwrites it.
        val path = context?.getExternalFilesDir(null).toString() + "/pdf/"
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        val targetPdf = path + filename
        val filePath = File(targetPdf)
        val success = try {
            // use closes the stream even when writeTo fails; only IOException is caught, and it
            // turns into a false result plus a toast.
            FileOutputStream(filePath).use { pdfDocument.writeTo(it) }
            true
        } catch (e: IOException) {
            Log.e("main", "error $e")
            context?.let {
                toast(
                    "Something wrong with print barcode file: $e",
                    it,
                    true
                )
            }
            false
        }
        // The document is closed on both the success and failure paths, after writing has been
        // attempted.
        pdfDocument.close()
        return Pair(success, filePath)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param barcode Barcode.
         * @param productName Title.
         * @param _QR_URL Url.
         * @return A new instance of fragment DialogShowBarcode.
         */
        @JvmStatic
        fun newInstance(barcode: String, productName: String, _QR_URL: String) =
            DialogShowBarcode().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, barcode)
                    putString(ARG_PARAM2, productName)
                    putString(ARG_PARAM3, _QR_URL)
                }
            }

        /**
         * Sets the provided parameters as the arguments
         * of the given fragment.
         *
         * @param barcode Barcode.
         * @param productName Title.
         * @param _QR_URL Url.
         * @return The given fragment.
         */
        fun setInstance(dialogShowBarcode : DialogShowBarcode, barcode: String, productName: String, _QR_URL: String) :  DialogShowBarcode {
            // This replaces any existing arguments; Fragment.setArguments throws once the
            // fragment's state has been saved, so call it before the dialog is shown.
            dialogShowBarcode.arguments = Bundle().apply {
                    putString(ARG_PARAM1, barcode)
                    putString(ARG_PARAM2, productName)
                    putString(ARG_PARAM3, _QR_URL)
                }
            return dialogShowBarcode
        }
    }
}
