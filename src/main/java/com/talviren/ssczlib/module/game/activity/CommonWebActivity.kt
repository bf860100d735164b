/*
 * Shows either a web page or an HTML string in a WebView, taking its launch parameters from intent
 * extras that the companion start functions set. onCreate reads the title, url, isLocalData and
 * fullScreen extras. It then sets up the WebView and ties a progress bar to load progress. Last,
 * it either loads the URL or renders the string as HTML. Both the ivBack button and the system
 * back key first step back through WebView history, and they close the screen only when there is
 * no history left.
 */
package com.talviren.ssczlib.module.game.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.kotlin.log
import com.talviren.ssczlib.R
import kotlinx.android.synthetic.main.s_activity_common_web.*

class CommonWebActivity : BaseActivity() {

    // Holds a URL or, when isLocalData is true, the HTML markup itself; a missing "url" extra
    // becomes an empty string.
    var webUrl: String = ""



    // Chooses between loadUrl and loadDataWithBaseURL in onCreate; stays false unless the
    // "isLocalData" extra is set.
    var isLocalData: Boolean = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_common_web)

        val title = intent.getStringExtra("title")
        // A null or empty title extra falls back to a default heading.
        if (TextUtils.isEmpty(title)) {
            setTitle("详情")
        }else{
            setTitle(title)
        }
        // 地址、是否本地、全屏
        webUrl = intent.getStringExtra("url") ?: ""
        isLocalData = intent.getBooleanExtra("isLocalData", false)
        if (intent.getBooleanExtra("fullScreen", false)) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // With no URL or data, onCreate stops here, so no WebView settings, clients or ivBack
        // listener are applied.
        if (TextUtils.isEmpty(webUrl)) return



        val webSettings = mWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = false

        webSettings.allowContentAccess = true
        webSettings.domStorageEnabled = true //缓存

        webSettings.builtInZoomControls = false

        // The mixedContentMode setting exists only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode =
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW //android 5.0以上默认不支持Mixed Content
        }


        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar is hidden but keeps its layout space; a later load reporting 10
                // shows it again at 10.
                if (newProgress == 100) {
                    progressBar.visibility = View.INVISIBLE
                } else {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = newProgress
                }
            }
        }

        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external app.
        mWebView.webViewClient = object : WebViewClient() {
        }

        log("webUrl " + webUrl)
        if (!TextUtils.isEmpty(webUrl)) {
            if (isLocalData) {
                // Renders the string with an empty base URL and MIME type, decoded as UTF-8.
                mWebView.loadDataWithBaseURL("", webUrl, "", "utf-8", "")
            } else {
                mWebView.loadUrl(webUrl)
            }
        }


        ivBack.setOnClickListener {
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                finish()
            }
        }
    }


    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * 普通 webView
         */
        fun start(context: Context, url: String, fullScreen: Boolean = false) {
            context.startActivity(
                Intent(context, CommonWebActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("fullScreen", fullScreen)
            )
        }

        fun start(context: Context, url: String, title: String) {
            context.startActivity(
                Intent(context, CommonWebActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("title", title)
            )
        }

        /*
        本地 html 请在本地 html 添加下面代码
        <meta name="viewport" content="width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no">
         */
        fun start(context: Context, data: String, fullScreen: Boolean = false, isLocalData: Boolean = true) {
            context.startActivity(
                Intent(context, CommonWebActivity::class.java)
                    .putExtra("url", data)
                    .putExtra("fullScreen", fullScreen)
                    .putExtra("isLocalData", isLocalData)
            )
        }
    }
}
