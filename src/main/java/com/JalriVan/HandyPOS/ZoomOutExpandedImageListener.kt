package com.JalriVan.HandyPOS

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

/**
 * Restores the thumbnail to full opacity, hides the expanded image with GONE and clears the shared
 * CodeShare.UserClass.currentAnimator when the animation finishes or is canceled.
 */
class ZoomOutExpandedImageListener(private val thumbView: View, private val expandedImageView: ImageView): AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        thumbView.alpha = 1f
        expandedImageView.visibility = View.GONE
        CodeShare.UserClass.currentAnimator = null

    }

    /**
     * Cancel runs the same cleanup as end, so an interrupted animation still leaves the thumbnail
     * visible and the expanded view hidden.
     */
    override fun onAnimationCancel(animation: Animator) {
        thumbView.alpha = 1f
        expandedImageView.visibility = View.GONE
        CodeShare.UserClass.currentAnimator = null
    }
}
