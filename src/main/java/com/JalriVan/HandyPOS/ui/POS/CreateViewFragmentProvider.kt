/*
 * Returns the same fragment, captured at construction, on every invocation.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.fragment.app.Fragment

internal class CreateViewFragmentProvider(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
