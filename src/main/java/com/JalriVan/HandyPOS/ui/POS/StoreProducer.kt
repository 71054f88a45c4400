/*
 * Calls ownerProducer on each invoke and returns that owner's ViewModelStore, so the owner is
 * resolved only when needed.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class StoreProducer(private val ownerProducer: Function0<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return this.ownerProducer.invoke().viewModelStore
    }
}
