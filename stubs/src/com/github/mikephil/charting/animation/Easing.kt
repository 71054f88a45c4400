// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.animation

import android.animation.TimeInterpolator
import kotlin.math.pow

object Easing {
    fun interface EasingFunction : TimeInterpolator

    @JvmField
    val EaseInExpo = EasingFunction { input -> if (input == 0f) 0f else 2f.pow(10f * (input - 1f)) }
}
