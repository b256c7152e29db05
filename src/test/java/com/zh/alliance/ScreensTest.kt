/*
 * Starts screens directly, either by launch or by their own startActivity helpers, after preparing
 * server data through Api calls. Each test then waits for what the screen loads. The products
 * screen is launched twice: once with no purchases to show its empty view, then again after a
 * balance payment. The information list's second row is followed to its notice detail. The
 * certificate screen shows safety info set beforehand, and the group screen's WebView HTML is read
 * through its shadow.
 */
package com.zh.alliance

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import com.zh.alliance.ui.home.activity.GroupDetailActivity
import com.zh.alliance.ui.home.activity.NoticeDetailActivity
import com.zh.alliance.ui.mine.activity.InformationActivity
import com.zh.alliance.ui.mine.activity.ProductActivity
import com.zh.alliance.ui.mine.activity.TouziActivity
import com.zh.alliance.ui.mine.bean.UserInfoBean

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 9: the screens no menu opens, started by an Intent. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * Each call returns the current text, so polling with it inside waitUntil sees server data
     * once it arrives.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun productsListsPurchasesOrShowsTheEmptyView() {
        val name = Api.signIn()
        val none = launch<ProductActivity>()
        waitUntil { none.findViewById<View>(R.id.lsit_count).visibility == View.VISIBLE }

        // The 100.0 credit lets balancePay for goods 1 succeed, and that purchase then appears as
        // a single row with count 1.
        Api.server.credit(name, 100.0)
        Api.call { getService().balancePay(mapOf<String, Any>("goods_id" to 1).toJsonBody()) }
        val products = launch<ProductActivity>()
        val row = row(products.findViewById(R.id.teamRecycler), 0)
        assertEquals(listOf("入门互助计划", "1"), listOf(R.id.goodsname, R.id.goods_num).map { row.findViewById<TextView>(it).text.toString() })
        assertEquals(View.GONE, products.findViewById<View>(R.id.lsit_count).visibility)
    }

    @Test
    fun informationRowOpensThatNotice() {
        Api.signIn()
        val mail = launch<InformationActivity>()
        // The second row is notice id 2, and clicking its items view starts NoticeDetailActivity
        // with that id as an extra.
        val row = row(mail.findViewById(R.id.teamRecycler), 1)
        assertEquals(listOf("提现时间调整"), texts(row))
        row.findViewById<View>(R.id.items).performClick()
        val notice = nextStarted()!!
        assertEquals(2, notice.getIntExtra(NoticeDetailActivity.Id, 0))
        val detail = follow(notice)
        waitUntil { detail.text(R.id.title) == "提现时间调整" }
    }

    @Test
    fun touziShowsSafeInfo() {
        Api.signIn()
        Api.call { getService().usersafe(mapOf<String, Any>("real_name" to "李四", "card_id" to "110101199001011234").toJsonBody()) }
        // The bean holds no card number, so the one shown must come from the usersafe call made
        // above.
        val user = UserInfoBean("李四", "0.00", "0.00", "0.00", 0f, "13800000000", "", 0f, "", 0f, "0.00", 0f)
        TouziActivity.startActivity(Robolectric.buildActivity(Activity::class.java).setup().get(), user)
        val touzi = follow(nextStarted()!!)
        waitUntil { touzi.text(R.id.name) == "李四" }
        assertEquals(listOf("110101199001011234", "编号：0"), listOf(R.id.card_id, R.id.number).map { touzi.text(it) })
        // The time is checked by its format only, since the test does not fix its value.
        assertTrue(touzi.text(R.id.time).matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")))
    }

    @Test
    fun groupDetailShowsCompanyTitleAndContent() {
        Api.server
        val group = launch<GroupDetailActivity>()
        waitUntil { group.text(R.id.title) == "集团公司" }
        // The shadow records the last loadDataWithBaseURL call, and the test reads the HTML from
        // its data.
        val data = shadowOf(group.findViewById<WebView>(R.id.content_webview)).lastLoadDataWithBaseURL.data
        assertTrue(data.contains("集团下设多家子公司，业务涵盖农业与科技。"))
    }
}
