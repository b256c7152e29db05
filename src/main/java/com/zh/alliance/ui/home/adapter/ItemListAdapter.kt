/*
 * Renders the home grid of entry items. Each ItemBean's img key picks a bundled mipmap icon, and
 * its name fills the label. Taps go back to the host as a position through
 * ListenerBack.backPosition, while addData appends items and redraws the whole list.
 */
package com.zh.alliance.ui.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.zh.alliance.R
import com.zh.alliance.ui.home.bean.ItemBean
import com.zh.alliance.view.recyclerview.MultipleType
import com.zh.alliance.view.recyclerview.ViewHolder
import com.zh.alliance.view.recyclerview.adapter.CommonAdapter

class ItemListAdapter(context: Context, dataList: ArrayList<ItemBean>, val listener: ListenerBack):
    CommonAdapter<ItemBean>(context,dataList,object : MultipleType<ItemBean> {
    override fun getLayoutId(item: ItemBean, position: Int): Int {
        return R.layout.item_home
    }
}){


    // Appended items take positions after the current end; for example, 9 existing entries plus 3
    // added gives positions 9 to 11.
    fun addData(dataList: List<ItemBean>) {
        mData.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: ItemBean, position: Int) {
        setItemInfo(data,holder,position)
    }

    /**
     * 绑定条目图标、名称与点击事件
     */
    private fun setItemInfo(
        headerData: ItemBean,
        holder: ViewHolder?,
        position: Int) {

        val img = holder?.getView<ImageView>(R.id.home_item_img)!!
        // Keys must match exactly. A key not listed sets no drawable, so the view keeps whatever
        // it showed before, which for a recycled row is the previous item's icon.
        when(headerData.img){
            "zaixiankef"->img.setImageDrawable(mContext.getDrawable(R.mipmap.zaixiankef))
            "lhry"->img.setImageDrawable(mContext.getDrawable(R.mipmap.icon_lhry))
            "gonggao"->img.setImageDrawable(mContext.getDrawable(R.mipmap.gonggao))
            "qiandao"->img.setImageDrawable(mContext.getDrawable(R.mipmap.qiandao))
            "xinwenzhongx"->img.setImageDrawable(mContext.getDrawable(R.mipmap.xinwenzhongx))
            "hongbaolan"->img.setImageDrawable(mContext.getDrawable(R.mipmap.hongbaolan))
            "mohelan"->img.setImageDrawable(mContext.getDrawable(R.mipmap.mohelan))
            "jituanguanw"->img.setImageDrawable(mContext.getDrawable(R.mipmap.jituanguanw))
            "jituanjianjie"->img.setImageDrawable(mContext.getDrawable(R.mipmap.jituanjianjie))
        }
        holder.setText(R.id.txt,headerData.name)
        // The position is captured at bind time and captured again on each refresh.
        holder.getView<LinearLayout>(R.id.item).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.backPosition(position)
                }
            })


    }

    interface ListenerBack{
        fun backPosition(position: Int)
    }



}
