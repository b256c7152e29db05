/*
 * Shows the user's products in a one-column list. initView attaches this activity to a
 * ProductPresenter and requests the products. setData either refills the list or, when none came
 * back, hides it and shows lsit_count. Errors go to showError, which calls the base class's
 * isLogin() without using the message.
 */
package com.zh.alliance.ui.mine.activity

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.ui.mine.adapter.ProductAdapter
import com.zh.alliance.ui.mine.bean.ListBean
import com.zh.alliance.ui.mine.bean.MyproductBean
import com.zh.alliance.ui.mine.contract.ProductContract
import com.zh.alliance.ui.mine.presenter.ProductPresenter
import com.zh.alliance.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_product.*

class ProductActivity : BaseActivity(), ProductContract.View, ProductAdapter.ListenerBack {

    private val mPresenter by lazy { ProductPresenter() }

    private var itemList = ArrayList<MyproductBean>()

    // Built lazily in initView and given the same itemList that setData clears and refills in
    // place rather than reassigning.
    private val mAdapter by lazy { ProductAdapter(this, itemList, this) }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        mPresenter.attachView(this)
        mPresenter.myproduct()

        back.setOnClickListener {
            finish()
        }
        teamRecycler.layoutManager = GridLayoutManager(this, 1)
        teamRecycler.adapter = mAdapter
    }

    override fun setData(homeBean: ListBean<MyproductBean>) {
        // A non-empty result replaces all current items before the adapter is told to redraw. An
        // empty result leaves itemList untouched.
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

    override fun backPosition(position: Int) {

    }

    override fun layoutId(): Int = R.layout.activity_product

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
}
