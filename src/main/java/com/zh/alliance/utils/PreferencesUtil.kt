/*
 * Reads and writes one private preferences file that Preference shares. prefs is looked up on
 * every access through MyApplication.context, so it works only after the application's onCreate
 * has run.
 */
package com.zh.alliance.utils

import android.content.Context
import android.content.SharedPreferences

import com.zh.alliance.MyApplication

/**
 * 读写应用的 SharedPreferences，与 Preference 共用同一个文件
 */
object PreferencesUtil {

    const val FILE_NAME = "alliance_file"

    internal val prefs: SharedPreferences
        get() = MyApplication.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun saveValue(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            // null removes the key. Any type not listed is stored as its toString(), so a Double
            // 1.5 becomes the String "1.5".
            null -> editor.remove(key)
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getValue(key: String, default: Any): Any {
        // Returns whatever type is stored, or default when the key is absent.
        val value = prefs.all[key]
        return value ?: default
    }

    fun getString(key: String, default: String): String {
        return prefs.getString(key, default) ?: default
    }

    @JvmStatic
    fun clear() {
        prefs.edit().clear().apply()
    }
}
