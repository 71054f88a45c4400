// Stand-in for the DantSu ESC/POS thermal printer library: only the members HandyPOS calls; not the library.
package com.dantsu.escposprinter

import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection
import com.dantsu.escposprinter.exceptions.EscPosEncodingException
import java.io.File

/**
 * No device: each print checks the text encodes in the charset, keeps it in lastPrinted and
 * appends the job to the file named by the system property "handypos.printer.file" (default
 * target/printer.txt): a "--- job" line (kind: text, cut or cash box; dpi, paper mm, characters
 * per line, charset), then the formatted text, each <img> shown by its size in bytes.
 */
class EscPosPrinter(
    private val printerConnection: BluetoothConnection,
    val printerDpi: Int,
    val printerWidthMM: Float,
    val printerNbrCharactersPerLine: Int,
    private val charsetEncoding: EscPosCharsetEncoding
) {
    fun printFormattedText(text: String, dotsFeedPaper: Int = 20) = print(text, "text")

    fun printFormattedTextAndCut(text: String, dotsFeedPaper: Int = 20) = print(text, "cut")

    fun printFormattedTextAndOpenCashBox(text: String, dotsFeedPaper: Int) = print(text, "cash box")

    private fun print(text: String, kind: String): EscPosPrinter {
        try {
            text.toByteArray(charset(charsetEncoding.name))
        } catch (e: Exception) {
            throw EscPosEncodingException(e.message)
        }
        lastPrinted = text
        val shown = Regex("<img>([0-9A-Fa-f]*)</img>").replace(text) { "<img>(${it.groupValues[1].length / 2} bytes)</img>" }
        val file = File(System.getProperty("handypos.printer.file", "target/printer.txt"))
        file.parentFile?.mkdirs()
        file.appendText(
            "--- job: $kind; $printerDpi dpi, $printerWidthMM mm, $printerNbrCharactersPerLine chars, " +
                "${charsetEncoding.name}/${charsetEncoding.charsetId}\n$shown"
        )
        return this
    }

    companion object {
        /** The formatted text of the last print job, null before any. */
        @JvmStatic
        var lastPrinted: String? = null
    }
}
