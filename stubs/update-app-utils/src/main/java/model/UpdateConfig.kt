/*
 * Stand-in for the UpdateAppUtils library (packages update/model/listener, not served at this
 * API): how the update behaves.
 * force: no cancel button and the dialog cannot be dismissed; isDebug: log to Logcat;
 * checkWifi: only download on Wi-Fi; apkSavePath/apkSaveName: where the APK is written (empty
 * means the app's external files "Download" dir, else its cache dir, and the name "update");
 * alwaysShowDownLoadDialog: keep the dialog open showing the download progress.
 * showNotification and notifyImgRes are kept but not used: this stand-in shows no notification.
 */
package model

data class UpdateConfig(
    var isDebug: Boolean = false,
    var force: Boolean = false,
    var checkWifi: Boolean = false,
    var showNotification: Boolean = true,
    var notifyImgRes: Int = 0,
    var apkSavePath: String = "",
    var apkSaveName: String = "",
    var alwaysShowDownLoadDialog: Boolean = false
)
