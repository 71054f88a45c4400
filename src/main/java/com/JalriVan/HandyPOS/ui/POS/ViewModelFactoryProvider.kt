/*
 * Supplies the factory for a lazily created view model. It asks the producer for a store owner and
 * uses that owner's default factory when the owner provides one; otherwise it falls back to the
 * fragment's own default factory.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val thisViewModels: Fragment
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        val factoryPromise = (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
        return factoryPromise ?: thisViewModels.defaultViewModelProviderFactory
    }
}
