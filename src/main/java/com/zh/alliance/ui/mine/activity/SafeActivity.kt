/*
 * Edits a user's safety details: name, ID card, address, and the login, pay and current passwords.
 * initView attaches the activity to SafePresenter and requests safeinfo, whose answer arrives in
 * seeData and fills the form. initData wires the back and submit buttons. submit checks the form
 * and sends it through usersafe, and a successful reply to setData closes the screen.
 */
package com.zh.alliance.ui.mine.activity

import androidx.appcompat.widget.Toolbar
import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.showToast
import com.zh.alliance.ui.mine.bean.SafeInfoBean
import com.zh.alliance.ui.mine.contract.SafeContract
import com.zh.alliance.ui.mine.presenter.SafePresenter
import com.zh.alliance.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_safe.*

@Suppress("ALL")
class SafeActivity : BaseActivity(), SafeContract.View {


    override fun layoutId(): Int =R.layout.activity_safe
    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<Toolbar>(R.id.toolbar))
                                                          
        mPresenter.attachView(this)
        mPresenter.safeinfo()
    }
    private val mPresenter :SafePresenter by lazy { SafePresenter() }

    override fun initData() {
        back.setOnClickListener {
            finish()
        }

        btnSubmit.setOnClickListener {
            submit()
        }
    }

    // Checks name, idcard and address in that order and stops with a toast at the first empty one.
    // The six password fields are sent as typed, even when empty, and are not compared with their
    // repeat fields here.
    fun submit(){
        if(name.text.isEmpty()) {
            showToast(this, "请填写用户")
            return
        }
        if(idcard.text.isEmpty()) {
            showToast(this, "请填写身份证")
            return
        }
        if(address.text.isEmpty()) {
            showToast(this, "请填写收件地址")
            return
        }

        closeKeyBord(address,this)
        mPresenter.usersafe(
            name.text.toString(),
            idcard.text.toString(),
            address.text.toString(),
            login_pass.text.toString(),
            login_pass_repeat.text.toString(),
            pay_pass.text.toString(),
            pay_pass_repeat.text.toString(),
            current_pass.text.toString()
        )
    }
    override fun setData(homeBean: String) {
        showToast(this, "提交成功")
        finish()
    }

    // Only the phone, name, idcard and address fields are filled; the password fields stay blank.
    override fun seeData(safeBean: SafeInfoBean) {
        phone.setText(safeBean.phone)
        name.setText(safeBean.real_name)
        idcard.setText(safeBean.card_id)
        address.setText(safeBean.address)

    }
    override fun start() {


    }

    override fun showError(msg: String) {
        showToast(this, msg)
              isLogin()
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }
}
