/*
 * Feeds the home screen from MineModel: each public method checks that the view is attached,
 * starts one request and pushes the unwrapped response into a matching HomeContract.View callback.
 * Failures of home, hongbao and order arrive as text in setCheckin, failures of checkin and goods
 * in showError, and pageUrl failures are dropped.
 */
package com.zh.alliance.ui.home.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.home.contract.HomeContract

import io.reactivex.functions.Consumer

class HomePresenter : BasePresenter<HomeContract.View>() {

    private val mineModel: MineModel by lazy { MineModel() }

    /**
     * Loads the main home payload; if mRootView is null when the reply lands, nothing is
     * delivered.
     */
    fun home() {
        checkViewAttached()
        mineModel.home()
            .subscribe(Consumer {
                mRootView?.setHomeData(it.data)
            }, Consumer {
                mRootView?.setCheckin(it.message.toString())
            })
    }

    fun checkin() {
        checkViewAttached()
        mineModel.checkin()
            .subscribe(Consumer {
                // Uses the response's msg text, not its data, as the check-in result.
                mRootView?.setCheckin(it.msg)
            }, Consumer {
                mRootView?.showError(it.message.toString())
            })
    }

    fun goods() {
        checkViewAttached()
        mineModel.goods()
            .subscribe(Consumer {
                mRootView?.setGoodsList(it.data)
            }, Consumer {
                mRootView?.showError(it.message.toString())
            })
    }

    fun pageUrl() {
        checkViewAttached()
        mineModel.pageUrl()
            .subscribe(Consumer {
                mRootView?.setPageUrlData(it.data)
            }, Consumer {
                // errors are ignored here
            })
    }

    fun hongbao() {
        checkViewAttached()
        mineModel.hongbao()
            .subscribe(Consumer {
                // Only the money field of the response data reaches the view.
                mRootView?.setHongBao(it.data.money)
            }, Consumer {
                mRootView?.setCheckin(it.message.toString())
            })
    }

    //下单
    fun order(goods_id: Int, num:Int){
        checkViewAttached()
        mineModel.order(goods_id, num)
            .subscribe(Consumer {
                // Shares the order request with CommodityPresenter.order but delivers the LuckBean
                // through setOrder.
                mRootView?.setOrder(it.data)
            }, Consumer {
                mRootView?.setCheckin(it.message.toString())
            })
    }
}
