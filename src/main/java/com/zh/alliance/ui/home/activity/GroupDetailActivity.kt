/*
 * Shows one company-detail page. initData attaches this view to a GroupPresenter and asks it for
 * the company data. The presenter then calls back setHomeData, which shows the title and renders
 * the body in a WebView, or calls showError.
 */
package com.zh.alliance.ui.home.activity

import android.widget.ImageView
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.proxy.HtmlGifTextViewProxy
import com.zh.alliance.showToast
import com.zh.alliance.ui.home.bean.HomeBean
import com.zh.alliance.ui.home.contract.GroupContract
import com.zh.alliance.ui.home.presenter.GroupPresenter
import com.zh.alliance.utils.StatusBarUtil

/**
 * 集团公司详情
 */
class GroupDetailActivity : BaseActivity(), GroupContract.View {

    private var mHtmlGifTextViewProxy: HtmlGifTextViewProxy? = null

    override fun layoutId(): Int = R.layout.activity_group_detail

    /**
     * Built on first use, so the presenter is created when initData first touches it.
     */
    private val mPresenter: GroupPresenter by lazy {
        GroupPresenter()
    }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<Toolbar>(R.id.toolbar))
        findViewById<ImageView>(R.id.new_back).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<ImageView>(R.id.new_back).setOnClickListener {
            finish()
        }
        // Attaching comes before company() so the presenter already has this view to report to.
        mPresenter.attachView(this)
        mPresenter.company()
    }

    override fun start() {}

    override fun showLoading() {}

    override fun dismissLoading() {}

    override fun setHomeData(homeBean: HomeBean.Home) {
        // Removes every backslash, so escaped markup such as <p class=\"a\"> becomes <p class="a">
        // before the WebView parses it.
        val contents = homeBean.content.replace("\\", "")
        findViewById<TextView>(R.id.title).text = homeBean.title
        findViewById<WebView>(R.id.content_webview).loadDataWithBaseURL(null, contents, "text/html", "utf-8", null)
    }

    override fun showError(msg: String) {
        // The message is shown as a toast before isLogin runs.
        showToast(this, msg)
        isLogin()
    }

}
