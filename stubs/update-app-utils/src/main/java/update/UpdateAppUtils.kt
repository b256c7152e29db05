/*
 * Stand-in for the UpdateAppUtils library (packages update/model/listener, not served at this
 * API): a chained request that shows an "update available" dialog on the foreground Activity
 * (found by ForegroundActivity, see there) and, on the update button, downloads the APK and
 * opens the system installer (see ApkDownloader).
 *
 * getInstance() starts a fresh request each call, so settings never leak from one update to the
 * next. With uiType "CUSTOM" the dialog inflates uiConfig.customLayoutId and looks up, by name in
 * the app package, tv_update_title, tv_update_content, btn_update_sure and btn_update_cancel;
 * other ui types build the same four views in code. The texts and colours are filled in first and
 * OnInitUiListener.onInitUpdateUi is called last, so what the listener sets is what shows.
 */
package update

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import listener.OnInitUiListener
import model.UiConfig
import model.UpdateConfig
import java.io.File

/**
 * Collects its settings through chained setters; update() then moves to the main thread, and
 * show() finds the Activity, builds the dialog views and wires the update button to startDownload.
 * startDownload stops with a toast when the URL is blank or, with checkWifi set, when the device
 * is not on Wi-Fi. keepOpen (force or alwaysShowDownLoadDialog) decides whether the dialog stays
 * open with the progress on a disabled update button, or is dismissed at once. When the download
 * completes, a forced dialog turns its button into one that re-opens the installer, any other kept
 * dialog closes, and installOrTell runs in every case. When it fails, a kept dialog's button is
 * re-enabled with RETRY_TEXT, so clicking it starts the download again, and a toast shows the
 * error message.
 */
class UpdateAppUtils private constructor() {

    private var apkUrl = ""
    private var title = ""
    private var content = ""
    private var uiConfig = UiConfig()
    private var updateConfig = UpdateConfig()
    private var onInitUiListener: OnInitUiListener? = null

    fun apkUrl(url: String?): UpdateAppUtils = apply { apkUrl = url.orEmpty() }

    fun updateTitle(title: String?): UpdateAppUtils = apply { this.title = title.orEmpty() }

    fun updateContent(content: String?): UpdateAppUtils = apply { this.content = content.orEmpty() }

    fun uiConfig(config: UiConfig): UpdateAppUtils = apply { uiConfig = config }

    fun updateConfig(config: UpdateConfig): UpdateAppUtils = apply { updateConfig = config }

    fun setOnInitUiListener(listener: OnInitUiListener?): UpdateAppUtils = apply { onInitUiListener = listener }

