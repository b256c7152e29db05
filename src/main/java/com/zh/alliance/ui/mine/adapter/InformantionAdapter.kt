/*
 * Lists MailBean rows in a single item_information layout, showing each title and reporting taps
 * back to the owner through ListenerBack with the row's position.
 */
package com.zh.alliance.ui.mine.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.zh.alliance.R
import com.zh.alliance.ui.mine.bean.MailBean
import com.zh.alliance.view.recyclerview.MultipleType
import com.zh.alliance.view.recyclerview.ViewHolder
import com.zh.alliance.view.recyclerview.adapter.CommonAdapter

class InformantionAdapter(context: Context, dataList: ArrayList<MailBean>, val listener: ListenerBack) :
    CommonAdapter<MailBean>(context, dataList, object : MultipleType<MailBean> {
        override fun getLayoutId(item: MailBean, position: Int): Int {
            return R.layout.item_information
        }
    }) {



    // Appends to the existing rows rather than replacing them, then redraws the whole list;
    // duplicates are kept, and an empty list only triggers a redraw.
    fun addData(dataList: List<MailBean>) {
        mData.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: MailBean, position: Int) {
      holder.getView<TextView>(R.id.item_zhanghu).text = data.title
        // The position sent is the one this row was bound with.
        holder.getView<LinearLayout>(R.id.items).setOnClickListener {
            listener.backPosition(position)
        }
    }

    interface ListenerBack {
        fun backPosition(position: Int)
    }
}
