// Stand-in for the DantSu ESC/POS thermal printer library: only the members HandyPOS calls; not the library.
package com.dantsu.escposprinter.textparser

import android.graphics.Bitmap
import android.graphics.Color
import com.dantsu.escposprinter.EscPosPrinter

object PrinterTextParserImg {
    /**
     * The bitmap as 1-bit rows in hex: each byte holds 8 pixels left to right, a bit set for a dark
     * opaque pixel, each row padded to whole bytes. A null bitmap throws NullPointerException.
     */
    fun bitmapToHexadecimalString(printer: EscPosPrinter, bitmap: Bitmap?): String {
        val b = bitmap!!
        val sb = StringBuilder()
        for (y in 0 until b.height) {
            for (x0 in 0 until b.width step 8) {
                var byte = 0
                for (bit in 0 until 8) {
                    val x = x0 + bit
                    val p = if (x < b.width) b.getPixel(x, y) else Color.WHITE
                    if (Color.alpha(p) > 127 && Color.red(p) + Color.green(p) + Color.blue(p) < 384)
                        byte = byte or (0x80 shr bit)
                }
                sb.append("%02X".format(byte))
            }
        }
        return sb.toString()
    }
}
