/*
 * Signs in, opens the first goods row from home, and tries every payment choice of its order
 * dialog against the test server. choose taps the submit button, checks that the PayDialog is
 * showing with a gift of 1.00, taps one method and returns the intent started next, or null. The
 * pay_wx, pay_alipay, pay_bank and pay_kefu choices open PayUrlActivity. The balance choice starts
 * nothing and answers with a toast.
 */
package com.zh.alliance

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import com.zh.alliance.api.BasicsString
import com.zh.alliance.ui.MainActivity
import com.zh.alliance.ui.dialog.PayDialog
import com.zh.alliance.ui.home.HomeFragment
import com.zh.alliance.ui.home.activity.CommodityActivity
import com.zh.alliance.ui.home.activity.PayUrlActivity
import com.zh.alliance.utils.PreferencesUtil

import java.nio.charset.Charset

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 5: a goods row → its detail → 立即购买 → each payment choice. */
@RunWith(RobolectricTestRunner::class)
class GoodsTest {

    @Test
    fun goodsDetailAndEveryPaymentChoice() {
        val name = Api.signIn()
        val main = launch<MainActivity>()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The pay_kefu choice later needs this value, so the test waits for it before opening the
        // goods row.
        waitUntil { PreferencesUtil.getValue(BasicsString.kefu_type, "") != "" }
        row(home.requireView().findViewById(R.id.commodityRv), 0).findViewById<View>(R.id.item).performClick()
        val goods = follow(nextStarted()!!) as CommodityActivity
        val web = shadowOf(goods.findViewById<WebView>(R.id.webview_wv))
        // The detail HTML reaches the WebView through loadDataWithBaseURL once the reply arrives.
        waitUntil { web.lastLoadDataWithBaseURL?.data == "<h3>入门互助计划</h3><p>价格100元，期限30天，每日补助1元。</p>" }
        assertTrue(Charset.isSupported(web.lastLoadDataWithBaseURL.encoding))

        fun choose(button: Int): Intent? {
            goods.findViewById<View>(R.id.btnSubmitorder).performClick()
            // Idling the main looper lets the dialog transaction run before the dialog is looked
            // up.
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = goods.supportFragmentManager.fragments.filterIsInstance<PayDialog>().single()
            assertTrue(dialog.dialog!!.isShowing)
            assertEquals("赠送：1.00", dialog.requireView().findViewById<TextView>(R.id.pay_rmb).text.toString())
            dialog.requireView().findViewById<View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return nextStarted()
        }

        val token = PreferencesUtil.getString(BasicsString.TokenKey, "")
        // The URL type differs from PayDialog's number: pay_wx, reported as 1, must give type=2,
        // and pay_alipay must give type=1.
        for ((button, type) in listOf(R.id.pay_wx to 2, R.id.pay_alipay to 1, R.id.pay_bank to 3)) {
            val page = choose(button)!!
            assertEquals(PayUrlActivity::class.java.name, page.component!!.className)
            assertTrue(page.getStringExtra(PayUrlActivity.mUrl)!!.endsWith("/api/order?goods_id=1&type=$type&token=$token"))
        }
        // the pay page keeps insecure content off and follows its own web links itself
        val payView = follow(choose(R.id.pay_bank)!!).findViewById<WebView>(R.id.webview)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, payView.settings.mixedContentMode)
        // false means the WebView loads same-server links itself, so no new activity starts.
        assertFalse(shadowOf(payView).webViewClient.shouldOverrideUrlLoading(payView, Api.server.baseUrl() + "pay?order=1"))
        assertNull(nextStarted())
        val kefu = choose(R.id.pay_kefu)!!
        assertEquals(PayUrlActivity::class.java.name, kefu.component!!.className)
        assertEquals(Api.server.baseUrl() + "html/kefu", kefu.getStringExtra(PayUrlActivity.mUrl))

        // Before the credit, the balance choice is refused with 余额不足. After a credit of 100, the
        // same choice succeeds.
        assertNull(choose(R.id.pay_balance))
        waitUntil { latestToast() == "余额不足" }
        Api.server.credit(name, 100.0)
        assertNull(choose(R.id.pay_balance))
        waitUntil { latestToast() == "支付成功" }
    }
}
