// Stand-ins for two platform parts Robolectric doesn't run (not the real ones): the PDF writer
// (android.graphics.pdf.PdfDocument, native) and the print spooler behind PrintManager.print.
// A test turns them on with @Config(shadows = [PdfDocumentStandIn::class, PrintManagerStandIn::class]).
package com.JalriVan.HandyPOS.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintJob
import android.print.PrintManager
import dalvik.system.CloseGuard
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.io.RandomAccessFile
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowParcelFileDescriptor

/**
 * Pages are drawn on bitmaps; writeTo writes a plain PDF with one page per finished page, of the
 * page's size, without what was drawn on it.
 */
@Implements(PdfDocument::class)
class PdfDocumentStandIn {
    @RealObject
    private lateinit var real: PdfDocument
    private val pages = mutableListOf<PdfDocument.PageInfo>()
    private var closed = false

    @Implementation
    protected fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        check(!closed) { "document is closed!" }
        val page = PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
        page.isAccessible = true
        return page.newInstance(Canvas(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)), info)
    }

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {
        pages += page.info
    }

    @Implementation
    protected fun getPages(): List<PdfDocument.PageInfo> = pages.toList()

    @Implementation
    protected fun writeTo(out: OutputStream) {
        val pdf = ByteArrayOutputStream()
        val offsets = mutableListOf<Int>()
        fun obj(text: String) {
            offsets += pdf.size()
            pdf.write("${offsets.size} 0 obj $text endobj\n".toByteArray())
        }
        pdf.write("%PDF-1.4\n".toByteArray())
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        obj("<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${it + 3} 0 R" }}] /Count ${pages.size} >>")
        for (p in pages) obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ${p.pageWidth} ${p.pageHeight}] >>")
        val xref = pdf.size()
        pdf.write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n".toByteArray())
        for (o in offsets) pdf.write("%010d 00000 n \n".format(o).toByteArray())
        pdf.write("trailer << /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
        out.write(pdf.toByteArray())
    }

    @Implementation
    protected fun close() {
        closed = true
        (PdfDocument::class.java.getDeclaredField("mCloseGuard").apply { isAccessible = true }.get(real) as CloseGuard).close()
    }
}

/**
 * print() does what the spooler does with the document: it lays it out and has it written to a
 * file (target/print-spool/<name>), kept in [PrintManagerStandIn.jobs] with the job's name.
 */
@Implements(PrintManager::class)
class PrintManagerStandIn {
    companion object {
        val jobs = mutableListOf<Pair<String, File>>()
    }

    @Implementation
    protected fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        val out = File("target/print-spool", name).apply { parentFile.mkdirs(); delete() }
        adapter.onStart()
        adapter.onLayout(null, attributes, CancellationSignal(), object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) {
                // ParcelFileDescriptor.open needs java.io opened to Robolectric: the file goes into its shadow instead
                val fd = Shadow.newInstanceOf(ParcelFileDescriptor::class.java)
                ShadowParcelFileDescriptor::class.java.getDeclaredField("file").apply { isAccessible = true }
                    .set(Shadow.extract(fd), RandomAccessFile(out, "rw"))
                adapter.onWrite(arrayOf(PageRange.ALL_PAGES), fd, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {
                    override fun onWriteFinished(pages: Array<out PageRange>) {
                        jobs += name to out
                    }
                })
                fd.close()
            }
        }, Bundle())
        adapter.onFinish()
        return null
    }
}
