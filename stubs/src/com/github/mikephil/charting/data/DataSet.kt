// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.data

import android.content.Context
import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

/** Keeps the list it is given (not a copy). */
abstract class DataSet<T : Entry>(val entries: List<T>, val label: String) {
    private val colors = mutableListOf(Color.rgb(140, 234, 255))
    var valueFormatter: ValueFormatter = object : ValueFormatter() {}
    /** In dp. */
    var valueTextSize = 17f
    var valueTextColor = Color.BLACK
    var isDrawValuesEnabled = true
        private set

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    /** colors are color resource ids, resolved with c. */
    fun setColors(colors: IntArray, c: Context) {
        this.colors.clear()
        colors.mapTo(this.colors) { c.getColor(it) }
    }

    /** The colors repeat: with three colors, index 3 gets the first. */
    fun getColor(index: Int) = colors[index % colors.size]
}
