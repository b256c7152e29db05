/*
 * Loads the user's profile and uploads an avatar through one MineModel built on first use. Profile
 * data or error text goes to the attached view, and each call first runs checkViewAttached.
 */
package com.zh.alliance.ui.mine.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.mine.contract.MineContract
import java.io.File

class MinePresenter : BasePresenter<MineContract.View>() {

    private val mineModel: MineModel by lazy { MineModel() }

    /**个人信息*/
    fun userInfo() {
        checkViewAttached()
        mineModel.userInfo().subscribe({ response ->
            mRootView?.setData( response.data)
        },
            { mRootView?.showError(it.message.toString()) })
    }

    /**
     * @param img
     * 头像上传
     */
    fun upload(img: File) {
        checkViewAttached()
        // A successful upload is ignored here, so only failures reach the view.
        mineModel.upload(img).subscribe({ },
            { mRootView?.showError(it.message.toString()) })
    }

}
