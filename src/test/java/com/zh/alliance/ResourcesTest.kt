/*
 * Inflates every activity declared under the app's package and the main fragments. Failures are
 * collected instead of stopping at the first one, so a single report names them all. Screens that
 * need extras get the intents built by their own startActivity helpers, taken from the
 * started-intents queue; all other screens get a bare intent. Signing in first lets the user-info
 * call return a real UserInfoBean for TouziActivity.
 */
package com.zh.alliance

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.about.AboutFragment
import com.zh.alliance.ui.about.AboutFragment1
import com.zh.alliance.ui.home.HomeFragment
import com.zh.alliance.ui.home.activity.CommodityActivity
import com.zh.alliance.ui.home.activity.Html5Activity
import com.zh.alliance.ui.home.activity.NewsDetailActivity
import com.zh.alliance.ui.home.activity.NoticeDetailActivity
import com.zh.alliance.ui.home.activity.PayUrlActivity
import com.zh.alliance.ui.hot.HotFragment
import com.zh.alliance.ui.mine.MineFragment
import com.zh.alliance.ui.mine.activity.TixianRecordActivity
import com.zh.alliance.ui.mine.activity.TouziActivity

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun everyScreenInflates() {
        Api.signIn()
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // blockingFirst waits for the reply, so user is set before the helpers run.
        val user = with(MineModel()) { getService().userInfo(emptyMap<String, Any>().toJsonBody()).blockingFirst().data }
        CommodityActivity.startActivity(host, 1, 0, 100)
        Html5Activity.startActivity(host, "联合会简介", "2")
        PayUrlActivity.startActivity(host, "about:blank", "客服")
        TixianRecordActivity.startActivity(host, "2", "提现记录")
        TouziActivity.startActivity(host, user)
        NewsDetailActivity.startActivity(host, 1)
        NoticeDetailActivity.startActivity(host, 1)
        // Drains all started intents into a map keyed by target class, and each helper is called
        // once, so no key repeats.
        val intents = generateSequence { nextStarted() }.associateBy { it.component!!.className }

        val failures = ArrayList<String>()
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities
        // Every helper's target must be a declared activity, so that no prepared intent goes
        // unused.
        assertTrue(activities.map { it.name }.containsAll(intents.keys))
        // Manifest activities from libraries are skipped by requiring the app's package name as a
        // prefix.
        for (info in activities.filter { it.name.startsWith(app.packageName) }) {
            val intent = intents[info.name] ?: Intent().setClassName(app, info.name)
            runCatching {
                @Suppress("UNCHECKED_CAST")
                val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup().get()
                // A screen counts as inflated when setup() completes and the content view holds
                // exactly one child.
                check(activity.findViewById<ViewGroup>(android.R.id.content).childCount == 1)
            }.onFailure { failures += "${info.name}: $it" }
        }

        // The host is a bare FragmentActivity, so the app theme is set before it hosts the app's
        // fragments.
        host.setTheme(R.style.AppTheme)
        val home = HomeFragment.getInstance("首页", object : HomeFragment.ListenerBack { override fun backItem(position: Int) {} })
        for (fragment in listOf(home, AboutFragment.getInstance("关于"), AboutFragment1.getInstance("关于"), HotFragment.getInstance("热门"), MineFragment.getInstance("我的"))) {
            runCatching {
                // commitNow runs the replacement synchronously, so isResumed and view can be
                // checked at once; each fragment replaces the one before it.
                host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
                check(fragment.isResumed && fragment.view != null)
            }.onFailure { failures += "${fragment.javaClass.name}: $it" }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
