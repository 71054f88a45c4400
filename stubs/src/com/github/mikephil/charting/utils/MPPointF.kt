// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.utils

class MPPointF(var x: Float, var y: Float)
