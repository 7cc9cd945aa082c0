/*
 * Shows a web page inside the app. onCreate takes the title and URL from the intent extras through
 * ARouter injection, sets up the WebView and loads the URL. The back button closes the screen
 * rather than stepping back through the web history.
 */
package com.dranonor.mine_module.webview

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.mine_module.databinding.ActivityWebviewBinding

/**
 * Shows the page at [weburl] under [titleName]; once a page has loaded, it is handed the user info.
 */
class WebviewActivity : AppCompatActivity() {
    @JvmField
    var titleName = ""

    @JvmField
    var weburl = ""
    private lateinit var binding: ActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the lines that read titleName and weburl, or those lines
        // would see the empty defaults.
        ARouter.getInstance().inject(this)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleName.text = titleName
        binding.btnBack.setOnClickListener { finish() }
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.webViewClient = object : WebViewClient() {
            // Runs after every finished page load, including links followed inside the view, so
            // the call is repeated for each page.
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                CallJs.initUserInfo(view)
            }
        }
        binding.webview.loadUrl(weburl)
    }
}
