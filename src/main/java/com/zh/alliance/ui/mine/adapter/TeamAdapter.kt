/*
 * Shows team members from TeamBean.UserBean in the item_team layout, one row each with username,
 * level, money and created_at.
 */
package com.zh.alliance.ui.mine.adapter

import android.content.Context
import android.widget.TextView

import com.zh.alliance.R
import com.zh.alliance.ui.mine.bean.TeamBean
import com.zh.alliance.view.recyclerview.MultipleType
import com.zh.alliance.view.recyclerview.ViewHolder
import com.zh.alliance.view.recyclerview.adapter.CommonAdapter

class TeamAdapter(context: Context, dataList: ArrayList<TeamBean.UserBean>, val listener: ListenerBack) :
    CommonAdapter<TeamBean.UserBean>(context, dataList, object : MultipleType<TeamBean.UserBean> {
        override fun getLayoutId(item: TeamBean.UserBean, position: Int): Int {
            return R.layout.item_team
        }
    }) {



    // Adds the given members after the current ones and redraws every row; an empty list changes
    // nothing but still triggers a refresh.
    fun addData(dataList: List<TeamBean.UserBean>) {
        mData.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: TeamBean.UserBean, position: Int) {
               holder.getView<TextView>(R.id.item_zhanghu).text = data.username
        // level is turned into text with toString(), while money and created_at are set as they
        // are.
        holder.getView<TextView>(R.id.item_cengji).text =   data.level.toString()
        holder.getView<TextView>(R.id.item_jine).text = data.money
        holder.getView<TextView>(R.id.item_teim).text = data.created_at

    }

    interface ListenerBack {
        fun backPosition(position: Int)
    }
}
