/*
 * Shows the user's mail in a one-column list. initView attaches this activity to an
 * InformationPresenter and starts the mail request; results come back through setData and failures
 * through showError. Taps reported by the adapter reach backPosition, which opens
 * NoticeDetailActivity for that item.
 */
package com.zh.alliance.ui.mine.activity

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.ui.home.activity.NoticeDetailActivity
import com.zh.alliance.ui.mine.adapter.InformantionAdapter
import com.zh.alliance.ui.mine.bean.ListBean
import com.zh.alliance.ui.mine.bean.MailBean
import com.zh.alliance.ui.mine.contract.InformationContract
import com.zh.alliance.ui.mine.presenter.InformationPresenter
import com.zh.alliance.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_information.*

class InformationActivity : BaseActivity(), InformationContract.View, InformantionAdapter.ListenerBack {

    private val mPresenter by lazy { InformationPresenter() }

    private var itemList = ArrayList<MailBean>()

    // Created lazily on first use in initView, and handed the same itemList instance that setData
    // later clears and refills in place.
    private val mAdapter by lazy { InformantionAdapter(this, itemList, this) }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        mPresenter.attachView(this)
        mPresenter.mail()
        back.setOnClickListener {
            finish()
        }
        teamRecycler.layoutManager = GridLayoutManager(this, 1)
        teamRecycler.adapter = mAdapter

    }

    override fun setData(homeBean: ListBean<MailBean>) {
        // With 3 mails, the list becomes those 3 and lsit_count is hidden. With 0, the recycler is
        // hidden and lsit_count is shown.
        if (homeBean.data.size > 0) {
            itemList.clear()
            itemList.addAll(homeBean.data)
            mAdapter?.notifyDataSetChanged()
            lsit_count.visibility = View.GONE
        } else {
            teamRecycler.visibility = View.GONE
            lsit_count.visibility = View.VISIBLE
        }
    }

    override fun layoutId(): Int = R.layout.activity_information

    override fun initData() {

    }

    override fun start() {

    }

    override fun showLoading() {

    }

    override fun dismissLoading() {

    }

    override fun showError(msg: String) {
        isLogin()
    }

    override fun backPosition(position: Int) {
        // position indexes itemList directly, so position 2 opens the detail screen for the id of
        // the third entry.
        NoticeDetailActivity.startActivity(this, itemList[position].id)
    }

}
