/*
 * Reads and updates the user's security settings through MineModel. Fetched data goes to the
 * view's seeData, while the result of usersafe goes to setData. This lets the view tell a loaded
 * record from a save result, and failures from either call go to showError.
 */
package com.zh.alliance.ui.mine.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.mine.contract.SafeContract

class SafePresenter : BasePresenter<SafeContract.View>() {

    private val mineModel: MineModel by lazy { MineModel() }

    /**用户安全信息*/
    fun safeinfo() {
        checkViewAttached()
        mineModel.safeinfo().subscribe({ response ->
            mRootView?.seeData( response.data)
        },
            { mRootView?.showError(it.message.toString()) })
    }

    /**
     * 设置安全信息
     * @param name
     * @param idcard
     * @param address
     * @param login_pass
     * @param login_pass_repeat
     * @param pay_pass
     * @param pay_pass_repeat
     * @param current_pass
     */
    fun usersafe(
        name: String,
        idcard: String,
        address: String,
        login_pass: String,
        login_pass_repeat: String,
        pay_pass: String,
        pay_pass_repeat: String,
        current_pass: String
    ) {
        checkViewAttached()
        // The eight strings go to the model in their declared order. The repeat fields and
        // current_pass are sent as given, with no comparison made here.
        mineModel.usersafe(
            name,
            idcard,
            address,
            login_pass,
            login_pass_repeat,
            pay_pass,
            pay_pass_repeat,
            current_pass
        )
            .subscribe({ response ->
                mRootView?.setData( response.data)
            },
                { mRootView?.showError(it.message.toString()) })
    }
}
