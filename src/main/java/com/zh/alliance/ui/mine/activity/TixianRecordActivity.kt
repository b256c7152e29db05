/*
 * Shows a single-column list of Record.Data entries loaded through TixianRecordPresenter, with a
 * title and a type taken from the launching Intent. Callers should open it through the companion
 * startActivity, which puts both extras. initView reads them, attaches the presenter, requests
 * withdrawalLog(1, type) and binds the RecyclerView to mAdapter. setData appends each non-empty
 * result to the shared itemList.
 */
package com.zh.alliance.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.ui.mine.adapter.TixianRecordAdapter
import com.zh.alliance.ui.mine.bean.Record
import com.zh.alliance.ui.mine.contract.TixianRecordContract
import com.zh.alliance.ui.mine.presenter.TixianRecordPresenter
import com.zh.alliance.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_tixian_record.*

@Suppress("ALL")
class TixianRecordActivity : BaseActivity(),   TixianRecordAdapter.ListenerBack, TixianRecordContract.View {


    companion object {
       var mType = "TixianRecordActivity_Type"
       var mTitle = "TixianRecordActivity_titel"
        /**
         * Sets both extras that initView reads. mType and mTitle hold the extra keys, not the
         * values.
         */
        fun startActivity(context: Context,type:String,title:String) {
            var intent  = Intent(context, TixianRecordActivity::class.java)
            intent.putExtra(mType,type)
            intent.putExtra(mTitle,title)
            context.startActivity(intent)
        }

    }


    private val mPresenter :TixianRecordPresenter by lazy { TixianRecordPresenter() }
    override fun layoutId(): Int =R.layout.activity_tixian_record
    // The default "1" is replaced in initView before any request is made.
    var type="1"
    var titleText:String?=null

    override fun initView() {
        // extras!! throws if the screen is opened with no extras at all. A missing key makes
        // getString return null, and toString() turns that into the text "null", so type and
        // titleText become "null" instead of failing.
        type = intent.extras!!.getString(mType).toString()
        titleText = intent.extras!!.getString(mTitle).toString()
        title_tv.text= titleText
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<Toolbar>(R.id.toolbar))

        mPresenter.attachView(this)
        // type is passed on as read, so a missing extra sends the text "null".
        mPresenter.withdrawalLog(1,type)
        back.setOnClickListener {
            finish()
        }

        teamRecycler.layoutManager = GridLayoutManager(this,1)
        teamRecycler.adapter = mAdapter
    }

    // Items accumulate across calls. An empty result only shows lsit_count and keeps the items
    // already listed.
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


    // Shared by reference with mAdapter, which is created lazily on first use in initView. Fill it
    // in place rather than reassigning it.
    private var itemList  = arrayListOf<Record.Data>()

    private val mAdapter: TixianRecordAdapter by lazy {
        TixianRecordAdapter(this,  itemList,this)
    }

    // msg is dropped here and only isLogin() runs, whereas SafeActivity also shows it in a toast.
    override fun showError(msg: String) {
        isLogin()
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }
}
