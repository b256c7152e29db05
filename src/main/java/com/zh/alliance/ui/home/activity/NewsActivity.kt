/*
 * Lists articles in a one-column RecyclerView. initData attaches to a NewsPresenter, wires the
 * adapter and asks for news. setNewsData then refreshes the list with the answer. The adapter and
 * this activity share one itemList, so the rows come from that list's contents.
 */
package com.zh.alliance.ui.home.activity

import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.ui.home.adapter.NewsListAdapter
import com.zh.alliance.ui.home.bean.DetailBean
import com.zh.alliance.ui.home.bean.NewsBean
import com.zh.alliance.ui.home.contract.NewsContract
import com.zh.alliance.ui.home.presenter.NewsPresenter
import com.zh.alliance.utils.StatusBarUtil

/**
 * 文章列表界面
 */
class NewsActivity : BaseActivity(), NewsListAdapter.ListenerBack, NewsContract.View {

    override fun layoutId(): Int = R.layout.activity_news
    private val mPresenter: NewsPresenter by lazy {
        NewsPresenter()
    }

    /**
     * This exact list object is handed to the adapter, so it has to be edited in place. Assigning
     * a new list would leave the adapter showing the old one.
     */
    private var itemList = arrayListOf<NewsBean.dataBean>()
    private val mAdapter: NewsListAdapter by lazy { NewsListAdapter(this, itemList, this) }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<Toolbar>(R.id.toolbar))
    }

    override fun initData() {
        mPresenter.attachView(this)
        findViewById<ImageView>(R.id.new_back).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.newsRecy).layoutManager =
            GridLayoutManager(this, 1)
        findViewById<RecyclerView>(R.id.newsRecy).adapter = mAdapter
        mPresenter.news()
    }

    override fun start() {}

    override fun showLoading() {}

    override fun dismissLoading() {}

    override fun setNewsData(homeBean: NewsBean) {
        // Clearing before adding replaces the rows rather than appending. An empty result leaves
        // the list empty, and notifyDataSetChanged redraws every row.
        itemList.clear()
        itemList.addAll(homeBean.data)
        mAdapter.notifyDataSetChanged()
    }

    override fun showError(msg: String) {
        isLogin()
    }

    override fun backPosition(position: Int) {
    }

    override fun setNewsDetailData(homeBean: DetailBean) {
    }

    override fun setMoreData(itemList: ArrayList<NewsBean.dataBean>) {
    }


}
