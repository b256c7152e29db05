/*
 * Callbacks a bonus screen receives: a String result, a UserInfoBean to display, or error text.
 */
package com.zh.alliance.ui.mine.contract

import com.zh.alliance.base.IBaseView
import com.zh.alliance.ui.mine.bean.UserInfoBean

interface BonusContract {
    interface View : IBaseView {
        fun setData(homeBean: String)
        fun seeData(homeBean: UserInfoBean)
        fun showError(msg: String)

    }
}
