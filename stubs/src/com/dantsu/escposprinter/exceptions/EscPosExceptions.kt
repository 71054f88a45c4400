// Stand-in for the DantSu ESC/POS thermal printer library: only the members HandyPOS calls; not the library.
package com.dantsu.escposprinter.exceptions

class EscPosBarcodeException(message: String?) : Exception(message)

class EscPosConnectionException(message: String?) : Exception(message)

class EscPosEncodingException(message: String?) : Exception(message)
