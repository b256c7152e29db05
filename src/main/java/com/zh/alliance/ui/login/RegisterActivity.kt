/*
 * Registration screen that checks the password, phone and account formats in turn. If all pass, it
 * sends the name, phone, password and user_anquan text to LoginPresenter.register. Success shows
 * the returned message and closes the screen, while any error shows a fixed failure toast. A tap
 * on line_layout switches the password field between hidden and visible.
 */
package com.zh.alliance.ui.login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.mvp.contract.BasicsContract
import com.zh.alliance.showToast
import com.zh.alliance.ui.home.bean.PageUrlBean
import com.zh.alliance.ui.login.bean.LoginBean
import com.zh.alliance.ui.login.presenter.LoginPresenter
import com.zh.alliance.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_register.*

import java.util.regex.Pattern

/**
 * 注册
 */
class RegisterActivity : BaseActivity(), BasicsContract.View {

    private val mPresenter by lazy {
        LoginPresenter()
    }

    override fun initView() {
        mPresenter.attachView(this)
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        btnSubmit.setOnClickListener { registerPost() }
        backs.setOnClickListener { finish() }
        line_layout.setOnClickListener { setImg() }
    }

    /**
     * 注册
     */
    fun registerPost() {
        // Lengths 0 to 4 fail, so five characters is the shortest password accepted.
        if (user_password.text.length < 5) {
            showToast(this, "请输入5位以上的密码")
            return
        }
        // Only the count is checked here, and it must be exactly 11 characters.
        if (user_phone.text.length != 11) {
            showToast(this, "请输入正确手机号")
            return
        }
        //匹配1-4个汉字加6-8位数字
        val regex = Pattern.compile(
            "^[\u4E00-\u9FA5]{1,4}[0-9]{6,8}\$"
        );
        // The whole text must match. Two Han characters plus eight digits passes, while five Han
        // characters, or a name followed by five digits, fails.
        if (!regex.matcher(user_name.text).matches()) {
            showToast(this, "请输入账号格式:姓名+生日（如：张三19901106）")
            return
        }

        closeKeyBord(user_phone, this)
        mPresenter.register(
            user_name.text.toString(),
            user_phone.text.toString(),
            user_password.text.toString(),
            user_anquan.text.toString()
        )
    }

    fun setImg() {
        // isShowPassword starts false, so the first tap reveals the password with the icon_xianshi
        // icon and the next tap hides it again.
        if (isShowPassword) {
            kanimg.background = baseContext.getDrawable(R.mipmap.icon_yincang)
            kanimg.setPadding(10, 10, 10, 10)
            user_password.transformationMethod = PasswordTransformationMethod.getInstance()
            isShowPassword = false


        } else {
            kanimg.background = baseContext.getDrawable(R.mipmap.icon_xianshi)
            kanimg.setPadding(10, 10, 10, 10)
            user_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            isShowPassword = true
        }
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun showSuccess(bean: LoginBean) {

    }

    override fun setPageUrlData(homeBean: PageUrlBean) {
    }

    /**
     * Records whether the password is shown at the moment; only setImg changes it.
     */
    private var isShowPassword: Boolean = false

    override fun showSuccess(string: String) {
        showToast(this, string)
        // Finishing returns to the screen that opened this one, such as LoginActivity.
        finish()
    }

    override fun showError(errorMsg: String) {
        // errorMsg is not displayed, so every failure shows the same text.
        showToast(this, "注册失败")
    }

    override fun initData() {

    }

    override fun start() {

    }


    override fun layoutId(): Int {
        return R.layout.activity_register
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
