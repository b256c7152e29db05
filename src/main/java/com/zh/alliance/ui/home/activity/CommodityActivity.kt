/*
 * Shows a commodity detail page in a WebView and opens a payment dialog for it. initData reads the
 * id, amount and pay type from the launching Intent, loads the page and asks CommodityPresenter
 * for the goods details. setData then stores the bonus and the alipay and wxpay values, which the
 * dialog receives when the submit button is tapped. The dialog reports the chosen option back
 * through PayType, which opens an order page or a support page, or asks the presenter to pay from
 * balance.
 */
package com.zh.alliance.ui.home.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zh.alliance.R
import com.zh.alliance.api.BasicsString
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.showToast
import com.zh.alliance.ui.dialog.PayDialog
import com.zh.alliance.ui.home.presenter.CommodityPresenter
import com.zh.alliance.ui.luck.LuckBean
import com.zh.alliance.ui.luck.LuckContract
import com.zh.alliance.utils.PreferencesUtil
import com.zh.alliance.utils.StatusBarUtil

class CommodityActivity : BaseActivity(), LuckContract.View, PayDialog.ListenerBack {

    private var mUrlString: String = ""
    private var mIds: Int = 0
    private var wxpay: Int = 0
    private var alipay: Int = 0
    private var mPayType: Int = 0
    private val mPresenter by lazy { CommodityPresenter() }

    private var mRmb: String = ""

    override fun initData() {
        mPresenter.attachView(this)
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<Toolbar>(R.id.toolbar))
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        // getInt yields 0 when the key is missing, so money becomes "0" rather than failing; the
        // !! throws if the Intent carries no extras at all.
        money = intent.extras!!.getInt(mMoney).toString()
        mIds = intent.extras!!.getInt(mId)
        mPayType = intent.extras!!.getInt(pay_type)
        // Without a url extra this is the empty default, and the WebView shows nothing useful
        // until setData replaces its content.
        mUrlString = intent.extras!!.getString(mUrl, "")
        findViewById<WebView>(R.id.webview_wv).loadUrl(mUrlString)
        mPresenter.goodsDetail(mIds)
        findViewById<Button>(R.id.btnSubmitorder).setOnClickListener {
            // mRmb, alipay and wxpay are read at tap time, so a tap before setData runs passes the
            // initial empty string and zeros.
            PayDialog.getInstance(this, 0, mPayType, money, mRmb, alipay, wxpay).show(supportFragmentManager, "")
        }
    }

    fun setCommodText() {
        findViewById<TextView>(R.id.paytype).text = "购买股权数值:"
        findViewById<TextView>(R.id.pingtuan).text = "赠送股权"
        findViewById<TextView>(R.id.pay).text = "每日股息分红"
        findViewById<TextView>(R.id.wxandzfb).text = "回购价格"
        findViewById<TextView>(R.id.huigou).text = "回购日期"
        findViewById<TextView>(R.id.guquan).text = "购买股权金额"
    }

    /**
     * A null bean leaves the earlier fields and the page unchanged.
     */
    override fun setData(homeBean: LuckBean?) {
        if (homeBean == null) return
        mRmb = homeBean.bonus
        alipay = homeBean.alipay
        wxpay = homeBean.wxpay
        // Backslashes are stripped before the HTML is rendered, and the null base URL leaves
        // relative links in the content with no origin to resolve against.
        val content = homeBean.content.replace("\\", "")
        findViewById<WebView>(R.id.webview_wv)!!.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
    }

    var money =""

    override fun showError(msg: String) {
        showToast(msg)
    }

    /**
     * Options map to order types crosswise: type 2 builds type=1, type 1 builds type=2, and type 3
     * keeps 3. Type 4 opens the stored support link, and any other value, such as 0, pays from
     * balance through the presenter. The token comes from preferences and is empty if it was never
     * stored.
     */
    override fun PayType(position: Int, type: Int) {
        if (type == 2) {
            val token = PreferencesUtil.getString(BasicsString.TokenKey,"")
            val url = "https://api.shop.example/api/order?goods_id=$mIds&type=1&token=$token"
            PayUrlActivity.startActivity(this, url, "支付宝支付订单")
        }else  if (type == 1) {
            val token = PreferencesUtil.getString(BasicsString.TokenKey,"")
            val url = "https://api.shop.example/api/order?goods_id=$mIds&type=2&token=$token"
            PayUrlActivity.startActivity(this, url, "微信支付订单")
        }else  if (type == 3) {
            val token = PreferencesUtil.getString(BasicsString.TokenKey,"")
            val url = "https://api.shop.example/api/order?goods_id=$mIds&type=3&token=$token"
            PayUrlActivity.startActivity(this, url, "银行卡支付订单")
        }else  if (type == 4) {
            val url  = PreferencesUtil.getValue(BasicsString.kefu_type,"").toString()
            KeFuH5Activity.startActivity(this, url, "客服")

        } else {
            mPresenter.balancePay(mIds)
        }

    }


    override fun start() {

    }

    override fun initView() {
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_commodity

    }

    companion object {
        var mUrl: String = "url"
        var mId: String = "commodity_id"
        var pay_type: String = "pay_type"
        val mMoney: String = "mMoney"
        /**
         * Puts id, money and type under the companion keys, and initData reads them back by the
         * same keys.
         */
        fun startActivity(context: Context, id: Int,type: Int ,money:Int) {
            val intent = Intent(context, CommodityActivity::class.java)
            intent.putExtra(mId, id)
            intent.putExtra(mMoney, money)
            intent.putExtra(pay_type,type)
            context.startActivity(intent)
        }

    }


}
