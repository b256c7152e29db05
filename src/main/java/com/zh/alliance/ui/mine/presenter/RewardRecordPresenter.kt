/*
 * Forwards a page number to MineModel and shows the returned records, or the error text, in the
 * view.
 */
package com.zh.alliance.ui.mine.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.mine.contract.RewardRecordContract

class RewardRecordPresenter : BasePresenter<RewardRecordContract.View>() {

    private val mineModel: MineModel by lazy { MineModel() }

    /**转盘奖励记录*/
    fun turnplateLog(page: Int) {
        checkViewAttached()
        // No page state is kept here, so the caller tracks which page comes next.
        mineModel.turnplateLog(page)
            .subscribe({ mRootView?.setData(it.data) },
                { mRootView?.showError(it.message.toString()) })

    }
}
