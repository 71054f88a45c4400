/*
 * Bridge object whose copyToClipboard can be called from page JavaScript; it places the given text
 * on the system clipboard as plain text labelled HandyPOS, and does nothing if no clipboard
 * service is returned.
 */
package com.JalriVan.HandyPOS.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import com.JalriVan.HandyPOS.MyApp

class WebAppInterface {
    @JavascriptInterface
    fun copyToClipboard(text: String?) {
        val clipBoard: ClipboardManager? = ContextCompat.getSystemService(MyApp.applicationContext(), ClipboardManager::class.java)
        val clip = ClipData.newPlainText("HandyPOS", text)
        clipBoard?.setPrimaryClip(clip)
    }
}
