/*
 * A (Boolean) -> Unit callback that ignores its flag and does nothing.
 */
package com.JalriVan.HandyPOS.ui.POS

internal object NoOpAction : (Boolean) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") success: Boolean) = Unit
}
