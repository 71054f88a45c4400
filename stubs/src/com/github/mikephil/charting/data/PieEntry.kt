// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.data

class PieEntry(value: Float, val label: String) : Entry(0f, value)
