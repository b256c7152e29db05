/*
 * Builds an about screen that plays one remote video on demand and has four rows, each opening
 * Html5Activity with a fixed title and its own code string. The video only starts when the user
 * taps the start_video overlay, which hides itself. onResume shows the overlay again and stops
 * playback, and onPause also stops it, so leaving and returning always goes back to the overlay.
 * setOnImag and getVideoPath open the PictureSelector gallery with request code 188, and
 * onActivityResult reads the selection back under that code.
 */
package com.zh.alliance.ui.about

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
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

class AboutFragment1 : BaseFragment(), View.OnClickListener {

    /**
     * Filled in by getInstance and held only in this field, not in the arguments bundle.
     */
    private var mTitle: String? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_about1
    }

    override fun lazyLoad() {
    }

    /**
     * Must run after the layout is inflated, since requireView() throws otherwise; each
     * findViewById call here fetches the same VideoView again.
     */
    override fun initView() {

        activity?.let { StatusBarUtil.darkMode(it) }


        // Setting the URI does not start playback; that waits for a tap on start_video.
        requireView().findViewById<VideoView>(R.id.videoView).setVideoURI(Uri.parse("https://vd2.bdstatic.com/mda-igbqwr7ryvva48ef/sc/mda-igbqwr7ryvva48ef.mp4"))

        val controller = MediaController(context)

        controller.setMediaPlayer(requireView().findViewById<VideoView>(R.id.videoView))

        // The controller's own view is set to GONE before it is attached to the VideoView.
        controller.visibility = View.GONE
        requireView().findViewById<VideoView>(R.id.videoView).setMediaController(controller)

        // The overlay hides itself on tap and only becomes visible again in onResume.
        requireView().findViewById<ImageView>(R.id.start_video).setOnClickListener{
            it.visibility = View.GONE
            requireView().findViewById<VideoView>(R.id.videoView).start()
        }

        requireView().findViewById<TextView>(R.id.jeishao).setOnClickListener {
            // The rows pass codes "4" through "7" in order. context!! throws if the fragment is
            // detached at tap time.
            Html5Activity.startActivity(context!!, "公司介绍", "4")
        }

        requireView().findViewById<TextView>(R.id.rongyu).setOnClickListener {
            Html5Activity.startActivity(context!!, "公司荣誉", "5")
        }

        requireView().findViewById<TextView>(R.id.zhidu).setOnClickListener {
            Html5Activity.startActivity(context!!, "推广制度", "6")
        }

        requireView().findViewById<TextView>(R.id.wenti).setOnClickListener {
            Html5Activity.startActivity(context!!, "常见问题", "7")
        }


    }

    override fun onResume() {
        super.onResume()

        // The overlay is shown and playback is stopped together, so after a resume the video waits
        // for a new tap instead of continuing.
        requireView().findViewById<ImageView>(R.id.start_video).visibility=View.VISIBLE

        requireView().findViewById<VideoView>(R.id.videoView).stopPlayback()

    }


    override fun onPause() {
        super.onPause()

        // Stopping here keeps the video from playing on while another screen covers this fragment.
        requireView().findViewById<VideoView>(R.id.videoView).stopPlayback()
    }

    fun setOnImag() {
        // Uses request code 188, the same as getVideoPath, so both pickers arrive in the same
        // branch of onActivityResult.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).loadImageEngine(GlideEngine.createGlideEngine()).forResult(188)

    }


    /**
     * Single mode needs exactly one video. The listing is limited to clips up to 31 seconds and 20
     * MB, and camera recording is capped at 30 seconds, inside that listing limit.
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
         * Returns a fresh instance with an empty arguments bundle and the title stored in mTitle.
         */
        fun getInstance(title: String): AboutFragment1 {
            val fragment = AboutFragment1()
            fragment.arguments = Bundle()
            fragment.mTitle = title
            return fragment
        }
    }

    /**
     * Only code 188 is handled, whatever the resultCode, so a cancelled pick also gets parsed. A
     * failure in obtainMultipleResult or in the cast is printed and swallowed.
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
