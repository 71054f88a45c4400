/*
 * Boolean callback that does nothing, whatever flag it receives.
 */
package com.JalriVan.HandyPOS

object OnCreateCallback7:(Boolean) ->Unit {
    override fun invoke(p1: Boolean) {
    }

}
