// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/** The layout shown over a tapped entry; the chart calls refreshContent, then draw. */
open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context) {
    init {
        LayoutInflater.from(context).inflate(layoutResource, this)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        measureAndLayout()
    }

    open fun refreshContent(e: Entry?, highlight: Highlight?) = measureAndLayout()

    /**
     * Always (0, 0) here. The library's version starts from the offset set with setOffset and
     * shifts the marker to keep it inside the chart it is attached to.
     */
    open fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF = MPPointF(0f, 0f)

    fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffsetForDrawingAtPoint(posX, posY)
        canvas.save()
        canvas.translate(posX + offset.x, posY + offset.y)
        draw(canvas)
        canvas.restore()
    }

    private fun measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
    }
}
