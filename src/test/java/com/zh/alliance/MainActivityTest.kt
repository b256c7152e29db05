/*
 * Starts MainActivity on a fixed 360x740dp xhdpi screen with native graphics and no sign-in call.
 * It waits until the home fragment has both its goods list and its notice dialog. It then checks
 * the tab labels, the grid, the goods list, the banner, the notice text and the update dialog. It
 * also prints the texts on screen and draws the decor view into target/screen.png. Because of
 * that, a single run leaves both a readable and a visual record of the start screen.
 */
package com.zh.alliance

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.zh.alliance.ui.MainActivity
import com.zh.alliance.ui.dialog.NoticeDialog
import com.zh.alliance.ui.home.HomeFragment

import java.io.File
import java.io.FileOutputStream

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start: the launcher activity against the stub API server. Run alone it is the
 * README's start command: it prints the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class MainActivityTest {

    @Test
    fun startShowsHomeWithServerDataAndTabs() {
        Api.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val root = home.requireView()
        val goods = root.findViewById<RecyclerView>(R.id.commodityRv)
        // Both the goods list and the notice dialog arrive asynchronously, so nothing is asserted
        // until both are present; checking earlier would see an empty adapter.
        waitUntil { (goods.adapter?.itemCount ?: 0) > 0 && home.childFragmentManager.fragments.any { it is NoticeDialog } }

        assertEquals(listOf("首页", "关于", "我的"), listOf(R.id.tab_home, R.id.tab_about, R.id.tab_mine).map { activity.findViewById<TextView>(it).text.toString() })
        assertTrue(activity.findViewById<View>(R.id.tab_home).isSelected)
        // The grid shows 9 entries, while the goods list and the banner each show 3 items built
        // from the server's data.
        assertEquals(9, root.findViewById<RecyclerView>(R.id.mhomeRecyclerView).adapter!!.itemCount)
        assertEquals(3, goods.adapter!!.itemCount)
        val banner = root.findViewById<View>(R.id.mz_banner) as android.view.ViewGroup
        // The banner view wraps its ViewPager, so its direct children are searched, and exactly
        // one pager must be found.
        val pager = (0 until banner.childCount).map { banner.getChildAt(it) }.filterIsInstance<ViewPager>().single()
        assertEquals(3, pager.adapter!!.count)
        val notice = home.childFragmentManager.fragments.filterIsInstance<NoticeDialog>().single()
        assertTrue(texts(notice.requireView()).joinToString().contains("欢迎使用联合会App"))
        // the server's version (2) is above versionCode 1
        val update = ShadowDialog.getShownDialogs().single { texts(it.window!!.decorView).contains("版本更新啦") }
        assertTrue(update.isShowing)

        println("Screen texts: " + texts(activity.window.decorView))
        println("Notice dialog: " + texts(notice.requireView()))
        println("Update dialog: " + texts(update.window!!.decorView))
        val decor = activity.window.decorView
        // The bitmap needs a nonzero width and height, and these come from setup() having laid out
        // the decor on the configured screen.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The target path is relative to the working directory, so the directory is created before
        // the stream opens.
        File("target").mkdirs()
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
