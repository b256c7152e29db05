/*
 * Holds the view a presenter reports to from attachView until detachView. checkViewAttached throws
 * MvpViewNotAttachedException when no view is held, so callers can check before touching
 * mRootView.
 */
package com.zh.alliance.base

open class BasePresenter<V : IBaseView> {

    /**
     * Only attachView and detachView change it, through the private setter.
     */
    var mRootView: V? = null
        private set

    fun attachView(mRootView: V) {
        this.mRootView = mRootView
    }

    fun detachView() {
        mRootView = null
    }

    private val isViewAttached: Boolean
        get() = mRootView != null

    fun checkViewAttached() {
        if (!isViewAttached) throw MvpViewNotAttachedException()
    }

    private class MvpViewNotAttachedException internal constructor() : RuntimeException("Please call IPresenter.attachView(IBaseView) before" + " requesting data to the IPresenter")
}
