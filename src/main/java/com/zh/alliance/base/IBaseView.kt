/*
 * Loading-indicator calls that any view driven by a BasePresenter must provide.
 */
package com.zh.alliance.base

interface IBaseView {

    fun showLoading()

    fun dismissLoading()
}
