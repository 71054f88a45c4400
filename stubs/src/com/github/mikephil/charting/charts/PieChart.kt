// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.github.mikephil.charting.data.PieData
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** One slice per entry of the first data set, values (or their percentages) written on the slices. */
class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Chart<PieData>(context, attrs) {
    /** Degrees, clockwise from 3 o'clock, where the first slice starts. */
    var rotationAngle = 270f
    /**
     * Stored but never read: dragging never turns the pie here, while the library's PieChart
     * rotates with a drag when this is true.
     */
    var isRotationEnabled = true
    /**
     * Also never read: this PieChart handles no touch, so a tap never highlights a slice as it
     * does in the library.
     */
    var isHighlightPerTapEnabled = true
    var isDrawHoleEnabled = true
    private var usePercentValues = false
    private var holeColor = Color.WHITE
    private var drawEntryLabels = true
    private var transparentCircleColor = Color.WHITE
    private var transparentCircleAlpha = 100
    /** Percent of the pie's radius. */
    private var holeRadius = 50f
    private var transparentCircleRadius = 55f

    fun setUsePercentValues(enabled: Boolean) {
        usePercentValues = enabled
    }

    fun setHoleColor(color: Int) {
        holeColor = color
    }

    fun setDrawEntryLabels(enabled: Boolean) {
        drawEntryLabels = enabled
    }

    fun setTransparentCircleColor(color: Int) {
        transparentCircleColor = color
    }

    fun setTransparentCircleAlpha(alpha: Int) {
        transparentCircleAlpha = alpha
    }

    fun setHoleRadius(percent: Float) {
        holeRadius = percent
    }

    fun setTransparentCircleRadius(percent: Float) {
        transparentCircleRadius = percent
    }

    override fun legendItems(d: PieData) = d.dataSets[0].let { set -> set.entries.mapIndexed { i, e -> Pair(e.label, set.getColor(i)) } }

    override fun drawData(canvas: Canvas, d: PieData) {
        val set = d.dataSets[0]
        val total = set.entries.sumOf { it.y.toDouble() }.toFloat()
        val r = viewPortHandler.contentRect
        val radius = min(r.width(), r.height()) / 2f
        val oval = RectF(r.centerX() - radius, r.centerY() - radius, r.centerX() + radius, r.centerY() + radius)
        paint.style = Paint.Style.FILL
        var angle = rotationAngle
        val middles = set.entries.mapIndexed { i, e ->
            val sweep = if (total == 0f) 0f else e.y / total * 360f * phaseY
            paint.color = set.getColor(i)
            canvas.drawArc(oval, angle, sweep, true, paint)
            (angle + sweep / 2f).also { angle += sweep }
        }
        if (isDrawHoleEnabled) {
            paint.color = transparentCircleColor
            paint.alpha = transparentCircleAlpha
            canvas.drawCircle(r.centerX(), r.centerY(), radius * transparentCircleRadius / 100f, paint)
            paint.color = holeColor
            canvas.drawCircle(r.centerX(), r.centerY(), radius * holeRadius / 100f, paint)
        }
        // texts halfway between the hole and the edge
        val textRadius = radius * (1f + if (isDrawHoleEnabled) holeRadius / 100f else 0f) / 2f
        textPaint.textSize = dp(set.valueTextSize)
        textPaint.color = set.valueTextColor
        textPaint.textAlign = Paint.Align.CENTER
        set.entries.forEachIndexed { i, e ->
            val rad = Math.toRadians(middles[i].toDouble())
            val x = r.centerX() + textRadius * cos(rad).toFloat()
            val y = r.centerY() + textRadius * sin(rad).toFloat()
            if (set.isDrawValuesEnabled)
                canvas.drawText(set.valueFormatter.getFormattedValue(if (usePercentValues) e.y / total * 100f else e.y), x, y, textPaint)
            if (drawEntryLabels)
                canvas.drawText(e.label, x, y + textPaint.textSize, textPaint)
        }
        textPaint.textAlign = Paint.Align.LEFT
    }
}
