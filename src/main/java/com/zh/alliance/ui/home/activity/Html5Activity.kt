/*
 * Shows an HTML page chosen by a type string. startActivity puts a title and the type into the
 * intent. initData reads both back, shows the title and asks a GroupPresenter for the page of that
 * type. The answer arrives in setHomeData, which loads the cleaned HTML into the WebView found
 * during initData.
 */
package com.zh.alliance.ui.home.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.ui.home.bean.HomeBean
import com.zh.alliance.ui.home.contract.GroupContract
import com.zh.alliance.ui.home.presenter.GroupPresenter
import com.zh.alliance.utils.StatusBarUtil

/**
 * 按类型加载的 HTML 页面
 */
class Html5Activity : BaseActivity(), GroupContract.View {

    var webhtml: WebView? = null
    private var mMyTitle: String = ""

    companion object {
        var mTitle: String = ""
        var types = "HtmlType"
        /**
         * Both extras are stored under the keys held in mTitle and types, so initData must read
         * them with the same keys.
         */
        fun startActivity(context: Context, title: String, type: String) {
            val intent = Intent(context, Html5Activity::class.java)
            intent.putExtra(mTitle, title)
            intent.putExtra(types, type)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int = R.layout.activity_html5

    private val mPresenter: GroupPresenter by lazy {
        GroupPresenter()
    }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<Toolbar>(R.id.toolbar))
    }

    override fun initData() {

        // This throws if the activity was started without extras, and a missing string becomes the
        // text "null" through toString.
        mMyTitle = intent.extras!!.getString(mTitle).toString()
        val type = intent.extras!!.getString(types).toString()
        mPresenter.attachView(this)
        mPresenter.getHtmlPageData(type)
        webhtml = findViewById(R.id.content_webview)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.title_tv).text = mMyTitle

    }

    override fun start() {}

    override fun showLoading() {}

    override fun dismissLoading() {}

    override fun setHomeData(homeBean: HomeBean.Home) {
        //use javascript
        val webSettings = webhtml!!.settings
        // JavaScript is switched on before the content loads, so scripts in the page can run.
        webSettings.javaScriptEnabled = true
        // Removes every backslash, so escaped quotes in the markup reach the WebView as plain
        // quotes.
        val content = homeBean.content.replace("\\", "")
        webhtml!!.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
    }

    override fun showError(msg: String) {
        isLogin()
    }
}
