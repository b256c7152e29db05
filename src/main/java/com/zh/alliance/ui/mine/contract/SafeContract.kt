/*
 * Callbacks a screen receives: a String result, a SafeInfoBean to display, or error text.
 */
package com.zh.alliance.ui.mine.contract

import com.zh.alliance.base.IBaseView
import com.zh.alliance.ui.mine.bean.SafeInfoBean

interface SafeContract {
    interface View : IBaseView {
        fun setData(homeBean: String)
        fun seeData(homeBean: SafeInfoBean)
        fun showError(msg: String)

    }
}
