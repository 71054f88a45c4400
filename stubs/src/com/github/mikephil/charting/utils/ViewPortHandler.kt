// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.utils

import android.graphics.RectF

/** The chart's drawing area in pixels, set by the chart before each draw. */
class ViewPortHandler {
    val contentRect = RectF()

    fun contentBottom() = contentRect.bottom
}
