package com.zh.alliance.ui.home.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.ui.home.bean.DetailBean
import com.zh.alliance.ui.home.bean.NewsBean
import com.zh.alliance.ui.home.contract.NoticeContract
import com.zh.alliance.ui.home.presenter.NoticePresenter
import com.zh.alliance.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_notice_detail.*
import java.util.ArrayList

/**
 * Description:公告详情
 */
class NoticeDetailActivity :BaseActivity(), NoticeContract.View{
    private val mPresenter: NoticePresenter by lazy { NoticePresenter() }

    companion object {
        /**
         * Key used both to put the id in startActivity and to read it in initData.
         */
        var Id ="Id"
        fun startActivity(context: Context, id: Int) {
            val intent = Intent(context, NoticeDetailActivity::class.java)
            intent.putExtra(Id, id)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_notice_detail
    }


    override  fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        new_back.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // get returns the boxed extra as Any?, so an Int 7 becomes "7" through toString below.
        val id = intent.extras?.get(Id)
        new_back.setOnClickListener{
            finish()
        }

        // Attached before the request so setNoticeDetailData reaches this activity.
        mPresenter.attachView(this)
        mPresenter.noticeDetail(id.toString())

    }

    override fun start() {
    }


    override fun setNoticeDetailData(homeBean: DetailBean) {
        // The synthetic title would be Activity.getTitle(), so the view is looked up.
        findViewById<TextView>(R.id.title).text = homeBean.title
        // Removes every backslash, so an escaped attribute such as href=\"a\" becomes href="a"
        // before the HTML is rendered.
        val mWebData=homeBean.content.replace("\\","")
        // No base URL or history URL is given, so the body is rendered from the string alone as
        // UTF-8 HTML.
        content_webview.loadDataWithBaseURL(null, mWebData, "text/html", "utf-8", null)
    }

    override fun setNoticeData(homeBean: NewsBean) {
    }

    override fun setMoreData(itemList: ArrayList<NewsBean.dataBean>) {
    }

    override fun showError(msg: String) {
        isLogin()
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }
}
