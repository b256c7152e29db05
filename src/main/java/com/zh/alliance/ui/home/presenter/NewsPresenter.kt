/*
 * Fetches the news list and single-article details through a lazily built MineModel. Each result
 * goes to its own NewsContract.View callback, and any failure's message goes to showError.
 */
package com.zh.alliance.ui.home.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.home.contract.NewsContract

import io.reactivex.functions.Consumer

class NewsPresenter : BasePresenter<NewsContract.View>() {

    private val mineModel: MineModel by lazy { MineModel() }

    fun news() {
        checkViewAttached()
        mineModel.news()
            .subscribe(Consumer {
                mRootView?.setNewsData(it.data)
            }, Consumer {
                mRootView?.showError(it.message.toString())
            })
    }

    fun newsDetail(id:String) {
        checkViewAttached()
        // id is passed unchanged; nothing here checks it for being empty.
        mineModel.news_detail(id)
            .subscribe(Consumer {
                mRootView?.setNewsDetailData(it.data)
            }, Consumer {
                mRootView?.showError(it.message.toString())
            })
    }
}
