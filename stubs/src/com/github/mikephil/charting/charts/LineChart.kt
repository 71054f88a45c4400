// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min

/** Lines through the entries, x labels from xAxis; a tap marks the entry nearest in x with the marker. */
class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Chart<LineData>(context, attrs) {
    val xAxis = XAxis()
    val axisRight = YAxis()
    private val transformer = Transformer(viewPortHandler)
    private var xAxisRenderer = XAxisRenderer(viewPortHandler, xAxis, transformer)
    val rendererXAxis get() = xAxisRenderer

    /** One transformer serves both sides. */
    fun getTransformer(which: YAxis.AxisDependency) = transformer

    fun setXAxisRenderer(renderer: XAxisRenderer) {
        xAxisRenderer = renderer
    }

    /** The stand-in does not zoom. */
    fun setPinchZoom(enabled: Boolean) {}

    override fun legendItems(d: LineData) = d.dataSets.map { Pair(it.label, it.getColor(0)) }

    override fun drawData(canvas: Canvas, d: LineData) {
        val all = d.dataSets.flatMap { it.entries }
        val xMin = all.minOf { it.x }
        val xMax = all.maxOf { it.x }
        val yMin = min(0f, all.minOf { it.y })
        val yMax = all.maxOf { it.y }.let { it + (it - yMin) * 0.1f }
        xAxisRenderer.computeAxis(xMin, xMax, false)
        // room for the x labels, as many lines as the longest label has
        val lines = xAxis.mEntries.maxOfOrNull { xAxis.valueFormatter.getFormattedValue(it).split('\n').size } ?: 1
        val r = viewPortHandler.contentRect
        r.bottom -= lines * dp(xAxis.textSize) * 1.2f + dp(4f)
        transformer.prepareMatrixValuePx(xMin, xMax - xMin, yMax - yMin, yMin)

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dp(1f)
        paint.color = Color.GRAY
        // The axes are only these two gray lines, with no grid and no y labels, and axisRight is
        // never drawn. The library's LineChart draws grid lines and labels for both y axes by
        // default.
        canvas.drawLine(r.left, r.bottom, r.right, r.bottom, paint)
        canvas.drawLine(r.left, r.top, r.left, r.bottom, paint)
        for (set in d.dataSets) {
            val shown = set.entries.take(ceil(set.entries.size * phaseX).toInt())
            if (shown.isEmpty()) continue
            val pts = FloatArray(shown.size * 2) { if (it % 2 == 0) shown[it / 2].x else shown[it / 2].y * phaseY }
            transformer.pointValuesToPixel(pts)
            val path = Path()
            path.moveTo(pts[0], pts[1])
            for (i in 2 until pts.size step 2) path.lineTo(pts[i], pts[i + 1])
            if (set.isDrawFilledEnabled) {
                val fill = Path(path)
                fill.lineTo(pts[pts.size - 2], r.bottom)
                fill.lineTo(pts[0], r.bottom)
                fill.close()
                val drawable = set.fillDrawable
                if (drawable != null) {
                    canvas.save()
                    canvas.clipPath(fill)
                    drawable.setBounds(r.left.toInt(), r.top.toInt(), r.right.toInt(), r.bottom.toInt())
                    drawable.draw(canvas)
                    canvas.restore()
                } else {
                    paint.style = Paint.Style.FILL
                    paint.color = set.getColor(0)
                    paint.alpha = set.fillAlpha
                    canvas.drawPath(fill, paint)
                }
            }
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = dp(set.lineWidth)
            paint.color = set.getColor(0)
            canvas.drawPath(path, paint)
            paint.style = Paint.Style.FILL
            paint.color = set.getCircleColor()
            for (i in pts.indices step 2) canvas.drawCircle(pts[i], pts[i + 1], dp(4f), paint)
            if (set.isDrawValuesEnabled) {
                textPaint.textSize = dp(set.valueTextSize)
                textPaint.color = set.valueTextColor
                textPaint.textAlign = Paint.Align.CENTER
                shown.forEachIndexed { i, e -> canvas.drawText(set.valueFormatter.getFormattedValue(e.y), pts[2 * i], pts[2 * i + 1] - dp(6f), textPaint) }
                textPaint.textAlign = Paint.Align.LEFT
            }
        }
        xAxisRenderer.renderAxisLabels(canvas)

        val (e, h) = highlighted ?: return
        val m = mMarker ?: return
        m.refreshContent(e, h)
        val p = floatArrayOf(e.x, e.y * phaseY)
        transformer.pointValuesToPixel(p)
        m.draw(canvas, p[0], p[1])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val d = data
        if (!mTouchEnabled || d == null) return super.onTouchEvent(event)
        // Any lifted finger, even at the end of a drag, highlights the entry nearest in x pixels,
        // and ties go to the first data set. The library highlights only on a tap, and a second
        // tap on the highlighted entry clears it.
        if (event.action == MotionEvent.ACTION_UP) {
            highlighted = d.dataSets.flatMapIndexed { i, set -> set.entries.map { Pair(it, i) } }
                .minByOrNull { (e, _) -> abs(floatArrayOf(e.x, 0f).also { transformer.pointValuesToPixel(it) }[0] - event.x) }
                ?.let { (e, i) -> Pair(e, Highlight(e.x, e.y, i)) }
            invalidate()
        }
        return true
    }
}
