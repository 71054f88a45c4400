// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.components

import android.graphics.Color

abstract class ComponentBase {
    var isEnabled = true
    /** In dp. */
    var textSize = 10f
    var textColor = Color.BLACK
}
