/*
 * Forwards bank requests to a MineModel created on first use and routes each reply to the attached
 * view: the response's data on success, the throwable's message on failure.
 */
package com.zh.alliance.ui.mine.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.mine.contract.BankContract

import io.reactivex.functions.Consumer

class BankPresenter : BasePresenter<BankContract.View>() {
    private val mineModel: MineModel by lazy { MineModel() }
    /**
     * The result goes to setData; mRootView?. drops it if no view is attached when it arrives.
     */
    fun userbank(payee: String, bank_name: String, bank_card: String) {
        checkViewAttached()
        mineModel.userbank(payee, bank_name, bank_card)
            .subscribe(Consumer {
                mRootView?.setData(it.data)
            }, Consumer {
                mRootView?.showError("${it.message}")
            })
    }
    fun bankInfo() {
        checkViewAttached()
        mineModel.bankInfo()
            .subscribe(Consumer {
                mRootView?.seeData(it.data)
            }, Consumer {
                mRootView?.showError("${it.message}")
            })
    }
}
