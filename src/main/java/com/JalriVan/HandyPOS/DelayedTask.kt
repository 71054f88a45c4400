/*
 * Timer task that calls its callback with true each time it runs.
 */
package com.JalriVan.HandyPOS

import java.util.TimerTask

class DelayedTask(private val myCallback: (Boolean) -> Unit) : TimerTask() {
    override fun run() {
        myCallback(true)
    }

}
