/*
 * Shows a growing list of commodity rows. addData appends a page of items and refreshes, and
 * bindData fills each row with the title, price, purchase counts and an image loaded through
 * Glide, then sets a click listener. The host reacts to taps through ListenerBack and must map the
 * position back to its own data.
 */
package com.zh.alliance.ui.home.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zh.alliance.R
import com.zh.alliance.ui.home.bean.CommodityBean
import com.zh.alliance.utils.GlideRoundTransform
import com.zh.alliance.view.recyclerview.MultipleType
import com.zh.alliance.view.recyclerview.ViewHolder
import com.zh.alliance.view.recyclerview.adapter.CommonAdapter

/**
 * Every row uses item_commodity; a tap reports the bound position to listener rather than the bean
 * itself.
 */
class CommodityAdapter(context: Context, dataList: ArrayList<CommodityBean.DataBean>, val listener: ListenerBack):
    CommonAdapter<CommodityBean.DataBean>(context,dataList,object : MultipleType<CommodityBean.DataBean> {
        override fun getLayoutId(item: CommodityBean.DataBean, position: Int): Int {
            return R.layout.item_commodity
        }
}){



    // New items go after the existing rows, so positions already handed out stay valid; an empty
    // list still triggers a full refresh.
    fun addData(dataList: List<CommodityBean.DataBean>) {
        mData.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: CommodityBean.DataBean, position: Int) {
        setItemInfo(data,holder,position)
    }

    /**
     * 绑定商品条目数据
     */
    private fun setItemInfo(
        headerData: CommodityBean.DataBean,
        holder: ViewHolder?,
        position: Int) {
        holder?.setText(R.id.txt,headerData.title)
        // The numbers are joined as plain integers, so money 25 shows as ￥25 with no decimals.
        holder?.setText(R.id.money,"￥"+headerData.money.toString())
        holder?.setText(R.id.ar_buy,"已购"+headerData.ar_buy.toString())
        holder?.setText(R.id.limit_buy,"每日限购"+headerData.limit_buy.toString())
        // Glide shows ic_no_data while the image loads and ic_error if the load fails.
        val options = RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.ic_no_data)
            .error(R.mipmap.ic_error)
            .transform(GlideRoundTransform(10))
        Log.i("ceshi",headerData.image)
        Glide.with(mContext)
            .load(headerData.image)
            .apply(options)
            .into(holder!!.getView<ImageView>(R.id.iv_avatar))


        // The listener is replaced on every bind, so a recycled row reports the position it was
        // last bound to.
        holder.getView<LinearLayout>(R.id.item).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.backItem(position)
                }
            })
    }

    interface ListenerBack{
        fun backItem(position: Int)
    }


}
