/*
 * Drives the home page from a launch, with or without sign-in. It taps entries by index, follows
 * each started intent, and checks the screen it opens and the HTML its WebView loads. started
 * waits for the next started intent and checks its class; page waits for a WebView's
 * loadDataWithBaseURL call and returns the HTML. The about tab's rows, its video button, check-in,
 * the red packet and the notice dialog are covered too.
 */
package com.zh.alliance

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.VideoView

import com.zh.alliance.api.BasicsString
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.ui.MainActivity
import com.zh.alliance.ui.about.AboutFragment1
import com.zh.alliance.ui.dialog.HongbaoDialog
import com.zh.alliance.ui.dialog.NoticeDialog
import com.zh.alliance.ui.home.HomeFragment
import com.zh.alliance.ui.home.activity.Html5Activity
import com.zh.alliance.ui.home.activity.NewsActivity
import com.zh.alliance.ui.home.activity.NewsDetailActivity
import com.zh.alliance.ui.home.activity.NoticeActivity
import com.zh.alliance.ui.home.activity.NoticeDetailActivity
import com.zh.alliance.ui.home.activity.PayUrlActivity
import com.zh.alliance.utils.PreferencesUtil

import java.nio.charset.Charset

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

/** The nine entries and the notice link of the home page, and the about tab's rows, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class HomeEntriesTest {

    private fun started(type: Class<out Activity>): Intent =
        waitStarted().also { assertEquals(type.name, it.component!!.className) }

    private fun page(activity: Activity): String {
        val web = activity.findViewById<WebView>(R.id.content_webview)
        // Detail HTML loads only after a reply, so the test waits for the first
        // loadDataWithBaseURL call.
        waitUntil { shadowOf(web).lastLoadDataWithBaseURL != null }
        // The encoding passed with the HTML must be a charset name the JVM knows.
        assertTrue(Charset.isSupported(shadowOf(web).lastLoadDataWithBaseURL.encoding))
        return shadowOf(web).lastLoadDataWithBaseURL.data
    }

    @Test
    fun webPageEntriesOpenTheirPages() {
        Api.signIn()
        val main = synchronized(Api.server) { // replies wait: the customer-service address is not known yet
            launch<MainActivity>().also {
                // Entry 8 is the customer-service page; with no address saved yet, it only toasts
                // and starts nothing.
                tapHomeEntry(it, 8)
                assertEquals("客服地址为空", latestToast())
                assertNull(nextStarted())
            }
        }
        // Each triple holds an entry index, the HtmlType extra it sends and a phrase its page must
        // contain: entry 0 sends type 2, and entry 2 sends type 5.
        for ((entry, type, text) in listOf(Triple(0, "2", "联合会致力于互助共赢"), Triple(2, "5", "荣获年度优秀公益组织称号"))) {
            tapHomeEntry(main, entry)
            val intent = started(Html5Activity::class.java)
            assertEquals(type, intent.getStringExtra("HtmlType"))
            // The page is read from the activity that the intent starts.
            assertTrue(page(follow(intent)).contains(text))
        }
        // The lock is released by now, so replies arrive and the customer-service type gets saved.
        waitUntil { PreferencesUtil.getString(BasicsString.kefu_type, "").isNotEmpty() }
        // Entry 1 opens html/host and entry 8 opens html/kefu on the test server, both in
        // PayUrlActivity.
        for ((entry, url) in listOf(1 to "html/host", 8 to "html/kefu")) {
            tapHomeEntry(main, entry)
            assertEquals(Api.server.baseUrl() + url, started(PayUrlActivity::class.java).getStringExtra("UrlPageActivity_url"))
        }
    }

    @Test
    fun newsAndNoticeListsOpenTheirDetails() {
        // Api.server is touched only for its side effects before launch; this test needs no
        // sign-in.
        Api.server
        val main = launch<MainActivity>()
        // Entry 3 leads to the news list and entry 4 to the notice list. In each, the first row
        // opens a detail screen whose title is the row's title and whose HTML holds the body text.
        for ((entry, screens, texts) in listOf(
            Triple(3, NewsActivity::class.java to NewsDetailActivity::class.java, "联合会年度大会顺利召开" to "年度大会于五月在北京召开"),
            Triple(4, NoticeActivity::class.java to NoticeDetailActivity::class.java, "系统维护通知" to "本周六凌晨二点至四点进行系统维护"))) {
            tapHomeEntry(main, entry)
            val list = follow(started(screens.first))
            row(list.findViewById(R.id.newsRecy), 0).findViewById<View>(R.id.item).performClick()
            val detail = follow(started(screens.second))
            assertTrue(page(detail).contains(texts.second))
            assertEquals(texts.first, detail.findViewById<TextView>(R.id.title).text.toString())
        }
    }

    @Test
    fun checkInAboutRedPacketAndNotice() {
        Api.signIn()
        // toJsonBody is a member extension of RetrofitManager, so it is callable only inside
        // with(MineModel()). The empty body goes to myTeam, and data.code is read from the first
        // reply.
        val code = with(MineModel()) { getService().myTeam(mapOf<String, Any>().toJsonBody()).blockingFirst().data.code }
        val token = PreferencesUtil.getString(BasicsString.TokenKey, "")
        // Signs in a second account with that code.
        Api.signIn(code = code) // an invited friend
        // Puts back the first account's token, so the app runs as the first account, not the
        // friend.
        PreferencesUtil.saveValue(BasicsString.TokenKey, token)

        val main = launch<MainActivity>()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        tapHomeEntry(main, 5)
        waitUntil { latestToast() == "签到成功" }
        // A second check-in on the same day is refused.
        tapHomeEntry(main, 5)
        waitUntil { latestToast() == "今日已签到" }

        tapHomeEntry(main, 7)
        // The red-packet dialog is a child of the home fragment, and the test looks for it only
        // once its view exists.
        waitUntil { home.childFragmentManager.fragments.any { it is HongbaoDialog && it.view != null } }
        val packet = home.childFragmentManager.fragments.filterIsInstance<HongbaoDialog>().single()
        // HongbaoDialog puts the ￥ sign before the amount 5.00.
        assertEquals("￥5.00", packet.requireView().findViewById<TextView>(R.id.hongbao_money).text.toString())

        fun notices() = home.childFragmentManager.fragments.filterIsInstance<NoticeDialog>()
        // The notice dialog appears after launch without any tap; the test closes it, then reopens
        // it through gonggao.
        waitUntil { notices().isNotEmpty() }
        notices().single().requireView().findViewById<View>(R.id.notice_close).performClick()
        waitUntil { notices().isEmpty() }
        home.requireView().findViewById<View>(R.id.gonggao).performClick()
        waitUntil { notices().isNotEmpty() }
        assertTrue(texts(notices().single().requireView()).joinToString().contains("欢迎使用联合会App"))

        tapHomeEntry(main, 6)
        // Entry 6 switches tabs; the about tab's selected flag is the one switchFragment sets for
        // position 1.
        waitUntil { main.supportFragmentManager.fragments.any { it is AboutFragment1 && it.isVisible } }
        assertTrue(main.findViewById<View>(R.id.tab_about).isSelected)
    }

    @Test
    fun aboutRowsOpenTheirPages() {
        Api.server
        val main = launch<MainActivity>()
        main.findViewById<View>(R.id.tab_about).performClick()
        waitUntil { main.supportFragmentManager.fragments.any { it is AboutFragment1 && it.isVisible } }
        val about = main.supportFragmentManager.fragments.filterIsInstance<AboutFragment1>().single()
        // Each about row opens Html5Activity with its own HtmlType, 4 to 7.
        for ((id, type) in listOf(R.id.jeishao to "4", R.id.rongyu to "5", R.id.zhidu to "6", R.id.wenti to "7")) {
            about.requireView().findViewById<View>(id).performClick()
            assertEquals(type, started(Html5Activity::class.java).getStringExtra("HtmlType"))
        }
    }

    @Test
    fun aboutVideoPlaysOnTapUntilPaused() {
        Api.server
        // setup brings the activity to resumed, so the controller can later pause and resume it.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(R.id.tab_about).performClick()
        waitUntil { main.supportFragmentManager.fragments.any { it is AboutFragment1 && it.isVisible } }
        val play = main.findViewById<View>(R.id.start_video)
        val video = shadowOf(main.findViewById<VideoView>(R.id.videoView))
        play.performClick()
        assertEquals(View.GONE, play.visibility)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        // Pausing stops playback and brings the play button back, and both stay that way after
        // resuming.
        controller.pause().resume()
        assertEquals(View.VISIBLE, play.visibility)
        assertEquals(ShadowVideoView.STOP, video.currentVideoState)
    }
}
