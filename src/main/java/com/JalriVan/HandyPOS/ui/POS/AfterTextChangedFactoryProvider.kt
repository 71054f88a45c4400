/*
 * Supplies a ViewModelProvider.Factory each time it is invoked.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class AfterTextChangedFactoryProvider(
    private val ownerProducer: () -> Any,
    private val fragment: Fragment
) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Uses the owner's default factory when it has one; for any other owner, falls back to the
        // fragment's default factory.
        return (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
