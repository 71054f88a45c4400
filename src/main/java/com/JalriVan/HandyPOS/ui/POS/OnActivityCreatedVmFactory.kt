/*
 * Picks the ViewModel factory, preferring the owner's default factory and otherwise falling back
 * to the fragment's own default factory.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class OnActivityCreatedVmFactory(
    private val ownerProducer: () -> Any,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * A safe cast means an owner without a default factory gives null, never an exception.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
