/*
 * Fetches user info and submits withdrawals through a MineModel built on first use, passing each
 * response's data to the view, or the error's message to showError.
 */
package com.zh.alliance.ui.mine.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.mine.contract.BonusContract

import io.reactivex.functions.Consumer

class BonusPresenter : BasePresenter<BonusContract.View>() {
    private val mineModel: MineModel by lazy { MineModel() }
    fun userInfo() {
        checkViewAttached()
        mineModel.userInfo()
            .subscribe(Consumer {
                mRootView?.seeData(it.data)
            }, Consumer {
                mRootView?.showError("${it.message}")
            })
    }
    /**
     * Money and password go to the model as given; the reply reaches setData, or nothing if the
     * view is gone.
     */
    fun withdrawal(money: Float, password: String) {
        checkViewAttached()
        mineModel.withdrawal(money,password)
            .subscribe(Consumer {
                mRootView?.setData(it.data)
            }, Consumer {
                mRootView?.showError("${it.message}")
            })
    }
}
