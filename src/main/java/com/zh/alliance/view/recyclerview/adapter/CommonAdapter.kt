/*
 * RecyclerView adapter whose view type is the item's layout id from MultipleType, so
 * onCreateViewHolder inflates viewType directly and holders are pooled per layout. Rows read mData
 * directly, so callers that change the list must notify the adapter.
 */
package com.zh.alliance.view.recyclerview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zh.alliance.view.recyclerview.MultipleType
import com.zh.alliance.view.recyclerview.ViewHolder

/**
 * 通用 Adapter：布局由 MultipleType 按条目给出，子类在 bindData 中绑定数据
 */
abstract class CommonAdapter<T>(var mContext: Context, var mData: ArrayList<T>, private val mTypeSupport: MultipleType<T>) :
    RecyclerView.Adapter<ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    // 以布局 id 作为 viewType
    override fun getItemViewType(position: Int): Int {
        return mTypeSupport.getLayoutId(mData[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(mInflater.inflate(viewType, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindData(holder, mData[position], position)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Called for every bind, including a recycled holder, so it must set every view it uses.
     */
    protected abstract fun bindData(holder: ViewHolder, data: T, position: Int)
}
