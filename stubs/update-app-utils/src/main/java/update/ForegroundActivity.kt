/*
 * Stand-in for the UpdateAppUtils library (packages update/model/listener, not served at this
 * API): finds the Activity the update dialog is shown on.
 *
 * UpdateAppUtils.update() takes no Context, and the app never hands the library one, so the
 * Activity is found without the caller's help, in this order:
 *  1. the last Activity resumed since the first lookup, tracked by ActivityLifecycleCallbacks
 *     registered on the Application on that first lookup (the Application is reached through
 *     ActivityThread.currentApplication() by reflection);
 *  2. otherwise (the first call: the caller's Activity was resumed before the callbacks existed)
 *     the framework's own list of the process's activities, ActivityThread.mActivities, read by
 *     reflection: the last record whose Activity is not paused, finishing or destroyed.
 * Both are hidden framework members reached by reflection; when neither yields an Activity,
 * find() returns null and the caller skips the dialog. The callbacks are registered again if the
 * Application instance changes (as it does between Robolectric tests in one class loader).
 */
package update

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

internal object ForegroundActivity {

    private var resumed: WeakReference<Activity>? = null
    private var registeredWith: WeakReference<Application>? = null

    fun find(): Activity? {
        val application = currentApplication()
        if (application != null) {
            registerCallbacks(application)
        }
        val tracked = resumed?.get()
        if (tracked != null && tracked.application === application && isUsable(tracked)) {
            return tracked
        }
        return scanActivityThread()
    }

    private fun currentApplication(): Application? {
        return try {
            Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null) as? Application
        } catch (e: Exception) {
            null
        }
    }

    private fun registerCallbacks(application: Application) {
        if (registeredWith?.get() === application) {
            return
        }
        resumed = null
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumed = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                if (resumed?.get() === activity) {
                    resumed = null
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (resumed?.get() === activity) {
                    resumed = null
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        registeredWith = WeakReference(application)
    }

    private fun scanActivityThread(): Activity? {
        return try {
            val threadClass = Class.forName("android.app.ActivityThread")
            val thread = threadClass.getMethod("currentActivityThread").invoke(null) ?: return null
            val recordsField = threadClass.getDeclaredField("mActivities")
            recordsField.isAccessible = true
            val records = recordsField.get(thread) as? Map<*, *> ?: return null
            var found: Activity? = null
            for (record in records.values) {
                if (record == null) continue
                val activity = readField(record, "activity") as? Activity ?: continue
                val paused = readField(record, "paused") as? Boolean ?: false
                if (!paused && isUsable(activity)) {
                    found = activity
                }
            }
            found
        } catch (e: Exception) {
            null
        }
    }

    private fun readField(target: Any, name: String): Any? {
        val field = target.javaClass.getDeclaredField(name)
        field.isAccessible = true
        return field.get(target)
    }

    private fun isUsable(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
