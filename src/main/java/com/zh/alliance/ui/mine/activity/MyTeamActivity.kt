/*
 * Shows the user's team. initView attaches this activity to a MyTeamPresenter and asks for team
 * data. setData then fills the header texts and the member list from the single TeamBean it
 * receives. Failures go to showError, which hands off to the base class's isLogin().
 */
package com.zh.alliance.ui.mine.activity

import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.ui.mine.adapter.TeamAdapter
import com.zh.alliance.ui.mine.bean.TeamBean
import com.zh.alliance.ui.mine.contract.MyTeamContract
import com.zh.alliance.ui.mine.presenter.MyTeamPresenter
import com.zh.alliance.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_my_team.*

class MyTeamActivity : BaseActivity(), TeamAdapter.ListenerBack,MyTeamContract.View{

    private val mPresenter by lazy { MyTeamPresenter() }

    private var itemList = ArrayList<TeamBean.UserBean>()

    private val mAdapter by lazy { TeamAdapter(this, itemList , this) }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        // The view is attached before myTeam() is called, so the request starts only once this
        // activity is the presenter's view.
        mPresenter.attachView(this)
        mPresenter.myTeam()
        back.setOnClickListener {
            finish()
        }
        teamRecycler.layoutManager = GridLayoutManager(this, 1)
        teamRecycler.adapter = mAdapter

    }

    override fun setData(homeBean: TeamBean) {
        // Each line puts a label before the value taken from the bean: the referral code, then the
        // level one, two and three totals.
        findViewById<TextView>(R.id.mycode).text = "我的推荐码:"+homeBean.code
        findViewById<TextView>(R.id.myone).text = "一级总额："+homeBean.one_money
        findViewById<TextView>(R.id.mytow).text = "二级总额："+homeBean.two_money
        findViewById<TextView>(R.id.mythree).text = "三级总额："+homeBean.three_money
        // The member list is replaced on every call, including by an empty list.
        itemList.clear()
        itemList.addAll(homeBean.users)
        mAdapter?.notifyDataSetChanged()

    }

    override fun layoutId(): Int = R.layout.activity_my_team

    override fun initData() {
    }

    override fun backPosition(position: Int) {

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
