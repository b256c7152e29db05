/*
 * Callbacks for a screen given a TeamBean, or error text.
 */
package com.zh.alliance.ui.mine.contract

import com.zh.alliance.base.IBaseView
import com.zh.alliance.ui.mine.bean.TeamBean

interface MyTeamContract {
    interface View : IBaseView {
        fun setData(homeBean: TeamBean)

        fun showError(msg: String)

    }
}
