package com.zh.alliance.ui.home.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_url_pay.*

class PayUrlActivity: BaseActivity() {

    // Holds the URL read from the extras in initData.
    private  var mUrlString=""

    override fun layoutId(): Int {
        return R.layout.activity_url_pay
    }

    companion object {
        /**
         * Extra keys shared by startActivity and initData.
         */
        var mUrl="UrlPageActivity_url"
        var mTitle="UrlPageActivity_tilie"
        fun startActivity(context: Context, url: String,title:String) {
            val intent = Intent(context, PayUrlActivity::class.java)
            intent.putExtra(mUrl, url)
            intent.putExtra(mTitle, title)
            context.startActivity(intent)
        }
    }
    override fun initView() {
        }

    private  var mTitleString=""
    override fun initData() {
        // Status-bar setup is done here, since initView is empty.
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)

        back.setOnClickListener {
            finish()
        }
        // extras!! throws if the activity is started without extras, which the companion's
        // startActivity always supplies.
        title_tv.text=intent.extras!!.getString(mTitle).toString()
        mUrlString=intent.extras!!.getString(mUrl).toString()
        val webSettings = webview.settings
        webSettings.javaScriptEnabled = true
        // Cached resources are used even when expired, with the network used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK) //缓存模式
        webSettings.setDomStorageEnabled(true) // 开启DOM storage API 功能
        webSettings.setAppCacheEnabled(true) //开启application Cache功能
        //设置H5的缓存路径
        webSettings.setAppCachePath(applicationContext.getDir("cache", Context.MODE_PRIVATE).path)
        //支持通过JS打开新窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webview.webViewClient = object : WebViewClient() {

            // Web links stay in the WebView; any other link (a payment app's scheme) is handed to
            // an external ACTION_VIEW handler, and the WebView loads it itself only when
            // startActivity throws, for example when no app handles the URI.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) return false
                var override = false
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing component and selector leaves only action, category and URI to pick
                    // the handling app.
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                    override = true
                } catch (e: Exception) {
                    override = false
                }

                return override
            }
        }

        // MIXED_CONTENT_NEVER_ALLOW exists from Lollipop; it blocks http resources inside an https
        // page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // Comes after every setting and the client, so the first navigation already uses them.
        webview.loadUrl(mUrlString)

    }



    override fun start() {
    }

}
