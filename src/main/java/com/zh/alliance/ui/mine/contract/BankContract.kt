/*
 * Callbacks a bank screen receives: a String after saving, a BankInfoBean when viewing, or error
 * text.
 */
package com.zh.alliance.ui.mine.contract

import com.zh.alliance.base.IBaseView
import com.zh.alliance.ui.mine.bean.BankInfoBean

interface BankContract {
    interface View : IBaseView {
        fun setData(homeBean: String)
        fun seeData(homeBean: BankInfoBean)
        fun showError(msg: String)

    }
}
