/*
 * Declares the view callbacks LuckPresenter uses: a nullable LuckBean result, or an error message.
 */
package com.zh.alliance.ui.luck

import com.zh.alliance.base.IBaseView

interface LuckContract {

    interface View : IBaseView {

        fun setData(homeBean: LuckBean?)

        fun showError(msg: String)
    }

}
