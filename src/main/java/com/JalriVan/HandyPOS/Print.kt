/*
 * Builds a sale receipt as formatted ESC/POS text and prints it on the first paired Bluetooth
 * printer. printInvoice reads the settings for paper width, charset, header fields, logo, QR code,
 * feed lines, paper cutting and cash drawer. It assembles the receipt row by row with addLine, and
 * gets the product rows from getListItemString, which calls getItemString once per product. It
 * then picks one print call from the cut and drawer settings and the copy and cash flags.
 * Exceptions are logged and turned into a false result with a message, and the connection is
 * disconnected in finally.
 */
package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.Extensions.Companion.convertToGrayscale
import com.JalriVan.HandyPOS.Extensions.Companion.resize
import com.JalriVan.HandyPOS.Extensions.Companion.toBitmap

import com.dantsu.escposprinter.EscPosCharsetEncoding
import com.dantsu.escposprinter.EscPosPrinter
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections
import com.dantsu.escposprinter.exceptions.EscPosBarcodeException
import com.dantsu.escposprinter.exceptions.EscPosConnectionException
import com.dantsu.escposprinter.exceptions.EscPosEncodingException
import com.dantsu.escposprinter.textparser.PrinterTextParserImg

class Print {

    companion object {
        /**
         * Returns Pair(true, "") once a print call has run. It returns Pair(false, message) when
         * no paired printer is found, the printer is not connected, or an exception is caught.
         * dateInCaseCopy is used only when isCopy is true, and isPaymentCash matters only when the
         * cash drawer setting is on.
         */
        fun printInvoice(
            invoiceNumber: String,
            clientName: String,
            invoiceId: Long,
            electronicDiscount: Double,
            electronicSubtotal: Double,
            electronicTax: Double,
            lst: MutableList<ProductsInSale>,
            isCopy: Boolean,
            isPaymentCash: Boolean,
            dateInCaseCopy: java.util.Date
        ): Pair<Boolean, String> {

            // Declared outside the try so that finally can disconnect it after an early return or
            // an exception.
            var printerConnection: BluetoothConnection? = null
            try {
                val paperWidthMM = Setting.paperWidth.toFloat()
                // Only a width of exactly 76 gets 44 columns; any other width, such as 58, gets
                // 32.
                val maxCharInLine = if (paperWidthMM == 76f) 44 else 32
                val printerDevice = BluetoothPrintersConnections.selectFirstPaired()
                printerConnection = printerDevice
                // A null device means no paired printer was found, so the method returns before
                // any printer object is built or any text is sent.
                if (printerDevice == null) {
                    return Pair(false, Extensions.getString(R.string.CheckBluetoothOnAndPaired))
                } else if (!printerDevice.isConnected) {
                    return Pair(false, Extensions.getString(R.string.CheckIfPrinterOnAndConnected))
                }

                val printerEncoding = Setting.getPrinterEncoding()
                // The arguments are the connection, 203 dpi, the paper width in millimetres, the
                // column count and the charset. The charset pair holds a name and a code-table
                // number that is stored as text and parsed to Int.
                val printer = EscPosPrinter(
                    printerDevice,
                    203,
                    paperWidthMM,
                    maxCharInLine,
                    EscPosCharsetEncoding(
                        printerEncoding.first,
                        printerEncoding.second.toInt()
                    )
                )

                val fieldsToPrint: List<String> = Setting.getFieldsToPrint()
                val company = CodeShare.UserClass.user.userData
                // The logo is an empty string when the setting is off or when any step of the
                // image chain yields null. Otherwise the image is scaled to 128 by 128, turned
                // grayscale, and embedded as hex inside a centred img tag.
                val companyLogo = if (!Setting.printCompanyLogo) ""
                else {
                    val logoBitmap = company?.image?.toBitmap()?.resize(128, 128)?.convertToGrayscale(true)
                    if (logoBitmap == null) ""
                    else "[C]<img>" + PrinterTextParserImg.bitmapToHexadecimalString(
                        printer,
                        logoBitmap
                    ) + "</img>\n"
                }

                // A new sale shows today's date; a copy shows the date of the original sale.
                var dateDocument =
                    Extensions.toDateOnlyStringIKP(java.util.Calendar.getInstance().time, MyApp.applicationContext())
                if (isCopy) {
                    dateDocument =
                        Extensions.toDateOnlyStringIKP(dateInCaseCopy, MyApp.applicationContext())
                }

                // The link carries the encrypted invoice id and is printed only as the QR code
                // when that setting is on.
                var urlString = "https://www.receipts.example/ViewInvoice/" + AESCrypt().encrypt(
                    invoiceId.toString(), true
                )
                val itemsList: String = getListItemString(lst, maxCharInLine)

                // This rule is always 32 characters, whatever maxCharInLine is.
                val line = "================================"
                var copyString = ""
                if (isCopy) {
                    copyString += Extensions.getString(R.string.Copy)
                }

                var itemLine = ""

                val textToPrint = StringBuilder()
                if (companyLogo.isNotEmpty()) textToPrint.addLine(companyLogo)

                // Newlines are removed so each header field stays on one printed row. If the
                // company or the field is null, the string template writes the text null.
                val name: String? =
                    company?.groupName?.replace("\n", "")?.let { Extensions.maxStringIKP(it, maxCharInLine - 2) }
                textToPrint.addLine("[C]<b>$name</b>")

                // Each optional header row is printed only when the settings list holds this exact
                // key. Phone and fiscal id are not shortened the way name, address and email are.
                if (fieldsToPrint.contains("Address")) {
                    val address =
                        company?.address?.replace("\n", "")?.let { Extensions.maxStringIKP(it, maxCharInLine - 2) }
                    textToPrint.addLine("[C]$address")
                }
                if (fieldsToPrint.contains("Phone")) {
                    val tel: String? = company?.phone?.replace("\n", "")
                    textToPrint.addLine("[C]$tel")
                }
                if (fieldsToPrint.contains("Fiscal_Id")) {
                    val rnc: String? = company?.fiscal_Id?.replace("\n", "")
                    textToPrint.addLine("[C]$rnc")
                }
                if (fieldsToPrint.contains("Email")) {
                    val email: String? =
                        company?.emailGroup?.replace("\n", "")?.let { Extensions.maxStringIKP(it, maxCharInLine - 2) }
                    textToPrint.addLine("[C]$email")
                }




                // A lone [L] tag prints an empty row that separates the header from the invoice
                // details.
                textToPrint.addLine("[L]")

                itemLine = "[L]#:$invoiceNumber"
                // The invoice number sits on the left and the date on the right of the same row.
                textToPrint.addLine("$itemLine[R]$dateDocument")
                textToPrint.addLine("[L]${Extensions.getString(R.string.Customer)}:${clientName.replace("\n", "")}")

                textToPrint.addLine("[C]$line")
                // itemsList ends without a newline, so addLine supplies the one after the last
                // product.
                textToPrint.addLine(itemsList)

                textToPrint.addLine("[C]" + "--------------------------------")

                val discountText = Extensions.toStringFormatGroupCurrency(electronicDiscount, true)
                textToPrint.addLine(
                    "[R]" + Extensions.getString(R.string.Discount) + " :[R]$discountText"
                )

                // The total is subtotal plus tax, for example 100 + 18 = 118. The discount is
                // printed on its own row and is not subtracted here.
                val totalText =
                    Extensions.toStringFormatGroupCurrency(
                        electronicSubtotal + electronicTax, true
                    )
                textToPrint.addLine(
                    "[R]" + Extensions.getString(R.string.Total) + " :[R]$totalText"
                )

                val taxText = Extensions.toStringFormatGroupCurrency(electronicTax, true)
                textToPrint.addLine(
                    "[R]" + Extensions.getString(R.string.Tax) + " :[R]$taxText"
                )

                textToPrint.addLine("[C]" + line)
                textToPrint.addLine("[C]${Setting.getMsgAtEndThanks()}")
                // On a copy the footer shows the reprint date, which is now, while the header
                // keeps the original sale date.
                if (copyString.isNotEmpty()) {
                    val reprintDate = Extensions.toDateOnlyStringIKP(java.util.Calendar.getInstance().time, MyApp.applicationContext())
                    textToPrint.addLine("[L]$copyString [R]${reprintDate}")
                }
                if (Setting.printInvoiceQR) {
                    textToPrint.addLine("[C]<qrcode size='25'>$urlString</qrcode>")
                }


                // Each extra [L] row feeds one blank line. The guard skips the loop when the
                // setting is zero or negative.
                if (Setting.linesFeed > 0) {
                    for (i in 1..Setting.linesFeed) {
                        textToPrint.addLine("[L]")
                    }
                }

                val textToPrintStr = textToPrint.toString()
                // Each combination of cut, drawer and isCopy maps to exactly one branch, so
                // exactly one print call runs. When the drawer setting is off, isCopy and
                // isPaymentCash are ignored. The drawer opens only for a non-copy receipt paid in
                // cash.
                if (!Setting.canCutPaper && !Setting.openCashBox) {
                    /** No cut papper and no open cash box  */
                    printer.printFormattedText(
                        textToPrintStr
                    )
                } else if (Setting.canCutPaper && !Setting.openCashBox) {
                    /** cut papper and no open cash box  */
                    printer.printFormattedTextAndCut(
                        textToPrintStr
                    )
                } else if (!Setting.canCutPaper && Setting.openCashBox && !isCopy) {
                    /*no cut print and cash box is open but not a reprint(isCopy) or print sale from history*/
                    if (isPaymentCash) {
                        printer.printFormattedTextAndOpenCashBox(
                            textToPrintStr, 1
                        )
                    } else {
                        printer.printFormattedText(
                            textToPrintStr, 1
                        )
                    }
                } else if (Setting.canCutPaper && Setting.openCashBox && !isCopy) {
                    /*cut print and cash box is open but not a reprint(isCopy) or print sale from dHistory*/
                    if (isPaymentCash) {
                        printer.printFormattedTextAndOpenCashBox(
                            textToPrintStr, 1
                        )
                    } else {
                        printer.printFormattedTextAndCut(
                            textToPrintStr, 1
                        )
                    }
                } else if (!Setting.canCutPaper && Setting.openCashBox && isCopy) {
                    /*cash box is open but then is a reprint(isCopy) then no open cash box*/
                    printer.printFormattedText(
                        textToPrintStr, 1
                    )
                } else if (Setting.canCutPaper && Setting.openCashBox && isCopy) {
                    /*cut print and cash box is open but a reprint(isCopy) then no open cash box*/
                    printer.printFormattedTextAndCut(
                        textToPrintStr, 1
                    )
                }

                // Reaching this line means one of the six branches above has sent the text.
                return Pair(true, "")
            } catch (ex: EscPosBarcodeException) {  // Handle specific barcode exception
                ErrorLog.log(ex, "print.printInvoice", 0)
                return Pair(false, "Barcode print error(msg=" + ex.message + ")")
            } catch (ex: EscPosConnectionException) {  // Handle specific connection exception
                ErrorLog.log(ex, "print.printInvoice", 0)
                return Pair(false, "Error connecting to printer=" + ex.message)
            } catch (ex: EscPosEncodingException) {
                ErrorLog.log(ex, "print.printInvoice", 0)
                return Pair(
                    false,
                    "${Extensions.getString(R.string.InvalidPrinterCharset)}(" + ex.message + ")"
                )
            } catch (ex: Exception) {
                ErrorLog.log(ex, "print.printInvoice", 0)
                return Pair(false, "Error in print=" + ex.message)
            } finally {
                // This also runs after the early return for an unconnected device, because
                // printerConnection is already assigned by then.
                printerConnection?.disconnect()
            }
        }

        /**
         * Every appended entry gets a trailing newline, so each call yields at least one printed
         * row.
         */
        private fun StringBuilder.addLine(data: String) {
            this.append(data + "\n")
        }

        /**
         * Joins the product blocks with a newline between them but not after the last one; an
         * empty list gives an empty string. With three items, count is 1 and then 2 for the first
         * two, which get a newline, and stays at 3 for the last, which does not.
         */
        private fun getListItemString(
            list: MutableList<ProductsInSale>,
            maxCharInLine: Int
        ): String {
            val resulString = StringBuilder()
            val listCount: Int = list.size
            var count = 1
            list.forEach {
                if (count < listCount) {
                    resulString.append(getItemString(it, maxCharInLine) + "\n")
                    count++
                } else {
                    resulString.append(getItemString(it, maxCharInLine))
                }
            }
            return resulString.toString()
        }

        /**
         * Produces two rows per product: the bold name on the left, then quantity x unit price on
         * the left and the line total on the right. The unit price is the discounted price plus
         * the unit tax, for example 10 + 1.8 = 11.8. The line total is getTotal plus getTotalTax.
         * The name is cut by subStringIKP from position 0 with maxCharInLine - 3. A null name
         * prints as the text null.
         */
        private fun getItemString(it: ProductsInSale, maxCharInLine: Int): String {
            val itemTotal =
                Extensions.toStringFormatGroupCurrency(
                    it.getTotal + it.getTotalTax, false
                )

            val itemTaxUnity = it.productItem.getTaxAmount
            val subTotalUnityWithDiscount = it.productItem.getPriceWithDiscount
            val itemTotalUnity = subTotalUnityWithDiscount + itemTaxUnity
            val itemTotalUnityString = Extensions.toStringFormatGroupCurrency(itemTotalUnity, false)

            val space = "[R]"
            val itemText = "[L]<b>" + it.productItem.nombre?.replace("\n", "")?.let {
                Extensions.subStringIKP(it, 0, maxCharInLine - 3)
            }
            return itemText + "</b>" +"\n[L]"+
                    it.quantity + " x " + itemTotalUnityString + space + itemTotal

        }
    }
}
