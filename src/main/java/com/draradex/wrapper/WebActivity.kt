/*
 * Loads the EX_URL extra into the layout's WebView and puts the EX_TITLE extra in the title bar.
 */
package com.draradex.wrapper

import android.os.Bundle
import android.webkit.WebView

import com.draradex.apparms.TranslucentActivity
import com.draradex.apparms.widget.TitleBar

/**
 * Shows the page at EX_URL under a title bar reading EX_TITLE.
 */
class WebActivity : TranslucentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wrapper_activity_web)
        findViewById<TitleBar>(R.id.titleBar).title = intent.getStringExtra(EX_TITLE)
        // Throws if EX_URL is absent, whereas a missing title only passes null to the title bar.
        findViewById<WebView>(R.id.webView).loadUrl(intent.getStringExtra(EX_URL)!!)
    }

    companion object {
        const val EX_TITLE = "title"
        const val EX_URL = "url"
    }
}
