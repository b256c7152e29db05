/*
 * Declares the view callbacks GroupPresenter uses to deliver one HomeBean.Home record or an error
 * text.
 */
package com.zh.alliance.ui.home.contract

import com.zh.alliance.base.IBaseView
import com.zh.alliance.ui.home.bean.HomeBean

interface GroupContract {
    interface View : IBaseView {
        fun setHomeData(homeBean: HomeBean.Home)

        fun showError(msg: String)
    }
}
