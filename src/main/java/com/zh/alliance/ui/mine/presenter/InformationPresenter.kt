/*
 * Requests mail from a MineModel created on first use and passes the returned list to setData, or
 * the error's message to showError; both are skipped when no view is attached.
 */
package com.zh.alliance.ui.mine.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.mine.contract.InformationContract

import io.reactivex.functions.Consumer

class InformationPresenter: BasePresenter<InformationContract.View>(){
    private val mineModel: MineModel by lazy { MineModel() }
    fun mail() {
        checkViewAttached()
        mineModel.mail()
            .subscribe(Consumer {
                mRootView?.setData(it.data)
            }, Consumer {
                mRootView?.showError("${it.message}")
            })
    }
}
