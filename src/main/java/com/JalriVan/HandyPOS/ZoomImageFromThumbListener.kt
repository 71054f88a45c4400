/*
 * Clears the shared CodeShare.UserClass.currentAnimator once the animation it listens to ends or
 * is canceled, so no finished animator stays referenced.
 */
package com.JalriVan.HandyPOS

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ZoomImageFromThumbListener() : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        CodeShare.UserClass.currentAnimator = null
    }

    override fun onAnimationCancel(animation: Animator) {
        CodeShare.UserClass.currentAnimator = null
    }

}
