// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.data

open class Entry(var x: Float, var y: Float)
