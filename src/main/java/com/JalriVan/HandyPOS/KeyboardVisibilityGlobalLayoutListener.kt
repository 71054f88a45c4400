/*
 * Detects the soft keyboard showing or hiding by comparing the root view's height with the
 * window's visible frame on each global layout pass. Only changes are reported to the listener.
 */
package com.JalriVan.HandyPOS

import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

internal class KeyboardVisibilityGlobalLayoutListener(private val parentView: View, private val onKeyboardVisibilityListener: OnKeyboardVisibilityListener) : ViewTreeObserver.OnGlobalLayoutListener {
        private val defaultKeyboardHeightDP = 100
        /**
         * This is 148 dp on API 21 and later, and 100 dp below it.
         */
        private val EstimatedKeyboardDP = defaultKeyboardHeightDP + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 48 else 0
        private val rect = Rect()
        private var alreadyOpen = false

        override fun onGlobalLayout() {
            // Recomputed on each pass from the current display metrics; for example, 148 dp at
            // density 2.0 is 296 px.
            val thresholdPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP.toFloat(), parentView.resources.displayMetrics).toInt()
            parentView.getWindowVisibleDisplayFrame(rect)
            // The keyboard counts as shown when it hides at least the estimated keyboard height
            val isShown = parentView.rootView.height - (rect.bottom - rect.top) >= thresholdPx

            // alreadyOpen starts false, so nothing is reported until the keyboard first appears.
            if (isShown == alreadyOpen) {
                return
            }
            alreadyOpen = isShown
            onKeyboardVisibilityListener.onVisibilityChanged(isShown)
        }
    }
