/*
 * Fetches team data from MineModel and hands response.data, or the error message text, to the
 * attached view.
 */
package com.zh.alliance.ui.mine.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.mine.contract.MyTeamContract

class MyTeamPresenter : BasePresenter<MyTeamContract.View>() {

    private val mineModel: MineModel by lazy { MineModel() }

    /**我的团队*/
    fun myTeam() {
        checkViewAttached()
        // A result that arrives after mRootView becomes null is dropped by the safe call.
        mineModel.myTeam().subscribe({ response ->
            mRootView?.setData( response.data)
        }, { mRootView?.showError(it.message.toString()) })
    }
}
