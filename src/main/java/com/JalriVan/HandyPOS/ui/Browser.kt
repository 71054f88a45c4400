/*
 * Shows a web page in a WebView, taking url, data, goBack and zoomEnabled from the fragment
 * arguments. onCreate reads those arguments and registers a back-press handler. onCreateView
 * builds the WebView: it adds a loading label, link routing, a script that hides the site header
 * and footer, and a JavaScript bridge, then loads url. Back presses move back through the WebView
 * history, and once none is left they go to the screen named by goBack. newInstance puts only url
 * and data into the arguments, so goBack stays null and zoomEnabled stays false for fragments
 * created through it.
 */
package com.JalriVan.HandyPOS.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R

private const val ARG_PARAM1 = "url"
private const val ARG_PARAM2 = "data"

class Browser : Fragment() {
    private var url: String? = null
    private var data: String? = null
    /**
     * Only "POS" or "Ecommerce" leads anywhere; with null or any other value, a back press at the
     * start of the history does nothing.
     */
    private var goBack: String? = null
    private var zoomEnabled = false
    private lateinit var browser: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString(ARG_PARAM1)
            data = it.getString(ARG_PARAM2)
            goBack = it.getString("goBack")
            zoomEnabled = it.getBoolean("zoomEnabled")
        }

        // The callback is bound to this fragment's lifecycle and consumes every back press. The
        // isInitialized check covers presses that arrive before onCreateView assigns browser.
        requireActivity().onBackPressedDispatcher.addCallback(owner = this, onBackPressed = {
            if (::browser.isInitialized) {
                if (!browser.canGoBack()) {
                    if (goBack!=null) {
                        when (goBack) {
                            "POS" -> (context as MainActivity).goToPOSFromHelp()
                            "Ecommerce" -> (context as MainActivity).goToEcommerceMainFromAnyInsideEcommerce()
                        }
                    }
                }
                else browser.goBack()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_browser, container, false)

        val txtLoading = view.findViewById<TextView>(R.id.Txt_Loading)
        // A var because the progress callback below rewrites it on every update.
        var text = Extensions.getString(R.string.Loading) + "... " + Extensions.getString(R.string.PleaseWait)
        txtLoading.text = text

        browser = view.findViewById(R.id.WebBrowser)
        browser.settings.javaScriptEnabled = true
        browser.settings.domStorageEnabled = true
        // Page JavaScript can call WebAppInterface methods through the global object
        // NativeAndroid, for example NativeAndroid.copyToClipboard(text).
        browser.addJavascriptInterface(WebAppInterface(), "NativeAndroid")
        // Pinch zoom is turned on while the on-screen zoom buttons stay hidden.
        if (zoomEnabled) {
            browser.settings.builtInZoomControls = true
            browser.settings.displayZoomControls = false
        }

        browser.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // At 40 the label reads "Loading... 40/100 %"; at 100 it is hidden.
                if (newProgress==100) {
                    txtLoading.visibility = View.GONE
                } else {
                    text = Extensions.getString(R.string.Loading) + "... " + newProgress + "/100 %"
                    txtLoading.text = text
                }
            }
        }
        browser.webViewClient = object : WebViewClient() {
            // Links to the site of the first page stay here; the others open in the device's browser.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Compares the link's host with the fragment's starting url, not with the current
                // page. Returning true means the WebView never loads a link on its own.
                if (Uri.parse(url).host == Uri.parse(this@Browser.url).host) view.loadUrl(url)
                else startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
            override fun onPageFinished(view: WebView, url: String) {
                // Hide the site's header and footer and reveal the first hidden link
                val script = "var style = document.createElement('style'); " +
                        "style.innerHTML = '" + ".site-header{display: none !important;} .site-footer{display: none !important;}" + "'; " +
                        "document.head.appendChild(style);" +
                        "var els = document.querySelectorAll('.linkHidden');" +
                        "if (els!=undefined)els[0].classList.remove('linkHidden');"
                // Runs after every finished page, including same-host pages opened by the link
                // routing above.
                browser.evaluateJavascript(script, null)
                super.onPageFinished(view, url)
            }
            // An empty body, so load errors trigger no reaction in this fragment.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            }
        }

        // Throws if the arguments lacked a url, since the !! forces a non-null value.
        browser.loadUrl(url!!)
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String, data: String) = Browser().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, url)
                putString(ARG_PARAM2, data)
            }
        }
    }
}
