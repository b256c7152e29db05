/*
 * Banner page holder: createView builds one center-cropped ImageView and keeps it, then onBind
 * loads the item's url into it with Glide.
 */
package com.zh.alliance.ui.home

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.zh.alliance.R
import com.zh.alliance.ui.home.bean.AdvertisingBean
import com.zhouwei.mzbanner.holder.MZViewHolder

/**
 * 首页轮播图的页面
 */
class BannerPaddingViewHolder : MZViewHolder<AdvertisingBean> {

    private var mImageView: ImageView? = null

    override fun createView(context: Context): View {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        mImageView = imageView
        return imageView
    }

    override fun onBind(context: Context, position: Int, data: AdvertisingBean) {
        // createView must have run first, or mImageView!! throws. The no-data image shows while
        // loading, and the error image shows if loading fails.
        Glide.with(context).load(data.url).placeholder(R.mipmap.ic_no_data).error(R.mipmap.ic_error).into(mImageView!!)
    }
}
