/*
 * Lists notice titles using the same item_news row layout as the news list, and appends pages
 * through addData. Tapping a row opens NoticeDetailActivity with that notice's id instead of
 * calling ListenerBack.
 */
package com.zh.alliance.ui.home.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.zh.alliance.R
import com.zh.alliance.ui.home.activity.NoticeDetailActivity
import com.zh.alliance.ui.home.bean.NewsBean
import com.zh.alliance.view.recyclerview.MultipleType
import com.zh.alliance.view.recyclerview.ViewHolder
import com.zh.alliance.view.recyclerview.adapter.CommonAdapter

class NoticeListAdapter(context: Context, dataList: ArrayList<NewsBean.dataBean>, val listener: ListenerBack):
    CommonAdapter<NewsBean.dataBean>(context,dataList,object : MultipleType<NewsBean.dataBean> {
    override fun getLayoutId(item: NewsBean.dataBean, position: Int): Int {
        return R.layout.item_news
    }
}){




    // This only appends; the adapter has no way to remove or replace items already shown.
    fun addData(dataList: List<NewsBean.dataBean>) {
        mData.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: NewsBean.dataBean, position: Int) {
        holder.setText(R.id.news_tv,data.title)
        holder.getView<LinearLayout>(R.id.item).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The data comes from this bind, so a recycled row opens the notice it
                    // currently displays.
                    NoticeDetailActivity.startActivity(mContext,data.id)
                }
            })

    }


    interface ListenerBack{
        fun backPosition(position: Int)
    }

}
