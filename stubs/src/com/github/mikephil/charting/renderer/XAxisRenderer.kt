// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil
import kotlin.math.max

/** Draws the x labels under the content rectangle, one drawLabel call per label. */
open class XAxisRenderer(protected val mViewPortHandler: ViewPortHandler, protected val mXAxis: XAxis, protected val mTrans: Transformer) {
    protected val mAxisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Sets the axis range and the values that get a label: forced, labelCount values spread evenly; otherwise whole values at most labelCount apart steps. */
    open fun computeAxis(min: Float, max: Float, inverted: Boolean) {
        mXAxis.axisMinimum = min
        mXAxis.axisMaximum = max
        val count = max(mXAxis.labelCount, 1)
        val range = max - min
        mXAxis.mEntries = if (mXAxis.isForceLabelsEnabled) {
            FloatArray(count) { min + range / max(count - 1, 1) * it }
        } else {
            val step = max(1f, ceil(range / max(count - 1, 1)))
            generateSequence(ceil(min)) { it + step }.takeWhile { it <= max }.toList().toFloatArray()
        }
    }

    open fun renderAxisLabels(c: Canvas) {
        if (!mXAxis.isEnabled) return
        mAxisLabelPaint.textSize = Utils.convertDpToPixel(mXAxis.textSize)
        mAxisLabelPaint.color = mXAxis.textColor
        val anchor = MPPointF(0.5f, 0f)
        for (value in mXAxis.mEntries) {
            val pts = floatArrayOf(value, 0f)
            mTrans.pointValuesToPixel(pts)
            drawLabel(c, mXAxis.valueFormatter.getFormattedValue(value), pts[0], mViewPortHandler.contentBottom() + Utils.convertDpToPixel(4f), anchor, mXAxis.labelRotationAngle)
        }
    }

    protected open fun drawLabel(c: Canvas, formattedLabel: String, x: Float, y: Float, anchor: MPPointF, angleDegrees: Float) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees)
    }
}
