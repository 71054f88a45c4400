// Stand-in for the DantSu ESC/POS thermal printer library: only the members HandyPOS calls; not the library.
package com.dantsu.escposprinter

import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection
import com.dantsu.escposprinter.exceptions.EscPosEncodingException

/** No device: each print checks the text encodes in the charset and keeps it in lastPrinted. */
class EscPosPrinter(
    private val printerConnection: BluetoothConnection,
    val printerDpi: Int,
    val printerWidthMM: Float,
    val printerNbrCharactersPerLine: Int,
    private val charsetEncoding: EscPosCharsetEncoding
) {
    fun printFormattedText(text: String, dotsFeedPaper: Int = 20) = print(text)

    fun printFormattedTextAndCut(text: String, dotsFeedPaper: Int = 20) = print(text)

    fun printFormattedTextAndOpenCashBox(text: String, dotsFeedPaper: Int) = print(text)

    private fun print(text: String): EscPosPrinter {
        try {
            text.toByteArray(charset(charsetEncoding.name))
        } catch (e: Exception) {
            throw EscPosEncodingException(e.message)
        }
        lastPrinted = text
        return this
    }

    companion object {
        /** The formatted text of the last print job, null before any. */
        @JvmStatic
        var lastPrinted: String? = null
    }
}
