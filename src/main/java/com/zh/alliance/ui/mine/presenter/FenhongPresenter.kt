/*
 * Same flow as the bonus screen, but withdrawing via withdrawalBonus: MineModel is created on
 * first use, and each call's data or error message goes to the attached view.
 */
package com.zh.alliance.ui.mine.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.mine.contract.FenhongContract

import io.reactivex.functions.Consumer

class FenhongPresenter : BasePresenter<FenhongContract.View>() {
    private val mineModel: MineModel by lazy { MineModel() }
    /**
     * seeData receives the user info; the safe call skips delivery when no view is set.
     */
    fun userInfo() {
        checkViewAttached()
        mineModel.userInfo()
            .subscribe(Consumer {
                mRootView?.seeData(it.data)
            }, Consumer {
                mRootView?.showError("${it.message}")
            })
    }
    fun withdrawalBonus(money: Float, password: String) {
        checkViewAttached()
        mineModel.withdrawalBonus(money,password)
            .subscribe(Consumer {
                mRootView?.setData(it.data)
            }, Consumer {
                mRootView?.showError("${it.message}")
            })
    }
}
