/*
 * Defines how NewsPresenter hands the news list, one article's DetailBean, or an error text to its
 * view.
 */
package com.zh.alliance.ui.home.contract

import com.zh.alliance.base.IBaseView
import com.zh.alliance.ui.home.bean.DetailBean
import com.zh.alliance.ui.home.bean.NewsBean

import java.util.ArrayList

interface NewsContract {
    interface View : IBaseView {
        fun setNewsData(homeBean: NewsBean)

        fun setNewsDetailData(homeBean: DetailBean)

        fun setMoreData(itemList: ArrayList<NewsBean.dataBean>)

        fun showError(msg: String)
    }
}
