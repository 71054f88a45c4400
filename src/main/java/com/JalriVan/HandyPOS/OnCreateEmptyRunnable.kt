/*
 * Runnable whose run does nothing, for places that require a task.
 */
package com.JalriVan.HandyPOS

object OnCreateEmptyRunnable:Runnable {
    override fun run() {
    }
}
