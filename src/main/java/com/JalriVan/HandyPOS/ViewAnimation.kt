package com.JalriVan.HandyPOS

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Animations for the floating action button menus: the main button turns and the mini buttons
 * slide in and out.
 */
object ViewAnimation {
    private const val DURATION = 200L

    /**
     * Turns the button to 135 degrees (the plus becomes an x) when rotate is true, back to 0
     * otherwise. Returns rotate, so callers can keep their flag with one assignment.
     */
    fun rotateFab(v: View, rotate: Boolean): Boolean {
        v.animate().setDuration(DURATION).rotation(if (rotate) 135f else 0f)
        return rotate
    }

    /**
     * Slides the view up from its own height while fading it in.
     */
    fun showIn(v: View) {
        v.visibility = View.VISIBLE
        v.alpha = 0f
        v.translationY = v.height.toFloat()
        v.animate().setDuration(DURATION).translationY(0f).alpha(1f).setListener(null)
    }

    /**
     * Slides the view down while fading it out and hides it at the end. A view already hidden
     * stays hidden.
     */
    fun showOut(v: View) {
        v.animate().setDuration(DURATION).translationY(v.height.toFloat()).alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    v.visibility = View.GONE
                }
            })
    }

    /**
     * Hides the view at its closed position, ready for showIn.
     */
    fun init(v: View) {
        v.visibility = View.GONE
        v.translationY = v.height.toFloat()
        v.alpha = 0f
    }
}
