/*
 * Compares a view's new and previous bounds after each layout pass to tell whether its width or
 * height changed; the branch taken on a change holds no statements.
 */
package com.JalriVan.HandyPOS.ui.Reports

import android.graphics.Rect
import android.view.View

object ReportSummaryFragmentOnSizeChange11: View.OnLayoutChangeListener
{
    override fun onLayoutChange(v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                leftWas: Int,
                                topWas: Int,
                                rightWas: Int,
                                bottomWas: Int
    ) {
        val rectNew = Rect(left, top, right, bottom)
        val rectOld = Rect(leftWas, topWas, rightWas, bottomWas)

        // Moving without resizing, for example left 0→10 with right 100→110, keeps the width at
        // 100 and does not count as a change.
        if ( rectNew.width() != rectOld.width() || rectNew.height() != rectOld.height() ){

        }

    }
}
