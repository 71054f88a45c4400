/*
 * Exposes app settings as companion-object properties and functions, each reading a named
 * parameter through the Extensions helpers with a default value, and two of them also saving back
 * through saveParameter. No value is held in a field, so each access calls the helpers again.
 * Numeric settings are stored as strings and parsed on read, and linesFeed and budgetValidity fall
 * back to their defaults when the parsed value is out of range.
 */
package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.Extensions.Companion.getParameter
import com.JalriVan.HandyPOS.Extensions.Companion.getParameterArray
import com.JalriVan.HandyPOS.Extensions.Companion.getParameterBool
import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.Extensions.Companion.saveParameter
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntTrimIKP

class Setting {
    companion object {
        var lastSignedUser: String
            get() = getParameter("lastSignedUser", "")
            set(value) = saveParameter("lastSignedUser", value)

        var isDemo: Boolean
            get() = getParameterBool("isDemo", false)
            set(value) = saveParameter("isDemo", value)

        val linesFeed: Int
            get() {  // 1...15
                val x = getParameter("linesFeed", "5").toIntIKP()
                // An out-of-range value such as 0 or 20 gives 5, while a stored "8" gives 8.
                return if (x in 1..15) x else 5
            }

        /**
         * Parsed without a range check, so the default "57" gives 57.
         */
        val paperWidth: Int
            get() = getParameter("paperWidth", "57").toIntIKP()

        val canCutPaper: Boolean
            get() = getParameterBool("canCutPaper", false)

        val openCashBox: Boolean
            get() = getParameterBool("openCashBox", false)

        val printCompanyLogo: Boolean
            get() = getParameterBool("printCompanyLogo", true)

        val printInvoiceQR: Boolean
            get() = getParameterBool("printInvoiceQR", true)

        //"printerEncoding" - encoding and printer id, separated by "|"
        fun getPrinterEncoding(): Pair<String, Int> {
            // Part 0 is the encoding and part 1, trimmed and parsed, is the printer id, so a
            // stored "UTF-8|3" gives ("UTF-8", 3). Each splitIKP call gets its own fallback.
            val str = getParameter("printerEncoding", "GB18030|16")
            return Pair(
                    splitIKP(str, "|", 0, "GB18030"),
                    splitIKP(str, "|", 1, "16").toIntTrimIKP()
            )
        }

        fun getFieldsToPrint(): List<String> {
            // The defaults come from a string-array resource and are turned into a set to match
            // what getParameterArray takes as its default.
            val defaults = MyApp.applicationContext().resources.getStringArray(
                    R.array.fields_print_defaults
            ).toHashSet()
            return getParameterArray("fieldsToPrint", defaults).toList()
        }

        fun getMsgAtEndThanks(): String {
            // The default wraps the localized thank-you string in two dashes on each side.
            return getParameter("msgAtEndThanks", "--" + getString(R.string.ThankYou) + "--")
        }

        val budgetValidity: Int
            get() {  // 1...999
                val x = getParameter("budgetValidity", "15").toIntIKP()
                // Values outside 1 to 999, such as 0 or 1000, give 15.
                return if (x in 1..999) x else 15
            }

    }
}
