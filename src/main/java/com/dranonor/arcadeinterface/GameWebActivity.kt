package com.dranonor.arcadeinterface

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * The web game page (/arcadeinterface/GameWebActivity): shows weburl in a WebView whose page calls
 * the app through the "android" object, a [GameWebBridge] that answers through AndroidToJs.
 */
class GameWebActivity : AppCompatActivity() {
    var fromType: String? = null
    var weburl: String? = null
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromType = intent.getStringExtra("fromType")
        weburl = intent.getStringExtra("weburl")
        webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(GameWebBridge(this, webView), "android")
        weburl?.let { webView.loadUrl(it) }
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
