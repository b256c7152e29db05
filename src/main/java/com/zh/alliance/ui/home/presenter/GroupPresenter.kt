/*
 * Loads text page content for the group screen. company and getHtmlPageData both fetch through
 * MineModel and hand the response's data to setHomeData, so the view cannot tell which one
 * answered. Failures go to showError as the throwable's message.
 */
package com.zh.alliance.ui.home.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.home.contract.GroupContract

import io.reactivex.functions.Consumer

class GroupPresenter : BasePresenter<GroupContract.View>() {

    private val mineModel: MineModel by lazy { MineModel() }

    //企业介绍
    fun company() {
        checkViewAttached()
        mineModel.company()
            .subscribe(Consumer {
                mRootView?.setHomeData(it.data)
            }, Consumer {
                mRootView?.showError(it.message.toString())
            })
    }

    /**
     * type is passed unchanged to MineModel.page; the shown code puts no limit on its values.
     */
    fun getHtmlPageData(type: String) {
        checkViewAttached()
        mineModel.page(type)
            .subscribe(Consumer {
                mRootView?.setHomeData(it.data)
            }, Consumer {
                mRootView?.showError(it.message.toString())
            })
    }
}
