/*
 * Requests the user's products from MineModel and passes response.data, or the error text, to the
 * attached view.
 */
package com.zh.alliance.ui.mine.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.mine.contract.ProductContract

class ProductPresenter : BasePresenter<ProductContract.View>() {
    private val mineModel: MineModel by lazy { MineModel() }

    /**我的产品*/
    fun myproduct() {
        checkViewAttached()
        // A throwable whose message is null reaches the view as the string "null".
        mineModel.myproduct().subscribe({ response ->
            mRootView?.setData( response.data)
        },
            { mRootView?.showError(it.message.toString()) })
    }
}
