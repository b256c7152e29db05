/*
 * Fetches one page of withdrawal records for a given type from MineModel and passes the data, or
 * the error text, to the attached view.
 */
package com.zh.alliance.ui.mine.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.mine.contract.TixianRecordContract

class TixianRecordPresenter : BasePresenter<TixianRecordContract.View>() {
    private val mineModel: MineModel by lazy { MineModel() }

    /**提现记录*/
    fun withdrawalLog(page: Int, type: String) {
        checkViewAttached()
        // page and type are forwarded unchanged, and no paging state is held here.
        mineModel.withdrawalLog(page, type)
            .subscribe({ mRootView?.setData(it.data) },
                { mRootView?.showError(it.message.toString()) })

    }
}
