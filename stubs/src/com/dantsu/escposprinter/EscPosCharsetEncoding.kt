// Stand-in for the DantSu ESC/POS thermal printer library: only the members HandyPOS calls; not the library.
package com.dantsu.escposprinter

/** name is a Java charset name, e.g. "GB18030"; charsetId the printer's code page number. */
class EscPosCharsetEncoding(val name: String, val charsetId: Int)
