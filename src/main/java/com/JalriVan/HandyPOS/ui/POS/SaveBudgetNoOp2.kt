package com.JalriVan.HandyPOS.ui.POS

/** Dialog callback that ignores the result. */
internal object SaveBudgetNoOp2 : (Boolean) -> Unit {
    /**
     * Both true and false are discarded; no state changes.
     */
    override fun invoke(boolean: Boolean) = Unit
}
