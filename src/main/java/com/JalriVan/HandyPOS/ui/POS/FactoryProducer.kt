/*
 * Supplies the ViewModelProvider.Factory for a fragment's view models. The owner from
 * ownerProducer is asked first, and the fragment's own default factory is used when that owner has
 * none.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class FactoryProducer(private val ownerProducer: Function0<ViewModelStoreOwner>, private val fragment: Fragment) : Lambda<Factory>(0),
    Function0<Factory> {
    override fun invoke(): Factory {
        val o = this.ownerProducer.invoke()
        val hasDefaultViewModelProviderFactory: HasDefaultViewModelProviderFactory? =
            if (o is HasDefaultViewModelProviderFactory) o else null
        var factory: Factory? = null
        if (hasDefaultViewModelProviderFactory != null) {
            factory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
        }
        // Covers both an owner that is not a HasDefaultViewModelProviderFactory and one whose
        // default factory is null.
        if (factory == null) {
            factory = this.fragment.defaultViewModelProviderFactory
        }
        return factory
    }
}
