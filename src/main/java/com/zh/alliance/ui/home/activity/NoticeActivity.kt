/*
 * Shows the notice list in a single-column RecyclerView. initData attaches this activity to
 * NoticePresenter, installs the back button and adapter, then calls notice(). The presenter
 * answers through setNoticeData, which refills itemList, the list the adapter also holds, and
 * redraws it. Errors go to isLogin() from BaseActivity.
 */
package com.zh.alliance.ui.home.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.ui.home.adapter.NoticeListAdapter
import com.zh.alliance.ui.home.bean.DetailBean
import com.zh.alliance.ui.home.bean.NewsBean
import com.zh.alliance.ui.home.contract.NoticeContract
import com.zh.alliance.ui.home.presenter.NoticePresenter
import com.zh.alliance.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_notice.*

class NoticeActivity :BaseActivity(),NoticeListAdapter.ListenerBack, NoticeContract.View{

    private val mPresenter: NoticePresenter by lazy { NoticePresenter() }
    // Shared with mAdapter by reference, so it is changed in place and never reassigned.
    private  var itemList=ArrayList<NewsBean.dataBean>()
    // Built on first use in initData; this activity is both the context and the ListenerBack.
    private  val mAdapter : NoticeListAdapter by lazy { NoticeListAdapter(this, itemList,this) }


    override fun layoutId(): Int {
        return  R.layout.activity_notice
    }





    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
    }

    override fun initData() {

        // Attached before notice() so the presenter's callbacks reach this view.
        mPresenter.attachView(this)
        new_back.setOnClickListener {
            finish()
        }

        // A span count of 1 lays the items out in one column.
        newsRecy.layoutManager= GridLayoutManager(this, 1)
        newsRecy.adapter= mAdapter
        mPresenter.notice()

    }

    override fun backPosition(position: Int) {
    }

    override fun start() {
    }

    override fun setNoticeDetailData(homeBean: DetailBean) {
    }

    override fun setNoticeData(homeBean: NewsBean) {
        // Clear then addAll replaces the old items; a null data list throws at the !!.
        itemList.clear()
        itemList.addAll(homeBean.data!!)
        mAdapter?.notifyDataSetChanged()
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
