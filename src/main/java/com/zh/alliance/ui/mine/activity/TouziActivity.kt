/*
 * Shows one SafeInfoBean record in text views, with a back button that closes the screen. Callers
 * open it through the companion startActivity, which passes a UserInfoBean. initView attaches a
 * SafePresenter, asks it for safeinfo(), then reads that extra back, and seeData or showError
 * receive the outcome.
 */
package com.zh.alliance.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.ui.mine.bean.SafeInfoBean
import com.zh.alliance.ui.mine.bean.UserInfoBean
import com.zh.alliance.ui.mine.contract.SafeContract
import com.zh.alliance.ui.mine.presenter.SafePresenter
import com.zh.alliance.utils.StatusBarUtil

class TouziActivity : BaseActivity(), SafeContract.View {




    /**
     * The key held in dataBean is used to write the extra here and to read it in initView, so both
     * sides must see the same value.
     */
    companion object {

        var dataBean: String = "dataBean"


        fun startActivity(context: Context, data: UserInfoBean) {
            val intent = Intent(context, TouziActivity::class.java)
            intent.putExtra(dataBean, data)
            context.startActivity(intent)
        }

    }

    var mUserinfo: UserInfoBean? = null

    private val mPresenter: SafePresenter by lazy { SafePresenter() }

    override fun layoutId(): Int {
        return R.layout.activity_touzi
    }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<Toolbar>(R.id.toolbar))
        // attachView runs before safeinfo(), so the request is made with this activity already
        // attached as the view.
        mPresenter.attachView(this)
        mPresenter.safeinfo()
        mUserinfo = intent.getParcelableExtra(dataBean)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }

    }

    override fun initData() {

    }

    override fun showLoading() {

    }

    override fun dismissLoading() {
    }

    override fun showError(msg: String) {
        isLogin()
    }

    override fun setData(homeBean: String) {
    }

    /**
     * Writes five SafeInfoBean fields into the layout; stock_num is shown after a fixed prefix
     * label, and the other fields are shown as they come.
     */
    override fun seeData(homeBean: SafeInfoBean) {
        findViewById<TextView>(R.id.card_id).text = homeBean.card_id
        findViewById<TextView>(R.id.number).text = "编号："+homeBean.stock_num
        findViewById<TextView>(R.id.time).text = homeBean.created_at
        findViewById<TextView>(R.id.stock).text = homeBean.stock
        findViewById<TextView>(R.id.name).text = homeBean.real_name

    }

    override fun start() {
    }
}
