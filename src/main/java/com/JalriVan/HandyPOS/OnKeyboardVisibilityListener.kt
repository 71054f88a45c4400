/*
 * Callback reporting whether the on-screen keyboard became visible or hidden.
 */
package com.JalriVan.HandyPOS

interface OnKeyboardVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
