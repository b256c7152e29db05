/*
 * Callbacks for a screen given a ListBean of MyproductBean items, or error text instead.
 */
package com.zh.alliance.ui.mine.contract

import com.zh.alliance.base.IBaseView
import com.zh.alliance.ui.mine.bean.ListBean
import com.zh.alliance.ui.mine.bean.MyproductBean

interface ProductContract {
    interface View : IBaseView {
        fun setData(homeBean: ListBean<MyproductBean>)
        fun showError(msg: String)

    }
}
