package com.JalriVan.HandyPOS.ui.POS

// Regular object that implements the function type directly
internal object ShowDetailItemFlagListener2 : (Boolean) -> Unit {
    /**
     * Ignores checked; being a stateless object, one shared instance can serve every caller.
     */
    override fun invoke(checked: Boolean) {
        // Intentionally does nothing
    }
}