    /** Shows the update dialog on the foreground Activity (on the main thread). */
    fun update() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show()
        } else {
            Handler(Looper.getMainLooper()).post { show() }
        }
    }

    private fun show() {
        val activity = ForegroundActivity.find()
        if (activity == null) {
            Log.w(TAG, "No foreground Activity to show the update dialog on")
            return
        }
        debug("Showing update dialog for $apkUrl")
        val views = if (uiConfig.uiType == UI_CUSTOM && uiConfig.customLayoutId != null) {
            customViews(activity, uiConfig.customLayoutId!!)
        } else {
            plainViews(activity)
        }

        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(views.root)
        dialog.setCancelable(!updateConfig.force)
        dialog.setCanceledOnTouchOutside(false)

        views.title?.text = title
        views.content?.text = content
        uiConfig.titleTextColor?.let { views.title?.setTextColor(it) }
        uiConfig.titleTextSize?.let { views.title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
        uiConfig.contentTextColor?.let { views.content?.setTextColor(it) }
        uiConfig.updateBtnBgRes?.let { views.sure?.setBackgroundResource(it) }
        if (updateConfig.force) {
            views.cancel?.visibility = View.GONE
        } else {
            views.cancel?.setOnClickListener { dialog.dismiss() }
        }
        views.sure?.setOnClickListener { startDownload(activity, dialog, views.sure) }

        onInitUiListener?.onInitUpdateUi(views.root, updateConfig, uiConfig)
        dialog.show()
    }

    private class DialogViews(
        val root: View,
        val title: TextView?,
        val content: TextView?,
        val sure: Button?,
        val cancel: Button?
    )

    private fun customViews(activity: Activity, layoutId: Int): DialogViews {
        val root = LayoutInflater.from(activity).inflate(layoutId, null)
        fun <V : View> byName(name: String): V? {
            val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            return if (id == 0) null else root.findViewById(id)
        }
        return DialogViews(
            root,
            byName("tv_update_title"),
            byName("tv_update_content"),
            byName("btn_update_sure"),
            byName("btn_update_cancel")
        )
    }

    private fun plainViews(activity: Activity): DialogViews {
        val pad = dp(activity, 20)
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(pad, pad, pad, pad)
        root.setBackgroundColor(Color.WHITE)

        val logo = uiConfig.updateLogoImgRes
        if (uiConfig.uiType == UI_PLENTIFUL && logo != null) {
            val image = ImageView(activity)
            image.setImageResource(logo)
            val params = LinearLayout.LayoutParams(dp(activity, 64), dp(activity, 64))
            params.gravity = Gravity.CENTER_HORIZONTAL
            params.bottomMargin = dp(activity, 12)
            root.addView(image, params)
        }

        val titleView = TextView(activity)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleView.setTextColor(Color.BLACK)
        titleView.gravity = Gravity.CENTER_HORIZONTAL
        root.addView(titleView)

        val contentView = TextView(activity)
        contentView.setTextColor(Color.DKGRAY)
        val scroll = ScrollView(activity)
        scroll.addView(contentView)
        val scrollParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        scrollParams.topMargin = dp(activity, 12)
        scrollParams.bottomMargin = dp(activity, 16)
        // Weighted, so a long text scrolls instead of pushing the buttons off the screen.
        root.addView(scroll, scrollParams)

        val buttons = LinearLayout(activity)
        buttons.orientation = LinearLayout.HORIZONTAL
        val cancel = Button(activity)
        cancel.text = uiConfig.cancelBtnText ?: DEFAULT_CANCEL_TEXT
        val sure = Button(activity)
        sure.text = UPDATE_TEXT
        buttons.addView(cancel, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(sure, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(buttons)

        return DialogViews(root, titleView, contentView, sure, cancel)
    }

    private fun startDownload(activity: Activity, dialog: Dialog, sure: Button?) {
        val appContext = activity.applicationContext
        if (apkUrl.isBlank()) {
            toast(appContext, "下载地址为空")
            return
        }
        if (updateConfig.checkWifi && !isOnWifi(appContext)) {
            toast(appContext, "当前不是WiFi网络，请连接WiFi后再更新")
            return
        }
        val target = apkFile(appContext)
        val keepOpen = updateConfig.force || updateConfig.alwaysShowDownLoadDialog
        if (keepOpen) {
            sure?.isEnabled = false
            sure?.text = "正在下载 0%"
        } else {
            dialog.dismiss()
            toast(appContext, "开始下载更新")
        }
        debug("Downloading $apkUrl to $target")
        ApkDownloader(apkUrl, target, object : ApkDownloader.Listener {
            override fun onProgress(percent: Int) {
                if (keepOpen) sure?.text = "正在下载 $percent%"
            }

            override fun onDone(file: File) {
                debug("Downloaded ${file.length()} bytes to $file")
                if (keepOpen) {
                    if (updateConfig.force) {
                        // A forced update stays on screen; the button re-opens the installer.
                        sure?.isEnabled = true
                        sure?.text = INSTALL_TEXT
                        sure?.setOnClickListener { installOrTell(appContext, file) }
                    } else {
                        dialog.dismiss()
                    }
                }
                installOrTell(appContext, file)
            }

            override fun onFailed(error: Exception) {
                debug("Download failed: $error")
                if (keepOpen) {
                    sure?.isEnabled = true
                    sure?.text = RETRY_TEXT
                }
                toast(appContext, "下载失败：${error.message}")
            }
        }).start()
    }

    private fun installOrTell(context: Context, file: File) {
        if (!ApkDownloader.install(context, file)) {
            toast(context, "安装包已下载到 ${file.path}，请手动安装")
        }
    }

    private fun apkFile(context: Context): File {
        val dir = if (updateConfig.apkSavePath.isNotEmpty()) {
            File(updateConfig.apkSavePath)
        } else {
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.cacheDir, "update")
        }
        val name = updateConfig.apkSaveName.ifEmpty { "update" }
        return File(dir, if (name.endsWith(".apk")) name else "$name.apk")
    }

    private fun isOnWifi(context: Context): Boolean {
        return try {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        } catch (e: SecurityException) {
            // Without ACCESS_NETWORK_STATE the network cannot be checked; do not block the update.
            true
        }
    }

    private fun debug(message: String) {
        if (updateConfig.isDebug) Log.d(TAG, message)
    }

    private fun toast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    private fun dp(context: Context, value: Int): Int =
        Math.round(value * context.resources.displayMetrics.density)

    companion object {
        private const val TAG = "UpdateAppUtils"
        private const val UI_PLENTIFUL = "PLENTIFUL"
        private const val UI_CUSTOM = "CUSTOM"
        private const val UPDATE_TEXT = "立即更新"
        private const val INSTALL_TEXT = "安装"
        private const val RETRY_TEXT = "重新下载"
        private const val DEFAULT_CANCEL_TEXT = "取消"

        @JvmStatic
        fun getInstance(): UpdateAppUtils = UpdateAppUtils()
    }
}
