/*
 * Defines how NoticePresenter hands the notice list, one notice's DetailBean, or an error text to
 * its view.
 */
package com.zh.alliance.ui.home.contract

import com.zh.alliance.base.IBaseView
import com.zh.alliance.ui.home.bean.DetailBean
import com.zh.alliance.ui.home.bean.NewsBean

import java.util.ArrayList

interface NoticeContract {
    interface View : IBaseView {
        fun setNoticeData(homeBean: NewsBean)

        fun setNoticeDetailData(homeBean: DetailBean)
        fun setMoreData(itemList: ArrayList<NewsBean.dataBean>)

        fun showError(msg: String)
    }
}
