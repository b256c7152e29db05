/*
 * Each call checks that the view is attached, subscribes to one MineModel request and forwards
 * either the response's data or the failure's message to the view. balancePay is the only call
 * that reports success as text.
 */
package com.zh.alliance.ui.home.presenter

import com.zh.alliance.base.BasePresenter
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.luck.LuckContract

import io.reactivex.functions.Consumer

/**
 * Drives the goods purchase screen through LuckContract.View; order, orderType and goodsDetail all
 * hand their result to setData.
 */
class CommodityPresenter : BasePresenter<LuckContract.View>() {

    /**
     * Built on first use, so a presenter that never issues a request never creates a MineModel.
     */
    private val mineModel: MineModel by lazy { MineModel() }

    // 下单
    fun order(goods_id: Int, num: Int) {
        checkViewAttached()
        mineModel.order(goods_id, num)
            .subscribe(Consumer {
                // If mRootView is null when the response arrives, the result is dropped.
                mRootView?.setData(it.data)
            }, Consumer {
                // A Throwable with no message becomes the text "null", because toString on a null
                // String? returns that.
                mRootView?.showError(it.message.toString())
            })
    }

    /**
     * Same flow as order but with a different MineModel request. The result also goes to setData,
     * so the view gets no signal of which call produced it.
     */
    fun orderType(goods_id: Int, num: Int) {
        checkViewAttached()
        mineModel.orderType(goods_id, num)
            .subscribe(Consumer {
                mRootView?.setData(it.data)
            }, Consumer {
                mRootView?.showError(it.message.toString())
            })
    }

    // 商品详情
    fun goodsDetail(mIds:Int){
        checkViewAttached()
        mineModel.goodsDetail(mIds)
            .subscribe(Consumer {
                mRootView?.setData(it.data)
            }, Consumer {
                mRootView?.showError(it.message.toString())
            })
    }

    //余额支付
    fun balancePay(mIds:Int){
        checkViewAttached()
        mineModel.balancePay(mIds)
            .subscribe(Consumer {
                // Success is also shown through showError, carrying the response's msg text rather
                // than its data.
                mRootView?.showError(it.msg)
            }, Consumer {
                mRootView?.showError(it.message.toString())
            })
    }

}
