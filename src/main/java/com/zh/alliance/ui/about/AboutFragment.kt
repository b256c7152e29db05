/*
 * Builds an about screen with four rows, and each row opens Html5Activity with a fixed title and
 * its own code string. initView sets the status bar to dark mode and pads the toolbar, then wires
 * the rows. onResume makes the start_video image visible again every time the fragment comes back.
 * setOnImag and getVideoPath both open the PictureSelector gallery with request code 188, and
 * onActivityResult reads the picked media back under that same code.
 */
package com.zh.alliance.ui.about

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.SdkVersionUtils
import com.zh.alliance.R
import com.zh.alliance.base.BaseFragment
import com.zh.alliance.ui.home.activity.Html5Activity
import com.zh.alliance.utils.GlideEngine
import com.zh.alliance.utils.StatusBarUtil

class AboutFragment : BaseFragment(), View.OnClickListener {

    /**
     * Filled in by getInstance and kept directly in this field rather than in the arguments
     * bundle.
     */
    private var mTitle: String? = null


    /**
     * Layout resource that this fragment hands to BaseFragment for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_about
    }

    override fun lazyLoad() {
    }

    /**
     * Every lookup here goes through requireView(), which throws IllegalStateException if the view
     * is not created yet, so this must run after the layout exists.
     */
    override fun initView() {

        activity?.let { StatusBarUtil.darkMode(it) }

        // 为工具栏留出状态栏高度的内边距
        activity?.let {
            StatusBarUtil.setPaddingSmart(it, requireView().findViewById<Toolbar>(R.id.toolbar))
        }


        requireView().findViewById<ImageView>(R.id.start_video).setOnClickListener {
        }

        requireView().findViewById<LinearLayout>(R.id.jeishao).setOnClickListener {
            // The rows pass codes "4" through "7" in order. context!! throws if the fragment is
            // detached when a row is tapped.
            Html5Activity.startActivity(context!!, "联合会详情", "4")
        }

        requireView().findViewById<LinearLayout>(R.id.rongyu).setOnClickListener {
            Html5Activity.startActivity(context!!, "联合会荣耀", "5")
        }

        requireView().findViewById<LinearLayout>(R.id.zhidu).setOnClickListener {
            Html5Activity.startActivity(context!!, "互助计划", "6")
        }

        requireView().findViewById<LinearLayout>(R.id.wenti).setOnClickListener {
            Html5Activity.startActivity(context!!, "计划细节", "7")
        }


    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not only the first, so the image shows again after returning
        // from an Html5Activity page.
        requireView().findViewById<ImageView>(R.id.start_video).visibility=View.VISIBLE

    }


    override fun onPause() {
        super.onPause()
    }

    fun setOnImag() {
        // This shares request code 188 with getVideoPath, so onActivityResult cannot tell an image
        // pick from a video pick by the code alone.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).loadImageEngine(GlideEngine.createGlideEngine()).forResult(188)

    }


    /**
     * Exactly one video must be picked in single mode. The list shows clips up to 31 seconds and
     * files up to 20 MB, while the camera records at most 30 seconds, so a new recording stays
     * within the listing limit.
     */
    fun getVideoPath() {  //选择视频

        // 进入相册
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())
            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .isWeChatStyle(true)// 是否开启微信图片选择风格
            .isUseCustomCamera(false)// 是否使用自定义相机
            .isMaxSelectEnabledMask(true)// 选择数到了最大阈值列表是否启用蒙层效果
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1)
        .imageSpanCount(4)// 每行显示个数
            .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)// 如果图片有旋转角度则对换宽高
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewVideo(true)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isCompress(true)// 是否压缩
                .synOrAsy(false)
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .isOpenClickSound(false)// 是否开启点击声音
                .videoMaxSecond(31)//显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(30)//录制视频秒数
                .cutOutQuality(90) // 裁剪输出质量
                .queryMaxFileSize(20f)// 只查多少M以内的图片、视频、音频  单位M
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(188)
    }




    override fun onClick(v: View?) {

    }


    companion object {
        /**
         * The arguments bundle stays empty; the title goes only into mTitle.
         */
        fun getInstance(title: String): AboutFragment {
            val fragment = AboutFragment()
            fragment.arguments = Bundle()
            fragment.mTitle = title
            return fragment
        }
    }

    /**
     * Only code 188 is handled. resultCode is not checked, so a cancelled pick still reaches
     * obtainMultipleResult. Any exception from that call or from the cast is printed and not
     * rethrown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (188==requestCode) {



                try {
                    val selectList = PictureSelector.obtainMultipleResult(data) as MutableList<LocalMedia>
                } catch (e: Exception) {
                    e.printStackTrace()
                }

        }

    }


}
