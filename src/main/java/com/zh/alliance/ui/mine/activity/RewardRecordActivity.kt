/*
 * Shows a single-column list of Record.Data items loaded through RewardRecordPresenter. initView
 * attaches this activity as the presenter's view, asks for turnplateLog(1), then binds the
 * RecyclerView to mAdapter. setData later appends the results into itemList, which the adapter
 * shares, and switches the lsit_count view on or off.
 */
package com.zh.alliance.ui.mine.activity

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.ui.mine.adapter.RewardRecordAdapter
import com.zh.alliance.ui.mine.bean.Record
import com.zh.alliance.ui.mine.contract.RewardRecordContract
import com.zh.alliance.ui.mine.presenter.RewardRecordPresenter
import com.zh.alliance.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_reward_record.*

@Suppress("ALL")
class RewardRecordActivity : BaseActivity(),   RewardRecordContract.View, RewardRecordAdapter.ListenerBack {

    private val mPresenter :RewardRecordPresenter by lazy { RewardRecordPresenter() }
    override fun layoutId(): Int =R.layout.activity_reward_record
    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<Toolbar>(R.id.toolbar))

        mPresenter.attachView(this)
        mPresenter.turnplateLog(1)
        back.setOnClickListener {
            finish()
        }

        teamRecycler.layoutManager = GridLayoutManager(this,1)
        teamRecycler.adapter = mAdapter
    }

    // Appends rather than replaces, so itemList grows with each non-empty result. An empty result
    // only makes lsit_count visible and leaves earlier items on screen.
    override fun setData(homeBean: Record) {

        if (homeBean.data.size>0){
            itemList.addAll(homeBean.data)
            mAdapter.notifyDataSetChanged()
            lsit_count.visibility =View.GONE
        }else{
            lsit_count.visibility =View.VISIBLE
        }
    }


    override fun initData() {

    }

    override fun start() {

    }

    override fun backPosition(position: Int) {
    }


    // mAdapter keeps this list instance, so items must be added to it in place. Assigning a new
    // list would leave the adapter showing the old one.
    private var itemList  = arrayListOf<Record.Data>()

    private val mAdapter: RewardRecordAdapter by lazy {
        RewardRecordAdapter(this,  itemList,this)
    }

    override fun showError(msg: String) {
        isLogin()
    }

    override fun showLoading() {

    }

    override fun dismissLoading() {
    }

}
