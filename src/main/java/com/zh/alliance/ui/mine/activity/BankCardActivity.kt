/*
 * Lets the user view and save the bank card details used for payouts. initView attaches this view
 * to the presenter before asking it for the saved details, so the reply has a view to reach.
 * seeData fills the form with the saved details. submit checks the fields and sends them through
 * userbank. setData then confirms and closes the screen, and showError calls isLogin.
 */
package com.zh.alliance.ui.mine.activity

import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.showToast
import com.zh.alliance.ui.mine.bean.BankInfoBean
import com.zh.alliance.ui.mine.contract.BankContract
import com.zh.alliance.ui.mine.presenter.BankPresenter
import com.zh.alliance.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_bank_card.*

class BankCardActivity : BaseActivity(), BankContract.View {


    override fun initData() {
        back.setOnClickListener { finish() }
        btnSubmit.setOnClickListener { submit() }
    }

    override fun layoutId(): Int {
        return R.layout.activity_bank_card
    }

    // Created lazily on first use. Its first use is in initView, which attaches the view before
    // any request.
    private val mPresenter: BankPresenter by lazy { BankPresenter() }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        mPresenter.attachView(this)
        mPresenter.bankInfo()
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    fun submit() {

        // The checks run in order and stop at the first empty field, so only one toast shows at a
        // time.
        if (bank_name.text.isEmpty()) {
            showToast(this, "请填写用户")
            return
        }
        if (bank_card.text.isEmpty()) {
            showToast(this, "请填写开户名称")
            return
        }
        if (back_number.text.isEmpty()) {
            showToast(this, "请填写银行卡号")
            return
        }

        // The keyboard is hidden before the request starts.
        closeKeyBord(back_number, this)
        mPresenter.userbank(bank_name.text.toString(), bank_card.text.toString(), back_number.text.toString())
    }

    override fun setData(homeBean: String) {
        showToast(this, "提交成功")
        finish()
    }

    override fun start() {
    }

    override fun showError(msg: String) {
        isLogin()
    }

    override fun seeData(homeBeans: BankInfoBean) {
        // Each field is overwritten with the saved value, so the user edits the stored card rather
        // than typing it again.
        bank_name.setText(homeBeans.payee)
        back_number.setText(homeBeans.bank_card)
        bank_card.setText(homeBeans.bank_name)
    }

}
