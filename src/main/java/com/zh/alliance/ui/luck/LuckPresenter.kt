/*
 * Requests withdrawal data through a lazily created MineModel and passes it to the LuckContract
 * view, or passes the error message on failure. Both results are dropped when mRootView is null.
 */
package com.zh.alliance.ui.luck

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import io.reactivex.functions.Consumer

class LuckPresenter : BasePresenter<LuckContract.View> (){


    private val mineModel by lazy { MineModel() }

    /**
     * 获取提现
     */
    fun withdrawalUrl(){
        checkViewAttached()
        mineModel.withdrawalUrl().subscribe(Consumer {
            mRootView?.apply {
                setData(it.data)
            }
        }, Consumer {
            mRootView?.apply {
                // toString on a missing message passes the text "null" to the view.
                showError(it.message.toString())
            }
        })
    }

}
