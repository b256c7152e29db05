/*
 * Runs the home tab. initView attaches HomePresenter, builds a three-column grid of nine fixed
 * shortcuts and a two-column goods grid, then asks the presenter for home data, page URLs and
 * goods. Results come back through the HomeContract.View setters, which fill the banner, the
 * notice dialog, the update prompt and the goods list, and store the host and service URLs in
 * fields. The adapters report taps as positions: shortcut positions open screens or call the
 * presenter, and goods positions open a detail screen or start a payment. Error replies and
 * check-in replies follow the same rule, which sends the user to login and closes MainActivity.
 */
package com.zh.alliance.ui.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.zh.alliance.MyApplication
import com.zh.alliance.R
import com.zh.alliance.api.BasicsString
import com.zh.alliance.base.BaseFragment
import com.zh.alliance.showToast
import com.zh.alliance.ui.MainActivity
import com.zh.alliance.ui.dialog.HongbaoDialog
import com.zh.alliance.ui.dialog.NoticeDialog
import com.zh.alliance.ui.dialog.PayDialog
import com.zh.alliance.ui.home.activity.CommodityActivity
import com.zh.alliance.ui.home.activity.Html5Activity
import com.zh.alliance.ui.home.activity.KeFuH5Activity
import com.zh.alliance.ui.home.activity.NewsActivity
import com.zh.alliance.ui.home.activity.NoticeActivity
import com.zh.alliance.ui.home.activity.PayUrlActivity
import com.zh.alliance.ui.home.activity.UrlPageActivity
import com.zh.alliance.ui.home.adapter.CommodityAdapter
import com.zh.alliance.ui.home.adapter.ItemListAdapter
import com.zh.alliance.ui.home.bean.AdvertisingBean
import com.zh.alliance.ui.home.bean.CommodityBean
import com.zh.alliance.ui.home.bean.HomeBean
import com.zh.alliance.ui.home.bean.ItemBean
import com.zh.alliance.ui.home.bean.PageUrlBean
import com.zh.alliance.ui.home.contract.HomeContract
import com.zh.alliance.ui.home.presenter.HomePresenter
import com.zh.alliance.ui.login.LoginActivity
import com.zh.alliance.ui.luck.LuckBean
import com.zh.alliance.utils.AppUtils
import com.zh.alliance.utils.Preference
import com.zh.alliance.utils.PreferencesUtil
import com.zh.alliance.utils.StatusBarUtil
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZHolderCreator

import kotlinx.android.synthetic.main.fragment_home.*

import listener.OnInitUiListener

import model.UiConfig
import model.UpdateConfig

import update.UpdateAppUtils

