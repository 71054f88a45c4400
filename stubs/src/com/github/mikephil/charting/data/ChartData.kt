// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.formatter.ValueFormatter

/** The setters apply to the data sets already added. */
abstract class ChartData<T : DataSet<out Entry>> {
    val dataSets = mutableListOf<T>()
    val entryCount get() = dataSets.sumOf { it.entries.size }

    fun addDataSet(d: T) {
        dataSets.add(d)
    }

    fun setValueFormatter(f: ValueFormatter) = dataSets.forEach { it.valueFormatter = f }

    fun setValueTextSize(size: Float) = dataSets.forEach { it.valueTextSize = size }

    fun setValueTextColor(color: Int) = dataSets.forEach { it.valueTextColor = color }
}
