// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.utils.MPPointF

/** Drawn right-aligned at position (pixels), or at the chart's bottom-right corner without one. */
class Description : ComponentBase() {
    var text = "Description Label"
    var position: MPPointF? = null
        private set

    fun setPosition(x: Float, y: Float) {
        position = MPPointF(x, y)
    }
}
