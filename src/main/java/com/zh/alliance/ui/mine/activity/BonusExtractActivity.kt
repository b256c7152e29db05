/*
 * Withdraws money from the user's balance. initView attaches the view and requests the user info,
 * which seeData shows as the bank label and the balance. submit sends the amount and password
 * through withdrawal. The server's reply message is shown as a toast, and the screen closes after
 * a success. Tapping the card row opens BankCardActivity.
 */
package com.zh.alliance.ui.mine.activity

import android.content.Intent

import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.showToast
import com.zh.alliance.ui.mine.bean.UserInfoBean
import com.zh.alliance.ui.mine.contract.BonusContract
import com.zh.alliance.ui.mine.presenter.BonusPresenter
import com.zh.alliance.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_bonus_extract.*

class BonusExtractActivity : BaseActivity(), BonusContract.View {


    override fun initData() {
        back.setOnClickListener { finish() }
        btnSubmit.setOnClickListener { submit() }
        // This screen finishes when the card screen opens, so going back from the card screen does
        // not return here.
        item_car.setOnClickListener {
            startActivity(Intent(this, BankCardActivity::class.java))
            finish()
        }
    }


    override fun layoutId(): Int {
        return R.layout.activity_bonus_extract
    }

    private val mPresenter: BonusPresenter by lazy { BonusPresenter() }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        mPresenter.attachView(this)
        mPresenter.userInfo()
    }

    override fun showLoading() {

    }

    override fun dismissLoading() {

    }

    fun submit() {

        // Only the amount is checked, that it is a number. The password is passed as typed, even
        // when it is empty.
        if (moneytv.text.toString().toFloatOrNull() == null) {
            showToast(this, "请填写金额")
            return
        }
        // The check above makes this toFloat safe. For example, "12.5" becomes 12.5f, and "abc"
        // already stopped with a toast.
        mPresenter.withdrawal(moneytv.text.toString().toFloat(), password.text.toString())


    }

    override fun setData(homeBean: String) {
        // The toast text is the string the presenter returns, not a fixed message.
        finish()
        showToast(this, homeBean)
    }

    override fun start() {

    }

    override fun showError(msg: String) {
        // isLogin runs before the message is shown, for every error.
        isLogin()
        showToast(this, msg)
    }

    override fun seeData(homeBean: UserInfoBean) {
        // An empty bank name leaves the label as the layout set it.
        if (homeBean.bank_name.isNotEmpty()) {
            bonusid.setText(homeBean.bank_name)
        }
        // For example, money 100 is shown as "￥100元".
        money.setText("￥" + homeBean.money + "元")
    }
}
