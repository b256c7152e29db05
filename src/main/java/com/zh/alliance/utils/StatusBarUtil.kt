/*
 * Window helpers for drawing content under the status bar and making room for it in a title bar.
 */
package com.zh.alliance.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarUtil {

    /**
     * 透明状态栏，内容延伸到状态栏下，状态栏图标为深色
     */
    fun darkMode(activity: Activity) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * 为标题栏增加状态栏高度的顶部内边距（固定高度时一并加高）
     */
    fun setPaddingSmart(context: Context, view: View) {
        // The platform's status_bar_height dimension, or 0 if it is not found.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        val lp = view.layoutParams
        // Only a fixed height grows: 48px plus a 24px status bar gives 72px. wrap_content and
        // match_parent are negative and stay as they are. Each call adds the status bar height
        // again.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight
        }
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
    }
}
