/*
 * Property delegate that reads and writes one key of the file that PreferencesUtil opens. The
 * stored type comes from the runtime type of the value or default: Long, String, Int, Boolean or
 * Float. Any other type throws IllegalArgumentException.
 */
package com.zh.alliance.utils

import android.content.SharedPreferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences 属性委托：var x by Preference(name, default)
 */
class Preference<T>(val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    companion object {
        // 与 PreferencesUtil 同一个文件
        private val prefs: SharedPreferences
            get() = PreferencesUtil.prefs

        /**
         * 删除全部数据
         */
        fun clearPreference() {
            PreferencesUtil.clear()
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Uses the name given to the delegate, not the property's own name.
        return getSharedPreferences(name, default)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putSharedPreferences(name, value)
    }

    /**
     * Chooses the putter by the value's runtime type, so a null value also throws; apply writes to
     * disk in the background.
     */
    private fun putSharedPreferences(name: String, value: T) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }

    @Suppress("UNCHECKED_CAST")
    private fun getSharedPreferences(name: String, default: T): T = with(prefs) {
        // Chooses the getter by default's type; for example, default 0 reads getInt. A String read
        // that yields null falls back to default.
        val res: Any = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default) ?: default
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
        // res has the same runtime type as default, which is a T.
        return res as T
    }
}
