/*
 * Keeps the application context in a static field and installs LeakCanary at startup, so
 * getRefWatcher can hand that watcher to any component through its application context.
 */
package com.zh.alliance

import android.app.Application
import android.content.Context

import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher

class MyApplication : Application() {

    private var refWatcher: RefWatcher? = null

    companion object {

        lateinit var context: Context

        fun getRefWatcher(context: Context): RefWatcher? {
            val myApplication = context.applicationContext as MyApplication
            return myApplication.refWatcher
        }
    }

    override fun onCreate() {
        super.onCreate()
        // This is set first because PreferencesUtil reads MyApplication.context, and reading a
        // lateinit before it is set throws.
        context = applicationContext
        refWatcher = LeakCanary.install(this)
    }
}