class HomeFragment : BaseFragment(), View.OnClickListener,HomeContract.View,
    ItemListAdapter.ListenerBack,CommodityAdapter.ListenerBack,PayDialog.ListenerBack {

    /**
     * Looked up from the inflated view in initView, so it stays null until then; every use goes
     * through a null-safe call.
     */
    var myBanner: MZBannerView<AdvertisingBean>? =null
    private var mTitle: String? = null

    /**
     * Created on first access. initView attaches this fragment to it before any request is made.
     */
    private val mPresenter: HomePresenter by lazy { HomePresenter() }
    /**
     * Notice text taken from the latest home data. It stays null until setHomeData runs, and both
     * the notice button and the red-packet dialog read it.
     */
    private var content: String? = null

    /**
     * The insertion order in initItemRv fixes the positions that backPosition switches on.
     */
    private var itemList: ArrayList<ItemBean> = ArrayList()
    /**
     * Lazy, so if activity is null on first access the adapter stays null for the fragment's
     * lifetime, and every use has to be null-safe.
     */
    private val mAdapter: ItemListAdapter? by lazy { activity?.let { ItemListAdapter(it, itemList,this) } }

    /**
     * Refilled in place by setGoodsList, so the adapter keeps the same list reference. The span
     * lookups, backItem and PayType all index into it by position.
     */
    private var mCommodityList: ArrayList<CommodityBean.DataBean> = ArrayList()
    private val mCommodityAdapter: CommodityAdapter? by lazy { activity?.let { CommodityAdapter(it, mCommodityList,this) } }


    private var mlottery: String? = null
    /**
     * Filled by setPageUrlData. Until then, shortcut 1 does nothing and shortcut 8 shows a toast.
     */
    private var mHost: String? = null
    private var mKefu: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_home

    companion object {
        var mListener:  ListenerBack? =null
        /**
         * The title goes straight into the field rather than into the arguments bundle. The
         * listener is stored on the companion, so the listener from the most recent call serves
         * every instance.
         */
        fun getInstance(title: String,listener:ListenerBack): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = Bundle()
            fragment.mTitle = title
            mListener=listener
            return fragment
        }
    }

    //BaseFragment
    override fun lazyLoad() {}

    /**
     * Order matters: the presenter is attached before initCommodityRv asks for goods and before
     * home and pageUrl are requested.
     */
    override fun initView() {

        mPresenter.attachView(this)
        activity?.let { StatusBarUtil.darkMode(it) }
        activity?.let { StatusBarUtil.setPaddingSmart(it, toolbar) }

        myBanner=view?.findViewById(R.id.mz_banner)

        initItemRv()
        initCommodityRv()

        mPresenter.home()
        mPresenter.pageUrl()

        // Shows whatever notice text has arrived so far, which is null if home data has not come
        // back yet.
        gonggao.setOnClickListener { NoticeDialog.getInstance(content).show(childFragmentManager, "")  }
    }


    /**
     * A null or empty list hides the banner, but pages are still set and the banner is still
     * started.
     */
    private fun setPages(list: ArrayList<AdvertisingBean>?) {

        if (list == null || list.size == 0) {
            myBanner?.visibility = View.GONE
        } else {
            myBanner?.visibility = View.VISIBLE
        }

        //设置指示器
        myBanner?.setIndicatorVisible(true)
        myBanner?.isInEditMode
        //设置页面
        myBanner?.setPages(list,
            MZHolderCreator<BannerPaddingViewHolder> { BannerPaddingViewHolder() })
        myBanner?.start()
    }






    /**
     * Adds the entries without clearing the list first, so it must run only once per view. Calling
     * it again would duplicate the nine shortcuts.
     */
    fun initItemRv() {
        mhomeRecyclerView.layoutManager = GridLayoutManager(context, 3)
        mhomeRecyclerView.adapter = mAdapter

        itemList.add(ItemBean("联合会简介","jituanjianjie"))
        itemList.add(ItemBean("联合会官网","jituanguanw"))
        itemList.add(ItemBean("联合会荣耀","lhry"))
        itemList.add(ItemBean("新闻资讯","xinwenzhongx"))
        itemList.add(ItemBean("公告中心","gonggao"))
        itemList.add(ItemBean("每日签到","qiandao"))
        itemList.add(ItemBean("成果展示","mohelan"))
        itemList.add(ItemBean("邀请红包","hongbaolan"))
        itemList.add(ItemBean("在线客服","zaixiankef"))
        mAdapter?.notifyDataSetChanged()
    }

    fun initCommodityRv() {
        val manager = GridLayoutManager(context, 2)
        // Every cell spans both columns once there are more than seven goods. This lookup only
        // holds until setGoodsList installs its own manager.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mCommodityList.size > 7) {
                    2
                } else {
                    1
                }
            }

        }
        commodityRv.layoutManager = manager
        commodityRv.adapter = mCommodityAdapter
        mPresenter.goods()
    }

    //返回数据

    override fun setHomeData(homeBean: HomeBean) {
        // Shows the notice dialog every time home data arrives, using the new content.
        content=homeBean.home.content
        NoticeDialog.getInstance(content).show(childFragmentManager, "")

        // A local list of banner entries, kept separate from the shortcut field with the same
        // name. Each banner image is wrapped with a fixed 0.
        var itemList: ArrayList<AdvertisingBean> = ArrayList()
        homeBean.banner.forEach{
            itemList.add(AdvertisingBean(it.image,0))
        }
        setPages(itemList)

        // The version block decides whether an update prompt appears at all.
        upLoadApk(homeBean.version)
    }

    /**
     * Stores the host and service URLs, and persists the service URL under kefu_type.
     */
    override fun setPageUrlData(homeBean: PageUrlBean) {
        mlottery=homeBean.lottery
        mHost=homeBean.host
        mKefu=homeBean.kefu
        PreferencesUtil.saveValue(BasicsString.kefu_type, mKefu!!)
    }

    override fun setMoreData(itemList: ArrayList<HomeBean>) {

    }

    /**
     * The dialog gets the current notice content together with the money value returned by the
     * presenter.
     */
    override fun setHongBao(money: String) {
        HongbaoDialog.getInstance(content,money).show(childFragmentManager, "")
    }


    /**
     * Prompts only when the server version number is higher than the installed version code.
     */
    fun showDialog(bean: HomeBean.Version, url: String) {
        if (bean.number > AppUtils.getVerCode(MyApplication.context)) {
            val builder = AlertDialog.Builder(context)
                .setIcon(R.mipmap.logo)
                .setTitle("版本更新")
                .setMessage(bean.content)
                .setPositiveButton("更新",object :DialogInterface.OnClickListener{
                    override fun onClick(di: DialogInterface?, i: Int) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        // Opens the link through a chooser when some activity can handle
                        // ACTION_VIEW for it; otherwise it shows a toast.
                        if (intent.resolveActivity(context!!.packageManager) != null) {
                            intent.resolveActivity(context!!.packageManager)
                            context!!.startActivity(
                                Intent.createChooser(intent, "请选择浏览器")
                            )
                        } else {
                            showToast("链接错误或无浏览器")
                        }
                        di!!.dismiss()
                    }
                })
                .create()

            builder.show()
            // The positive button only exists after show(), so it is coloured here.
            builder.findViewById<Button>(android.R.id.button1).setBackgroundResource(R.color.item_money_bg)
        }
    }


    /**
     * Does nothing unless the server version number exceeds the installed version code.
     */
    fun upLoadApk(bean: HomeBean.Version){

        if (bean.number > AppUtils.getVerCode(MyApplication.context)) {

        var getReleases = bean.content
        var getDownloadUrl= bean.url
        Log.i("upload apk", "apkUrl :$getDownloadUrl")

                    val uiConfig = UiConfig()
                    uiConfig.uiType = "PLENTIFUL"
                        uiConfig.cancelBtnText = "下次再说"
                        uiConfig.updateLogoImgRes = R.mipmap.logo
                        uiConfig.updateBtnBgRes = R.drawable.shape_btn_blue
                    uiConfig.titleTextColor = Color.BLACK
                    uiConfig.titleTextSize = 18f
                    uiConfig.contentTextColor = Color.parseColor("#88e16531")


                    val config = UpdateConfig()

                    //是否强制更新
                    config.force = true

                    //是否是调试模式
                    config.isDebug = true

                    //是否只有在wifi下才更新
                    config.checkWifi = true

                    //是否显示通知栏
                    config.showNotification = true

                    //设置通知栏的消息小图标
                    config.notifyImgRes = R.mipmap.logo


                    //设置APK路径和名字
                    config.apkSavePath = Environment.getExternalStorageDirectory().absolutePath + "/teprinciple"
                    config.apkSaveName = "teprinciple"


                    // Type "1" uses the PLENTIFUL UiConfig built above with a fixed APK save name.
                    // Any other type uses a custom layout and always shows the download dialog.
                    if (bean.type=="1"){

                        UpdateAppUtils.getInstance()
                            .apkUrl(getDownloadUrl)
                                .updateTitle("更新提示")
                            .updateContent(getReleases)
                            .uiConfig(uiConfig)
                                .updateConfig(UpdateConfig(apkSaveName = "up_1.1"))
                            .update()

                    }else{

                        UpdateAppUtils.getInstance()
                            .apkUrl(getDownloadUrl)
                                .updateTitle("更新提示")
                            .updateContent(getReleases)
                            .updateConfig(UpdateConfig(alwaysShowDownLoadDialog = true))
                            .uiConfig(UiConfig("CUSTOM", R.layout.view_update_dialog_custom))
                            .setOnInitUiListener(object :OnInitUiListener{
                                // Replaces the title text in the custom layout once the update UI
                                // has been created.
                                override fun onInitUpdateUi(view: View?, updateConfig: UpdateConfig, uiConfig: UiConfig) {
                                    view?.findViewById<TextView>(R.id.tv_update_title)?.setText("版本更新啦")
                                }
                            })
                            .update()

                    }
        }

    }


    /**
     * Reads the login flag, which defaults to true. If the user is not logged in, or the message
     * mentions "token", it opens LoginActivity and finishes MainActivity. The message is shown as
     * a toast in every case.
     */
    override fun showError(msg: String) {

        var islogin:Boolean  by Preference(BasicsString.isLoginKey,true)
        if (!islogin){//false 未登录
            startActivity(Intent(context,LoginActivity::class.java))
            MainActivity.finishActivity()
        } else if (msg.contains("token")){
            startActivity(Intent(context,LoginActivity::class.java))
            MainActivity.finishActivity()
        }
        showToast(msg)
    }




    override fun showLoading() {

    }

    override fun dismissLoading() {

    }


    override fun onClick(v: View?) {

    }

    /**
     * Positions follow the itemList order from initItemRv. Positions 0 and 2 open HTML pages with
     * ids "2" and "5", 5 checks in, and 7 requests a red packet.
     */
    override fun backPosition(position: Int) {
        when(position){
            0->{
                Html5Activity.startActivity(context!!,"联合会简介","2")
            }
            1->{
                mHost?.let { UrlPageActivity.startActivity(context!!,it,"联合会官网") }
            }
            2->{
                Html5Activity.startActivity(context!!,"联合会荣耀","5")
            }
            3->{
                startActivity(Intent(context,NewsActivity::class.java))
            }
            4->{
                startActivity(Intent(context,NoticeActivity::class.java))
            }
            5->{
                mPresenter.checkin()
            }
            6->{
                // Forwards to the listener given to getInstance with a fixed 1.
                mListener?.backItem(1)
            }
            7->{
                mPresenter.hongbao()
            }
            8->{
                // The service URL comes from setPageUrlData; until it arrives, the user only gets
                // a toast.
                if (mKefu!=null){
                    KeFuH5Activity.startActivity(context!!,mKefu!!,"客服")
                }else{
                    showToast("客服地址为空")
                }

            }
        }
    }


    /**
     * Installs a fresh manager before refilling the list. This replaces the more-than-seven rule
     * set in initCommodityRv.
     */
    override fun setGoodsList(listdata: CommodityBean) {
        mCommodityList.clear()
        val manager = GridLayoutManager(context, 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With an odd count the last cell spans both columns. For example, with 5 goods,
                // positions 0 to 3 take one column each and position 4 takes two.
                return if (mCommodityList.size - 1 == position && mCommodityList.size % 2 != 0) {
                    2
                } else {
                    1
                }
            }
        }
        commodityRv.layoutManager = manager
        mCommodityList.addAll(listdata.data)
        mCommodityAdapter?.notifyDataSetChanged()

    }


    /**
     * Reached after PayType requests an order; opens the URL returned in the order reply.
     */
    override fun setOrder(bean: LuckBean) {
        UrlPageActivity.startActivity(context!!,bean.url,"支付订单")
    }


    /**
     * Uses the same login rule as showError before showing the check-in message.
     */
    override fun setCheckin(msg: String) {

        var islogin:Boolean  by Preference(BasicsString.isLoginKey,true)
        if (!islogin){//false 未登录
            startActivity(Intent(context,LoginActivity::class.java))
            MainActivity.finishActivity()
        } else if (msg.contains("token")){
            startActivity(Intent(context,LoginActivity::class.java))
            MainActivity.finishActivity()
        }

        showToast(msg)
    }

    /**
     * Implemented by the caller of getInstance. Shortcut 6 sends it backItem(1).
     */
    interface ListenerBack {
        fun backItem(position: Int)
    }

    /**
     * Opens the detail screen with the id, pay type and money of the goods at the tapped position.
     */
    override fun backItem(position: Int) {
        context?.let { CommodityActivity.startActivity(it,mCommodityList.get(position).id,mCommodityList.get(position).pay_type,mCommodityList.get(position).money) }
    }


    /**
     * Type 2 goes through the presenter's order call, whose reply reaches setOrder. Any other type
     * builds a payment URL from the goods id and the stored token.
     */
    override fun PayType(position: Int, type: Int) {
        if (type==2){
            mPresenter.order(mCommodityList.get(position).id,1)
        }else{
            // Falls back to an empty string when no token has been saved.
            val token = PreferencesUtil.getString(BasicsString.TokenKey, "")
            val  s="https://api.payhost.example/api/wx_order?goods_id=${mCommodityList.get(position).id}&token=$token"
            PayUrlActivity.startActivity(context!!,s,"微信支付订单")
        }
    }


}
