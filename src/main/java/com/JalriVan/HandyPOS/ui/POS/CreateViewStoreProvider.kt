/*
 * Yields the ViewModelStore of whatever the owner producer returns.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class CreateViewStoreProvider(private val ownerProducer: () -> Any) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Hard cast: a result that is not a ViewModelStoreOwner throws ClassCastException.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
