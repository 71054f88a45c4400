/*
 * Marker view for a chart that shows the highlighted entry's y value as currency, formatted with
 * the locale of UserClass.user. It is drawn centred just above the touched point.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import android.widget.TextView
import com.JalriVan.HandyPOS.CodeShare.UserClass
import com.JalriVan.HandyPOS.Extensions.Companion.formatWithSomeCurrentCurrency
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

class CustomMarker(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        var sellValue = 0.00
        // A null entry leaves the value at 0, so the marker still shows a formatted zero.
        if (e != null) {

                sellValue = e.y.toDouble()

        }

        // userData must be set before a marker is drawn; the !! throws otherwise.
        val sets =
            UserClass.user.userData!!.locale

        val sellVal = formatWithSomeCurrentCurrency(sellValue, sets, false)
        findViewById<TextView>(R.id.tvPrice).text = sellVal

        super.refreshContent(e, highlight)
    }

    /**
     * Shifts the view left by half its width and up by its height plus 10 pixels. For example, a
     * 100x40 view gets the offset (-50, -50).
     */
    override fun getOffsetForDrawingAtPoint(xpos: Float, ypos: Float): MPPointF {
        return MPPointF(-(width / 2.0f), -height - 10.0F)
    }

}
