// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.utils

/** Maps chart values to pixels of the content rectangle. */
open class Transformer(protected val mViewPortHandler: ViewPortHandler) {
    private var xChartMin = 0f
    private var deltaX = 1f
    private var deltaY = 1f
    private var yChartMin = 0f

    open fun prepareMatrixValuePx(xChartMin: Float, deltaX: Float, deltaY: Float, yChartMin: Float) {
        this.xChartMin = xChartMin
        this.deltaX = if (deltaX == 0f) 1f else deltaX
        this.deltaY = if (deltaY == 0f) 1f else deltaY
        this.yChartMin = yChartMin
    }

    /** pts holds x, y pairs of values, replaced by their pixels. */
    open fun pointValuesToPixel(pts: FloatArray) {
        val r = mViewPortHandler.contentRect
        for (i in pts.indices step 2) {
            pts[i] = r.left + (pts[i] - xChartMin) / deltaX * r.width()
            pts[i + 1] = r.bottom - (pts[i + 1] - yChartMin) / deltaY * r.height()
        }
    }
}
