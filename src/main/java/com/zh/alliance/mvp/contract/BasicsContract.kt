/*
 * View callbacks for the basics screens: success with a message or a LoginBean, page URL data, or
 * an error message.
 */
package com.zh.alliance.mvp.contract

import com.zh.alliance.base.IBaseView
import com.zh.alliance.ui.home.bean.PageUrlBean
import com.zh.alliance.ui.login.bean.LoginBean

interface BasicsContract {

    interface View : IBaseView {

        fun showSuccess(message: String)

        fun showSuccess(bean: LoginBean)

        fun setPageUrlData(homeBean: PageUrlBean)

        fun showError(message: String)
    }
}
