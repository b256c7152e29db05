/*
 * Callbacks for a screen given a Record, or error text.
 */
package com.zh.alliance.ui.mine.contract

import com.zh.alliance.base.IBaseView
import com.zh.alliance.ui.mine.bean.Record

interface RewardRecordContract {
    interface View : IBaseView {
        fun setData(homeBean: Record)
        fun showError(msg: String)

    }
}
