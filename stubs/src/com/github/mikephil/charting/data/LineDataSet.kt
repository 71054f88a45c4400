// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.drawable.Drawable

class LineDataSet(entries: List<Entry>, label: String) : DataSet<Entry>(entries, label) {
    /** In dp. */
    var lineWidth = 2.5f
    var fillDrawable: Drawable? = null
    /** Used by a fill without fillDrawable. */
    var fillAlpha = 85
    var isDrawFilledEnabled = false
        private set
    private var mCircleColor = Color.rgb(140, 234, 255)

    fun setDrawFilled(filled: Boolean) {
        isDrawFilledEnabled = filled
    }

    fun setCircleColor(color: Int) {
        mCircleColor = color
    }

    fun getCircleColor() = mCircleColor
}
