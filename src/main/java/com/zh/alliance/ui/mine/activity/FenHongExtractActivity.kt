/*
 * Withdraws from the user's bonus instead of the cash balance. The flow is the same: initView
 * attaches the view and requests the user info. seeData shows the bank label, the total bonus and
 * the withdrawable bonus. submit sends the amount through withdrawalBonus. Unlike the cash screen,
 * showError only shows the message and does not call isLogin.
 */
package com.zh.alliance.ui.mine.activity

import android.content.Intent

import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.showToast
import com.zh.alliance.ui.mine.bean.UserInfoBean
import com.zh.alliance.ui.mine.contract.FenhongContract
import com.zh.alliance.ui.mine.presenter.FenhongPresenter
import com.zh.alliance.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_fen_hong_extract.*

class FenHongExtractActivity : BaseActivity(), FenhongContract.View {


    override fun initData() {
        back.setOnClickListener { finish() }
        btnSubmit.setOnClickListener { submit() }
        // Opening the card screen closes this one, so the user comes back to it through the entry
        // point that first opened it.
        item_car.setOnClickListener {

            startActivity(Intent(this, BankCardActivity::class.java))
            finish()
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_fen_hong_extract
    }

    private val mPresenter: FenhongPresenter by lazy { FenhongPresenter() }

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

        // An empty field, or text such as "1,000", makes toFloatOrNull return null and stops here.
        // "50" passes the check.
        if (moneytv.text.toString().toFloatOrNull() == null) {
            showToast(this, "请填写金额")
            return
        }

        // Only the amount is checked before parsing. The password is sent as typed, even when it is
        // empty.
        mPresenter.withdrawalBonus(moneytv.text.toString().toFloat(), password.text.toString())

    }

    override fun setData(homeBean: String) {
        // After a success the screen closes, and the presenter's reply string is shown as a toast.
        finish()
        showToast(this, homeBean)
    }

    override fun start() {
    }

    override fun showError(msg: String) {
        // Errors are only shown as a toast, and the screen stays open for another try.
        showToast(this, msg)
    }

    override fun seeData(homeBean: UserInfoBean) {
        if (homeBean.bank_name.isNotEmpty()) {
            bonusid.setText(homeBean.bank_name)
        }
        // Two values are shown: the full bonus and the part that can be withdrawn. For example,
        // bonus 80 is shown as "￥80元".
        bonus.setText("￥" + homeBean.bonus + "元")
        can_bounus.setText("￥" + homeBean.can_bonus + "元")
    }
}
