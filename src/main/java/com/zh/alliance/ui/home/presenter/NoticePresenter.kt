/*
 * Mirrors NewsPresenter for notices: notice loads the list into setNoticeData and noticeDetail
 * loads one entry into setNoticeDetailData, both through a MineModel created on first use.
 */
package com.zh.alliance.ui.home.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.home.contract.NoticeContract

import io.reactivex.functions.Consumer

class NoticePresenter : BasePresenter<NoticeContract.View>() {

    private val mineModel: MineModel by lazy { MineModel() }

    fun noticeDetail(id:String) {
        checkViewAttached()
        mineModel.noticeDetail(id)
            .subscribe(Consumer {
                mRootView?.setNoticeDetailData(it.data)
            }, Consumer {
                // A failure with no message reaches the view as the text "null".
                mRootView?.showError(it.message.toString())
            })
    }
    fun notice() {
        checkViewAttached()
        mineModel.notice()
            .subscribe(Consumer {
                mRootView?.setNoticeData(it.data)
            }, Consumer {
                mRootView?.showError(it.message.toString())
            })
    }
}
