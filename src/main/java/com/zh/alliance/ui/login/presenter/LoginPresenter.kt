/*
 * Drives login, registration and page-URL fetching for a BasicsContract view. Each method calls
 * checkViewAttached, starts the matching MineModel request, and forwards the data or error message
 * to the view only while mRootView is non-null. MineModel is built lazily on first use.
 */
package com.zh.alliance.ui.login.presenter

import com.zh.alliance.api.BasicsString
import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.contract.BasicsContract
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.utils.PreferencesUtil
import io.reactivex.functions.Consumer

class LoginPresenter :BasePresenter<BasicsContract.View>() {
    private val mineModel by lazy { MineModel() }

    /**
     * 登录
     */
    fun login(username: String, password: String) {
        checkViewAttached()
        // The first Consumer handles the reply and the second receives the Throwable. The login
        // flag and token are saved inside the mRootView block, so a reply arriving with no view
        // attached saves nothing.
        mineModel.Login(username, password).subscribe(Consumer {
            mRootView?.apply {
                PreferencesUtil.saveValue(BasicsString.isLoginKey, true)
                PreferencesUtil.saveValue(BasicsString.TokenKey, it.data?.token)
                showSuccess(it.data)

            }
        }, Consumer {
            // When the Throwable has no message, the string template yields the text "null".
            mRootView?.showError("${it.message}")
        })
    }

    /**
     * 注册
     */
    fun register(user: String, phone: String, password: String, recommend: String) {
        checkViewAttached()
        mineModel.register(user, phone, password, recommend).subscribe(Consumer {
            mRootView?.apply {
                showSuccess(message = it.msg.toString())
            }
        }, Consumer {
            mRootView?.apply {
                showError(message = it.message.toString())
            }
        })
    }

    fun pageUrl() {
        checkViewAttached()
        mineModel.pageUrl().subscribe({
            mRootView?.apply {
                setPageUrlData(it.data)
            }
        },{
            mRootView?.apply {
                showError(message = it.message.toString())
            }
        })
    }

}
