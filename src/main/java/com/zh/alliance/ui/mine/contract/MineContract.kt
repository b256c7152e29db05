/*
 * Callbacks for a screen given a UserInfoBean, or error text.
 */
package com.zh.alliance.ui.mine.contract

import com.zh.alliance.base.IBaseView
import com.zh.alliance.ui.mine.bean.UserInfoBean

interface MineContract {
    interface View : IBaseView {
        fun setData(homeBean: UserInfoBean)
        fun showError(msg: String)

    }
}
