/*
 * Supplies the fragment itself as the ViewModel owner.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.fragment.app.Fragment

internal class OnCreateViewVmOwner(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
