// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.formatter

import java.text.DecimalFormat

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = DecimalFormat("###,###,##0.#").format(value)
}
