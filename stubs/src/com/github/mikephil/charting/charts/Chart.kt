// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.charts

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/** Keeps its data and draws it in onDraw: legend at the bottom, the data above it, then the description. */
abstract class Chart<T : ChartData<*>>(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var data: T? = null
        set(value) {
            field = value
            highlighted = null
            // Redraws at once when data is set. The library's setData does not invalidate, so
            // there the chart redraws only after invalidate() is called.
            invalidate()
        }
    val description = Description()
    val legend = Legend()
    val viewPortHandler = ViewPortHandler()
    protected var mTouchEnabled = true
    protected var mMarker: MarkerView? = null
    protected var highlighted: Pair<Entry, Highlight>? = null
    /** Animation phases, 0 to 1. */
    protected var phaseX = 1f
    protected var phaseY = 1f
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var noDataText = "No chart data available."
    /** In dp. */
    private val extraOffsets = RectF()

    fun setTouchEnabled(enabled: Boolean) {
        mTouchEnabled = enabled
    }

    fun setNoDataText(text: String) {
        noDataText = text
    }

    fun setMarker(marker: MarkerView) {
        mMarker = marker
    }

    fun setExtraOffsets(left: Float, top: Float, right: Float, bottom: Float) = extraOffsets.set(left, top, right, bottom)

    fun animateX(durationMillis: Int, easing: Easing.EasingFunction) = animate(durationMillis, easing) { phaseX = it }

    fun animateXY(durationMillisX: Int, durationMillisY: Int) {
        animate(durationMillisX, null) { phaseX = it }
        animate(durationMillisY, null) { phaseY = it }
    }

    /** A null easing is linear. */
    private fun animate(durationMillis: Int, easing: TimeInterpolator?, phase: (Float) -> Unit) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            interpolator = easing
            addUpdateListener {
                phase(it.animatedValue as Float)
                invalidate()
            }
        }.start()
    }

    protected fun dp(value: Float) = Utils.convertDpToPixel(value)

    /** Legend items, label and color. */
    protected abstract fun legendItems(d: T): List<Pair<String, Int>>

    /** Draws d inside viewPortHandler.contentRect. */
    protected abstract fun drawData(canvas: Canvas, d: T)

    override fun onDraw(canvas: Canvas) {
        val d = data
        textPaint.textAlign = Paint.Align.LEFT
        if (d == null || d.entryCount == 0) {
            textPaint.textSize = dp(12f)
            textPaint.color = Color.rgb(247, 189, 51)
            textPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(noDataText, width / 2f, height / 2f, textPaint)
            return
        }
        val legendHeight = if (legend.isEnabled) drawLegend(canvas, legendItems(d)) else 0f
        viewPortHandler.contentRect.set(dp(extraOffsets.left + 10f), dp(extraOffsets.top + 10f),
            width - dp(extraOffsets.right + 10f), height - legendHeight - dp(extraOffsets.bottom + 10f))
        drawData(canvas, d)
        if (description.isEnabled) {
            textPaint.textSize = dp(description.textSize)
            textPaint.color = description.textColor
            textPaint.textAlign = Paint.Align.RIGHT
            val p = description.position
            canvas.drawText(description.text, p?.x ?: (width - dp(extraOffsets.right + 5f)), p?.y ?: (height - dp(extraOffsets.bottom + 5f)), textPaint)
        }
    }

    /** A colored square and the label per item, in rows from the bottom-left; returns the height used. */
    private fun drawLegend(canvas: Canvas, items: List<Pair<String, Int>>): Float {
        textPaint.textSize = dp(legend.textSize)
        textPaint.color = legend.textColor
        val box = textPaint.textSize
        val gap = dp(5f)
        var x = gap
        var rows = 1
        val places = items.map { (label, _) ->
            val w = box + gap + textPaint.measureText(label) + 2 * gap
            if (x + w > width && x > gap) {
                x = gap
                rows++
            }
            Pair(x, rows).also { x += w }
        }
        val top = height - rows * (box + gap) - gap
        paint.style = Paint.Style.FILL
        items.forEachIndexed { i, (label, color) ->
            val (left, row) = places[i]
            val y = top + (row - 1) * (box + gap)
            paint.color = color
            canvas.drawRect(left, y, left + box, y + box, paint)
            canvas.drawText(label, left + box + gap, y + box - textPaint.descent(), textPaint)
        }
        return rows * (box + gap) + gap
    }
}
