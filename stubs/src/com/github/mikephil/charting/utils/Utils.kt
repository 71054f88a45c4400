// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.utils

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint

object Utils {
    fun convertDpToPixel(dp: Float) = dp * Resources.getSystem().displayMetrics.density

    /** anchor (0.5, 0) centres the text on x with its top at y; the text turns by angleDegrees around (x, y). */
    fun drawXAxisValue(c: Canvas, text: String, x: Float, y: Float, paint: Paint, anchor: MPPointF, angleDegrees: Float) {
        val fm = paint.fontMetrics
        c.save()
        c.translate(x, y)
        c.rotate(angleDegrees)
        c.drawText(text, -paint.measureText(text) * anchor.x, -(fm.descent - fm.ascent) * anchor.y - fm.ascent, paint)
        c.restore()
    }
}
