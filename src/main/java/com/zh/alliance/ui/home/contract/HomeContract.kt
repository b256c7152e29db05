/*
 * Lists the callbacks HomePresenter uses to push home-screen results to its view: page data,
 * goods, red-packet amount, check-in text and order results as LuckBean.
 */
package com.zh.alliance.ui.home.contract

import com.zh.alliance.base.IBaseView
import com.zh.alliance.ui.home.bean.CommodityBean
import com.zh.alliance.ui.home.bean.HomeBean
import com.zh.alliance.ui.home.bean.PageUrlBean
import com.zh.alliance.ui.luck.LuckBean

import java.util.ArrayList

interface HomeContract {
    interface View : IBaseView {
        fun setHomeData(homeBean: HomeBean)

        fun setPageUrlData(homeBean: PageUrlBean)

        fun setMoreData(itemList: ArrayList<HomeBean>)
        fun setGoodsList(msg: CommodityBean)
        fun setHongBao(money: String)
        /**
         * Besides check-in results, HomePresenter also sends the failure messages of home, hongbao
         * and order through this callback.
         */
        fun setCheckin(msg: String)

        fun setOrder(bean: LuckBean)

        fun showError(msg: String)
    }
}
