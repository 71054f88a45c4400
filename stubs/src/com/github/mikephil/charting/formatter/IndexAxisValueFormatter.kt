// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.formatter

/** The label of x is values[round(x)], or "" outside the list. */
class IndexAxisValueFormatter(values: Collection<String>) : ValueFormatter() {
    private val values = values.toList()

    override fun getFormattedValue(value: Float) = values.getOrElse(Math.round(value)) { "" }
}
