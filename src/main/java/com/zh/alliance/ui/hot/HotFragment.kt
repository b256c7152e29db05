/*
 * Shows the about layout with a dark status bar and offers two PictureSelector gallery launchers,
 * one for images and one for a single video. Both launchers send request code 188, so
 * onActivityResult handles either picker's result through the same branch.
 */
package com.zh.alliance.ui.hot

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.SdkVersionUtils
import com.zh.alliance.R
import com.zh.alliance.base.BaseFragment
import com.zh.alliance.utils.GlideEngine
import com.zh.alliance.utils.StatusBarUtil

/**
 * 关于
 */
class HotFragment : BaseFragment(), View.OnClickListener {
    /**
     * 标题
     */
    private var mTitle: String? = null

    companion object {
        /**
         * Gives the fragment an empty arguments Bundle and puts the title straight into mTitle on
         * the new instance, not into the Bundle.
         */
        fun getInstance(title: String): HotFragment {
            val fragment = HotFragment()
            fragment.arguments = Bundle()
            fragment.mTitle = title
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_about

    override fun initView() {
        // Runs the status bar call only while the fragment is attached to an activity; otherwise
        // it is skipped.
        activity?.let { StatusBarUtil.darkMode(it) }
    }

    /**
     * 选择图片
     */
    fun setOnImag() {
        // Opens an image-only gallery with the Glide-backed engine and leaves every other option
        // at the library default.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .forResult(188)
    }

    /**
     * 选择视频
     */
    fun getVideoPath() {
        // Limits selection to exactly one video and shows the camera entry. Gallery videos may run
        // up to 31 seconds and camera recording stops at 30 seconds.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())
            .imageEngine(GlideEngine.createGlideEngine())
            .isWeChatStyle(true)
            .isUseCustomCamera(false)
            .isMaxSelectEnabledMask(true)
            .maxSelectNum(1)
            .minSelectNum(1)
            .maxVideoSelectNum(1)
            .imageSpanCount(4)
            .isReturnEmpty(false)
            .closeAndroidQChangeWH(true)
            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(false)
            .isPreviewVideo(true)
            .isCamera(true)
            .isZoomAnim(true)
            .isCompress(true)
            .synOrAsy(false)
            .freeStyleCropEnabled(true)
            .isOpenClickSound(false)
            .videoMaxSecond(31)
            .recordVideoSecond(30)
            .cutOutQuality(90)
            .queryMaxFileSize(20f)
            .minimumCompressSize(100)
            .forResult(188)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 188) {
            try {
                // Any exception from reading or casting the picker result is caught here, and the
                // handler only prints its stack trace.
                val list = PictureSelector.obtainMultipleResult(data) as MutableList<LocalMedia>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onClick(v: View?) {


    }

    override fun lazyLoad() {
    }

}
