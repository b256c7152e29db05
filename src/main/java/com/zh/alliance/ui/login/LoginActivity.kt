/*
 * Login screen that checks the account and password, sends them to LoginPresenter and reacts
 * through the BasicsContract.View callbacks. initView attaches the view and at once asks for page
 * URLs. setPageUrlData stores the customer-service URL that the kefu button needs, so that button
 * does nothing until the reply arrives. A successful login reads the isLoginKey preference to
 * choose the next screen and then closes this one; onDestroy detaches the presenter.
 */
package com.zh.alliance.ui.login

import android.content.Context
import android.content.Intent

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.orhanobut.logger.Logger
import com.zh.alliance.R
import com.zh.alliance.api.BasicsString
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.mvp.contract.BasicsContract
import com.zh.alliance.showToast
import com.zh.alliance.ui.MainActivity
import com.zh.alliance.ui.home.activity.KeFuH5Activity
import com.zh.alliance.ui.home.bean.PageUrlBean
import com.zh.alliance.ui.login.bean.LoginBean
import com.zh.alliance.ui.login.presenter.LoginPresenter
import com.zh.alliance.utils.Preference
import com.zh.alliance.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录
 */
class LoginActivity : BaseActivity(), BasicsContract.View {

    // Created on first access, which is the attachView call in initView, and kept until onDestroy
    // detaches it.
    private val mPresenter by lazy {
        LoginPresenter()
    }

    private var mKefu: String? = null

    companion object {
        /**
         * Keys for the extras that startActivity below writes: an int under TypeString and a
         * string under OrdernumString.
         */
        var TypeString = "UsrlString"
        var OrdernumString = "ordernum"

        fun startActivity(context: Context, orderId: Int, order: String) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(TypeString, orderId)
            intent.putExtra(OrdernumString, order)
            context.startActivity(intent)
        }

    }

    override fun initView() {
        mPresenter.attachView(this)
        mPresenter.pageUrl()
        StatusBarUtil.darkMode(this)
        btnSubmit.setOnClickListener { login() }
        register_tv.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    RegisterActivity::class.java
                )
            )
        }
        kefu.setOnClickListener {
            // mKefu stays null until setPageUrlData runs, so taps before then are ignored with no
            // message.
            mKefu?.let {
                KeFuH5Activity.startActivity(this@LoginActivity,it,"客服")
            }
        }
    }

    /**
     * 校验输入并登录
     */
    fun login() {
        // The account is checked before the password, so with both fields empty only the account
        // prompt appears. Input made only of spaces counts as filled.
        if (editPhoneNumber.text.isEmpty()) {
            showToast(this, "请输入账号")
            return
        }
        if (editPassword.text.isEmpty()) {
            showToast(this, "请输入密码")
            return
        }
        // Hides the keyboard before the request. Both fields are sent exactly as typed, with no
        // trimming.
        closeKeyBord(editPassword, this)
        showLoading()
        mPresenter.login(editPhoneNumber.text.toString(), editPassword.text.toString())
    }

    /**
     * 微信登录
     */
    private fun loginByWeixin() {
        val wechat = ShareSDK.getPlatform(Wechat.NAME)
        if (wechat.isAuthValid)
            wechat.removeAccount(true)

        wechat.platformActionListener = object : PlatformActionListener {
            override fun onComplete(
                platform: Platform,
                i: Int,
                hashMap: HashMap<String, Any>
            ) {
                Logger.i("onComplete ---->  WX登录成功${hashMap}")
                platform.db
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                Logger.i("onError ---->  WX登录失败${throwable}")
            }

            override fun onCancel(platform: Platform, i: Int) {
                Logger.i("onCancel ---->  WX登录取消")
            }
        }

        wechat.SSOSetting(false)
        if (!wechat.isClientValid) {
            return
        }
        authorize(wechat)
    }

    private fun authorize(plat: Platform?) {
        if (plat == null) {
            return
        }

        if (plat.isAuthValid) {
            plat.removeAccount(true)
        }
        plat.showUser(null)
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun setPageUrlData(homeBean: PageUrlBean) {
        // Each later delivery replaces the URL stored before.
        mKefu = homeBean.kefu
    }

    override fun showSuccess(string: String) {
    }

    override fun showSuccess(bean: LoginBean) {
        // Reads isLoginKey and falls back to true when nothing is stored.
        var islogin: Boolean by Preference(BasicsString.isLoginKey, true)
        // With the default true, an absent key sends the user to MainActivity; a stored false
        // starts a fresh LoginActivity instead.
        if (islogin) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        // Both branches finish this instance, so pressing back does not return to the filled-in
        // form.
        finish()
    }

    override fun showError(errorMsg: String) {
        // Shows the presenter's error message unchanged.
        showToast(this, errorMsg)
    }

    override fun initData() {
    }

    override fun start() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_login
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches on destroy so the presenter no longer holds this finished activity.
        mPresenter.detachView()
    }


}
