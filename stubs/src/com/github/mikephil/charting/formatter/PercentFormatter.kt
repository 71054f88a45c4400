// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.formatter

import java.text.DecimalFormat

/** Appends " %" to a value that already is a percentage, e.g. 75 gives "75.0 %". */
class PercentFormatter : ValueFormatter() {
    private val format = DecimalFormat("###,###,##0.0")

    override fun getFormattedValue(value: Float) = format.format(value) + " %"
}
