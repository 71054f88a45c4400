package com.JalriVan.HandyPOS.ui.Reports

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws x-axis labels that hold "\n" on several lines, each one a text size below the one before.
 */
class CustomXAxisRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer) :
    XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun drawLabel(c: Canvas, formattedLabel: String, x: Float, y: Float, anchor: MPPointF, angleDegrees: Float) {
        formattedLabel.split("\n").forEachIndexed { i, line ->
            Utils.drawXAxisValue(c, line, x, y + mAxisLabelPaint.textSize * i, mAxisLabelPaint, anchor, angleDegrees)
        }
    }
}
