/*
 * Shows one article. startActivity stores an Int id under the key held in Id. initData reads it
 * back and asks a NewsPresenter for that article. setNewsDetailData then fills in the title and
 * renders the body HTML in a WebView. The list callbacks of NewsContract.View are left empty here.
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
import com.zh.alliance.showToast
import com.zh.alliance.ui.home.bean.DetailBean
import com.zh.alliance.ui.home.bean.NewsBean
import com.zh.alliance.ui.home.contract.NewsContract
import com.zh.alliance.ui.home.presenter.NewsPresenter
import com.zh.alliance.utils.StatusBarUtil

/***
 * 文章详情
 */
class NewsDetailActivity : BaseActivity(), NewsContract.View {

    companion object {
        fun startActivity(context: Context, mId: Int) {
            val intent = Intent(context, NewsDetailActivity::class.java)
            intent.putExtra(Id, mId)
            context.startActivity(intent)
        }

        var Id = "Id"
    }

    override fun layoutId(): Int = R.layout.activity_news_detail

    private val mPresenter: NewsPresenter by lazy {
        NewsPresenter()
    }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<Toolbar>(R.id.toolbar))
        findViewById<ImageView>(R.id.new_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // get returns the value as Any?, and toString turns id 42 into "42". With no extras the
        // value is null, and the string "null" is sent.
        val mId = intent.extras?.get(Id)
        findViewById<ImageView>(R.id.new_back).setOnClickListener {
            finish()
        }
        mPresenter.attachView(this)
        mPresenter.newsDetail(mId.toString())

    }

    override fun setMoreData(itemList: ArrayList<NewsBean.dataBean>) {
    }

    override fun setNewsData(homeBean: NewsBean) {
    }

    override fun start() {}

    override fun showLoading() {}

    override fun dismissLoading() {}


    override fun setNewsDetailData(homeBean: DetailBean) {
        findViewById<TextView>(R.id.title).text = homeBean.title
        // Removes every backslash, so escaped quotes such as \" reach the WebView as plain quotes.
        val contents = homeBean.content.replace("\\", "")
        findViewById<WebView>(R.id.content_webview).loadDataWithBaseURL(null, contents, "text/html", "utf-8", null)
    }

    override fun showError(msg: String) {
        // Errors are shown as a toast before isLogin runs.
        showToast(this, msg)
        isLogin()
    }

}
