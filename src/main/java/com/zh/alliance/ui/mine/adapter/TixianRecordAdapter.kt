/*
 * Lists Record.Data entries in the item_tixian_record layout, one row each with name, value and
 * created_at, in the order they were added.
 */
package com.zh.alliance.ui.mine.adapter

import android.content.Context
import android.widget.TextView

import com.zh.alliance.R
import com.zh.alliance.ui.mine.bean.Record
import com.zh.alliance.view.recyclerview.MultipleType
import com.zh.alliance.view.recyclerview.ViewHolder
import com.zh.alliance.view.recyclerview.adapter.CommonAdapter

class TixianRecordAdapter(context: Context, dataList: ArrayList<Record.Data>, val listener: ListenerBack) :
    CommonAdapter<Record.Data>(context, dataList, object : MultipleType<Record.Data> {
        override fun getLayoutId(item: Record.Data, position: Int): Int {
            return R.layout.item_tixian_record
        }
    }) {



    // Appends rather than replaces, then redraws the whole list with notifyDataSetChanged.
    fun addData(dataList: List<Record.Data>) {
        mData.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: Record.Data, position: Int) {
              holder.getView<TextView>(R.id.desc).text = data.name
        // value is set directly as the row's text, without conversion.
        holder.getView<TextView>(R.id.value).text = data.value
        holder.getView<TextView>(R.id.created_at).text = data.created_at
    }

    interface ListenerBack {
        fun backPosition(position: Int)
    }
}
