/*
 * Returns the ViewModel store of whatever owner the producer yields.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OnActivityCreatedVmStore(
    private val ownerProducer: () -> Any
) : () -> ViewModelStore {
    /**
     * The hard cast throws ClassCastException if the owner is no ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
