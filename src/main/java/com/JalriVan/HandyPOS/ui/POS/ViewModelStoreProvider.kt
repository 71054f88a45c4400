/*
 * Returns the view model store of whatever owner the producer gives, calling the producer again on
 * every invocation.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
