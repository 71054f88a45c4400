/*
 * Click listener that calls its callback with 1 when two clicks come closer together than a time
 * span, 200 ms by default.
 */
package com.JalriVan.HandyPOS

import android.os.SystemClock
import android.view.View

class DoubleClickListener(private var doubleClickQualificationSpanInMillis: Long, _myCallback:(Int)->Unit) : View.OnClickListener {
    private var timestampLastClick: Long = 0
    private var myCallback: (Int)->Unit = _myCallback

    constructor(_myCallback: (Int)->Unit) : this(DEFAULT_QUALIFICATION_SPAN, _myCallback)

    companion object {
        private const val DEFAULT_QUALIFICATION_SPAN = 200L
    }

    override fun onClick(v: View?) {
        // The timestamp is updated after every click, so each click is measured against the one
        // before it. Example: with 200 ms, clicks at 5000 and 5150 differ by 150, so the callback
        // fires.
        if ((SystemClock.elapsedRealtime() - timestampLastClick) < doubleClickQualificationSpanInMillis) {
            myCallback(1)
        }
        timestampLastClick = SystemClock.elapsedRealtime()
    }
}
