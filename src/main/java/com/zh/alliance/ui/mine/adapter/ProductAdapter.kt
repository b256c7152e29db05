/*
 * Lists MyproductBean rows in one item_product layout, showing name, count, and start and end
 * times, and hands the tapped row's position to the owner through ListenerBack.
 */
package com.zh.alliance.ui.mine.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.zh.alliance.R
import com.zh.alliance.ui.mine.bean.MyproductBean
import com.zh.alliance.view.recyclerview.MultipleType
import com.zh.alliance.view.recyclerview.ViewHolder
import com.zh.alliance.view.recyclerview.adapter.CommonAdapter

class ProductAdapter(context: Context, dataList: ArrayList<MyproductBean>, val listener: ListenerBack) :
    CommonAdapter<MyproductBean>(context, dataList, object : MultipleType<MyproductBean> {
        override fun getLayoutId(item: MyproductBean, position: Int): Int {
            return R.layout.item_product
        }
    }) {



    // Appends the new products after the current ones and refreshes every row with
    // notifyDataSetChanged; nothing is deduplicated.
    fun addData(dataList: List<MyproductBean>) {
        mData.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: MyproductBean, position: Int) {
      holder.getView<TextView>(R.id.goodsname).text = data.goodsname
        // goods_num goes through toString() before being set as text.
        holder.getView<TextView>(R.id.goods_num).text = data.goods_num.toString()
        holder.getView<TextView>(R.id.start_time).text = data.start_time
        holder.getView<TextView>(R.id.end_time).text = data.end_time
        // The tap reports the position this row was bound with, which the owner can use to index
        // its own list.
        holder.getView<LinearLayout>(R.id.item_teim).setOnClickListener {
            listener.backPosition(position)
        }
    }

    interface ListenerBack {
        fun backPosition(position: Int)
    }
}
