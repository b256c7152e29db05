/*
 * Reads the app's own versionCode; that field is deprecated, hence the suppression.
 */
package com.zh.alliance.utils

import android.content.Context

object AppUtils {

    /**
     * 应用的 versionCode
     */
    @Suppress("DEPRECATION")
    fun getVerCode(context: Context): Int {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }
}
