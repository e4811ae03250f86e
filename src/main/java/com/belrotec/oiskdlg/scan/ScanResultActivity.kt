package com.belrotec.oiskdlg.scan

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.repository.repository.FeedbackClientBuilder
import com.app.ui.base.BaseActivity
import com.sc.wifi.rabbitconnect.R

import AppState.utils.SpUtils.ValueWrapper
import AppState.utils.SpUtils.ToastUtil
import AppState.utils.SpUtils.RenderContext

import java.util.HashMap
import java.util.regex.Pattern

class ScanResultActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_scan_result
    override fun initContent(savedInstanceState: Bundle?) {}

    override fun initViews() {
        handleScanResult()
    }
    override fun finish() {
        super.finish()

    }

    fun setBackClickListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    @SuppressLint("JavascriptInterface")
    fun setupWebView() {
        val webSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = webViewClient
        findViewById<WebView>(R.id.webView).webChromeClient = chromeClient
        webSettings.javaScriptCanOpenWindowsAutomatically = true  //支持通过JS打开新窗口
        webSettings.setAppCacheEnabled(false)  //禁用缓存
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK  //设置 缓存模式
        webSettings.setSupportZoom(true)  //支持缩放，默认为true。是下面那个的前提。
        webSettings.useWideViewPort = true  //自适应屏幕
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN  //自适应屏幕
        webSettings.displayZoomControls = true  //显示原生的缩放控件
        webSettings.defaultFontSize = 12  //设置默认字体大小
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true)  // 设置webView 可以调试
        }
        // Page scripts can call methods of this activity through the name "android"; goMain ends
        // the screen with RESULT_OK and an empty Intent.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(this,"android");

    }

    @JavascriptInterface
    fun goMain(){
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun handleScanResult() {
        RenderContext.applyTopLayout(this, findViewById<RelativeLayout>(R.id.rl_top))
        RenderContext.applyStatusBar(this, true)

        setupWebView()
        val result = intent.getStringExtra("result")
        // An optional http, https, ftp or file scheme, dotted labels, a final label of 2 to 63
        // word characters, an optional port and an optional path: "example.com/a" matches, while
        // "hello world" goes to the TextView.
        val reg = "^((https?|ftp|file)://)?([\\w+\\-]+\\.)+[\\w]{2,63}(:[0-9]{1,5})?(/.*)?$"
        val pattern = Pattern.compile(reg)
        val matcher = pattern.matcher(result?.trim())
        if (matcher.matches()) {
                findViewById<WebView>(R.id.webView).apply {
                    visibility = View.VISIBLE
                    if (result != null) {
                        // The untrimmed string is loaded here, although the match was made on the
                        // trimmed one.
                        loadUrl(result)
                    }
                }
        } else {
            findViewById<TextView>(R.id.tv_scan_result).apply {
                visibility = View.VISIBLE
                text = result
            }
        }
        setBackClickListener()

    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {

            // The token goes only into a page of the app's own server, once.
            if (tokenInjected || !isOwnPage(url)) return
            if (Build.VERSION.SDK_INT >= 19) {
                findViewById<WebView>(R.id.webView).evaluateJavascript(
                    "window.localStorage.setItem('token','${
                        ValueWrapper.getInstance().getString("token")
                    }');", null
                )
            } else {
                findViewById<WebView>(R.id.webView).loadUrl(
                    "javascript:(function(){window.localStorage.setItem('token','${
                        ValueWrapper.getInstance().getString("token")
                    }')})()"
                );
            }
            // The reload lets the page start again with the token already in localStorage. Setting
            // the flag stops the reload's own onPageFinished from injecting and reloading again in
            // a loop.
            findViewById<WebView>(R.id.webView).reload()
            tokenInjected = true


        }

        override fun onReceivedSslError(
            view: WebView?,
            sslErrorHandler: SslErrorHandler,
            e: SslError?
        ) {
            // A certificate error cancels the load instead of continuing past it.
            sslErrorHandler.cancel()
        }

        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            try {
                // 微信H5支付
                if (url.startsWith("https://wx.tenpay.com/cgi-bin", false)) {
                    // This return address is loaded by onResume after the user comes back from the
                    // payment app.
                    redirectUrl = Uri.parse(url).getQueryParameter("redirect_url")
                    val map = HashMap<String, String>()
                    // The payment page gets this fixed Referer header on the request.
                    map["Referer"] = "https://merchant.example/"

                    findViewById<WebView>(R.id.webView).loadUrl(url, map)
                    return  true
                }

                if (url.startsWith("weixin://wap/pay?", false
                    )){
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    // If no app handles the scheme, startActivity throws and the catch block below
                    // runs.
                    startActivity(intent)
                    return  true
                }
                // Every other URL loads in this same WebView, and returning true keeps the WebView
                // from loading it a second time.
                findViewById<WebView>(R.id.webView).loadUrl(url);

            } catch (e: Exception) {
                ToastUtil.show("检测到您还未安装微信")
                // Any exception in the branches above ends here: a toast is shown and the WebView
                // steps back one page.
                findViewById<WebView>(R.id.webView).goBack()
            }
            return true

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Errors during teardown are swallowed so that onDestroy always completes.
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()
        } catch (e: Exception) {
        }

    }

    var tokenInjected = false

    /** Same scheme, host and port as the app's own server, the feedback.base.url setting. */
    private fun isOwnPage(url: String?): Boolean {
        val own = Uri.parse(System.getProperty(FeedbackClientBuilder.BASE_URL_KEY) ?: return false)
        val page = Uri.parse(url ?: return false)
        return own.host != null && own.scheme == page.scheme && own.host == page.host && own.port == page.port
    }
    private val chromeClient: WebChromeClient = TitleChromeClient()

    /**
     * 监听键盘上的按键事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish is called, and the key is still passed to the default handling.
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    private var redirectUrl: String? = null
    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
        // The address is loaded once and then cleared, so a later resume does not load it again.
        if (!TextUtils.isEmpty(redirectUrl)){
            findViewById<WebView>(R.id.webView).loadUrl(redirectUrl!!)
            redirectUrl = null
        }
    }

}
