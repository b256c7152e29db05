/*
 * Builds a menu of ItemBean entries, each row in item_mine with an icon, a label and a tap
 * handler. bindData hands every row to setItemInfo, which picks the drawable from the item's img
 * string and sets the name as text. It then reports the row's position through ListenerBack, so
 * the owner decides what each entry opens.
 */
package com.zh.alliance.ui.mine.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout

import com.zh.alliance.R
import com.zh.alliance.ui.home.bean.ItemBean
import com.zh.alliance.view.recyclerview.MultipleType
import com.zh.alliance.view.recyclerview.ViewHolder
import com.zh.alliance.view.recyclerview.adapter.CommonAdapter

class mineItemAdapter(context: Context, dataList: ArrayList<ItemBean>, val listener: ListenerBack) :
    CommonAdapter<ItemBean>(context, dataList, object : MultipleType<ItemBean> {
        override fun getLayoutId(item: ItemBean, position: Int): Int {
            return R.layout.item_mine
        }
    }) {



    // Appends items after the existing ones and refreshes every row; the same entry added twice
    // appears twice.
    fun addData(dataList: List<ItemBean>) {
        mData.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: ItemBean, position: Int) {
        // All binding happens in setItemInfo: the icon, the label and the click.
        setItemInfo(data, holder,position)
    }

    private fun setItemInfo( headerData: ItemBean, holder: ViewHolder, position: Int) {
        // img is matched against fixed names, and each match loads the mipmap of the same name,
        // except "order", which loads icon_order; any other value leaves the image view as it is.
        when(headerData.img){
            "tixinajilu"->{ holder.getView<ImageView>(R.id.home_item_img).setImageDrawable(mContext.getDrawable(R.mipmap.tixinajilu))}
            "zaixiankef"->{ holder.getView<ImageView>(R.id.home_item_img).setImageDrawable(mContext.getDrawable(R.mipmap.zaixiankef))}
            "mingxi"->{ holder.getView<ImageView>(R.id.home_item_img).setImageDrawable(mContext.getDrawable(R.mipmap.mingxi))}
            "fenhong"->{ holder.getView<ImageView>(R.id.home_item_img).setImageDrawable(mContext.getDrawable(R.mipmap.fenhong))}
            "withdraw"->{ holder.getView<ImageView>(R.id.home_item_img).setImageDrawable(mContext.getDrawable(R.mipmap.withdraw))}
            "bank"->{ holder.getView<ImageView>(R.id.home_item_img).setImageDrawable(mContext.getDrawable(R.mipmap.bank))}
            "safe"->{ holder.getView<ImageView>(R.id.home_item_img).setImageDrawable(mContext.getDrawable(R.mipmap.safe))}
            "team"->{ holder.getView<ImageView>(R.id.home_item_img).setImageDrawable(mContext.getDrawable(R.mipmap.team))}
            "order"->{ holder.getView<ImageView>(R.id.home_item_img).setImageDrawable(mContext.getDrawable(R.mipmap.icon_order))}
        }
        holder.setText(R.id.txt,headerData.name)
        // The whole row is clickable and sends the position it was bound with, not the ItemBean
        // itself.
        holder.getView<LinearLayout>(R.id.item).setOnClickListener {
            listener.backPosition(position)
        }
    }

    interface ListenerBack {
        fun backPosition(position: Int)
    }
}
