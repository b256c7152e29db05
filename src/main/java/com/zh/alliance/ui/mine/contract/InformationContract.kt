/*
 * Callbacks for a screen given a ListBean of MailBean items, or error text instead.
 */
package com.zh.alliance.ui.mine.contract

import com.zh.alliance.base.IBaseView
import com.zh.alliance.ui.mine.bean.ListBean
import com.zh.alliance.ui.mine.bean.MailBean

interface InformationContract {
    interface View : IBaseView {
        fun setData(homeBean: ListBean<MailBean>)

        fun showError(msg: String)

    }
}
