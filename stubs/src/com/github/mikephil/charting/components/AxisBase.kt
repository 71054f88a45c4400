// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

abstract class AxisBase : ComponentBase() {
    var valueFormatter: ValueFormatter = object : ValueFormatter() {}
    var axisMinimum = 0f
    var axisMaximum = 0f
    /** The values that get a label, set by the axis renderer. */
    var mEntries = floatArrayOf()
    var labelCount = 6
        private set
    var isForceLabelsEnabled = false
        private set

    /** With force, exactly count labels spread evenly from the minimum to the maximum. */
    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count
        isForceLabelsEnabled = force
    }
}
