/*
 * Lists Record.Data entries in the item_reward layout, one row each with its name, value and
 * creation time.
 */
package com.zh.alliance.ui.mine.adapter

import android.content.Context
import android.widget.TextView

import com.zh.alliance.R
import com.zh.alliance.ui.mine.bean.Record
import com.zh.alliance.view.recyclerview.MultipleType
import com.zh.alliance.view.recyclerview.ViewHolder
import com.zh.alliance.view.recyclerview.adapter.CommonAdapter

class RewardRecordAdapter(context: Context, dataList: ArrayList<Record.Data>, val listener: ListenerBack) :
    CommonAdapter<Record.Data>(context, dataList, object : MultipleType<Record.Data> {
        override fun getLayoutId(item: Record.Data, position: Int): Int {
            return R.layout.item_reward
        }
    }) {



    // New entries are added after those already shown, and the whole list is redrawn, so each call
    // grows the list instead of replacing it.
    fun addData(dataList: List<Record.Data>) {
        mData.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: Record.Data, position: Int) {
              holder.getView<TextView>(R.id.desc).text = data.name
        // value is converted with toString() before display.
        holder.getView<TextView>(R.id.value).text = data.value.toString()
        holder.getView<TextView>(R.id.created_at).text = data.created_at
    }

    interface ListenerBack {
        fun backPosition(position: Int)
    }
}
