/*
 * Shows the user's profile screen. On creation it attaches a MinePresenter and requests user info.
 * The presenter answers through setData, which fills the name, phone and balance views and saves
 * stock_num. initView builds a three-column grid of nine menu entries, and a tap comes back
 * through backPosition, which opens an activity chosen by index. Tapping the avatar opens the
 * picture selector, whose cropped result reaches onActivityResult and is passed to the presenter
 * for upload, while presenter errors may send the user back to LoginActivity.
 */
package com.zh.alliance.ui.mine

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.zh.alliance.R
import com.zh.alliance.api.BasicsString
import com.zh.alliance.base.BaseFragment
import com.zh.alliance.glide.GlideApp
import com.zh.alliance.ui.MainActivity
import com.zh.alliance.ui.home.activity.KeFuH5Activity
import com.zh.alliance.ui.home.bean.ItemBean
import com.zh.alliance.ui.login.LoginActivity
import com.zh.alliance.ui.mine.activity.BankCardActivity
import com.zh.alliance.ui.mine.activity.BonusExtractActivity
import com.zh.alliance.ui.mine.activity.FenHongExtractActivity
import com.zh.alliance.ui.mine.activity.MyTeamActivity
import com.zh.alliance.ui.mine.activity.RewardRecordActivity
import com.zh.alliance.ui.mine.activity.SafeActivity
import com.zh.alliance.ui.mine.activity.TixianRecordActivity
import com.zh.alliance.ui.mine.adapter.mineItemAdapter
import com.zh.alliance.ui.mine.bean.UserInfoBean
import com.zh.alliance.ui.mine.contract.MineContract
import com.zh.alliance.ui.mine.presenter.MinePresenter
import com.zh.alliance.utils.GlideEngine
import com.zh.alliance.utils.Preference
import com.zh.alliance.utils.PreferencesUtil
import com.zh.alliance.utils.StatusBarUtil

import java.io.File

import kotlinx.android.synthetic.main.fragment_mine.*

import org.greenrobot.eventbus.Subscribe

// 我的
class MineFragment : BaseFragment(), View.OnClickListener, MineContract.View, mineItemAdapter.ListenerBack {

    /**
     * Set directly on the instance by getInstance, not written into the arguments Bundle.
     */
    private var mTitle: String? = null

    companion object {
        fun getInstance(title: String): MineFragment {
            val fragment = MineFragment()
            fragment.arguments = Bundle()
            fragment.mTitle = title
            return fragment
        }
    }

    private val mPresenter: MinePresenter by lazy { MinePresenter() }
    var mUserinfo: UserInfoBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * attachView must run before userInfo so the presenter has a view to deliver setData or
     * showError to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attachView(this)
        mPresenter.userInfo()
    }

    /**
     * Pairs with attachView in onCreate, so the presenter stops calling back into this fragment
     * once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    @Subscribe
    override fun initView() {
        if (activity != null)
            StatusBarUtil.darkMode(activity!!)
        initItemRv()

        // Clears both preference stores before opening LoginActivity, then closes MainActivity.
        logout.setOnClickListener() {
            Preference.clearPreference()
            PreferencesUtil.clear()
            startActivity(Intent(activity, LoginActivity::class.java))
            MainActivity.finishActivity()
        }

        imgHead.setOnClickListener {
            selectHeadImg()
        }

        setHeadImg()
    }

    private var itemList = ArrayList<ItemBean>()

    // 首次访问时若尚无 activity，则缓存为 null
    private val mAdapter: mineItemAdapter? by lazy {
        activity?.let { mineItemAdapter(it, itemList, this) }
    }


    /**
     * The adapter is bound while itemList is still empty, so notifyDataSetChanged at the end is
     * what makes the nine entries appear. Each call appends another nine items. The order of the
     * adds is the index contract with backPosition, for example the sixth entry, at index 5, opens
     * TixianRecordActivity with type "2".
     */
    fun initItemRv() {
        mhomeRecyclerView.layoutManager = GridLayoutManager(context, 3)
        mhomeRecyclerView.adapter = mAdapter

        itemList.add(ItemBean("我的团队", "team"))
        itemList.add(ItemBean("联系客服", "zaixiankef"))
        itemList.add(ItemBean("计划提现", "withdraw"))

        itemList.add(ItemBean("补助提现", "fenhong"))

        itemList.add(ItemBean("补助明细", "mingxi"))

        itemList.add(ItemBean("提现记录", "tixinajilu"))

        itemList.add(ItemBean("充值记录", "order"))


        itemList.add(ItemBean("安全中心", "safe"))

        itemList.add(ItemBean("银行中心", "bank"))

        mAdapter?.notifyDataSetChanged()
    }


    override fun lazyLoad() {

    }

    override fun onClick(v: View?) {

    }

    fun selectHeadImg() {

        // Request code 188 asks for exactly one gallery or camera image, cropped to a 1:1 square
        // and compressed.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .rotateEnabled(false)// 裁剪是否可旋转图片
                .forResult(188) //结果回调onActivityResult code
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Branches on resultCode, and only RESULT_OK with a non-empty selection leads to an
            // upload. Any exception from reading or casting the result is caught and printed, so
            // nothing is uploaded.
            when (resultCode) {
                188 -> {
                    PictureSelector.obtainMultipleResult(data) as MutableList<LocalMedia>
                }
                RESULT_OK -> {
                    val selectList = PictureSelector.obtainMultipleResult(data) as MutableList<LocalMedia>
                    if (selectList.size > 0) {
                        setHeadImgData(selectList)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setHeadImgData(selectList: MutableList<LocalMedia>) {
        // Takes the cutPath of the single selected item, which is the crop output because
        // enableCrop is on.
        mPresenter.upload(File(selectList[0].cutPath))

        //上传文件
    }

    /**
     * Fills the header views from the presenter's result. bonus goes into both tv_money and
     * tv_bonus, and points and money are converted to text. stock_num is saved so other screens
     * can read it under BasicsString.stock_num.
     */
    override fun setData(homeBean: UserInfoBean) {
        mUserinfo = homeBean
        txtName.text = homeBean.nickname
        txtPhone.text = homeBean.phone
        tv_money.text = homeBean.bonus
        tv_bonus.text = homeBean.bonus
        tv_jifen.text = homeBean.points.toString()
        tv_stock.text = homeBean.money.toString()
        PreferencesUtil.saveValue(BasicsString.stock_num, homeBean.stock_num)
    }


    fun setHeadImg() {
        // Shows the logo placeholder, circle-cropped and faded in, in imgHead.
        GlideApp.with(this).load("").placeholder(R.mipmap.logo).circleCrop().transition(DrawableTransitionOptions().crossFade())
                .into(imgHead)
    }

    override fun showError(msg: String) {
        // Delegated local that reads the saved login flag under isLoginKey, defaulting to true
        // when nothing is stored.
        var islogin: Boolean by Preference(BasicsString.isLoginKey, true)
        if (!islogin) {
            startActivity(Intent(context, LoginActivity::class.java))
            MainActivity.finishActivity()
        }
        // Runs independently of the login-flag check above, so a message containing "token" also
        // opens LoginActivity and closes MainActivity.
        if (msg.contains("token")) {
            startActivity(Intent(context, LoginActivity::class.java))
            MainActivity.finishActivity()
        }
    }

    override fun dismissLoading() {
    }

    override fun showLoading() {
    }

    /**
     * Positions follow the order of itemList in initItemRv, from 0 for the team screen to 8 for
     * bank cards. Positions outside 0 to 8 do nothing, and the context!! calls throw if the
     * fragment is detached.
     */
    override fun backPosition(position: Int) {
        when (position) {
            0 -> {
                startActivity(Intent(activity, MyTeamActivity::class.java))
            }
            1 -> {
                // The customer service target comes from the saved kefu_type preference, converted
                // to a string.
                KeFuH5Activity.startActivity(context!!, PreferencesUtil.getValue(BasicsString.kefu_type, "").toString(), "客服")
            }
            2 -> {
                startActivity(Intent(activity, BonusExtractActivity::class.java))
            }
            3 -> {
                startActivity(Intent(activity, FenHongExtractActivity::class.java))
            }
            4 -> {
                startActivity(Intent(activity, RewardRecordActivity::class.java))
            }

            5 -> {
                // Indexes 5 and 6 open the same record screen, with type "2" for withdrawals and
                // "3" for top-ups plus a matching title.
                TixianRecordActivity.startActivity(context!!, "2", "提现记录")
            }
            6 -> {
                TixianRecordActivity.startActivity(context!!, "3", "充值记录")
            }
            7 -> {
                startActivity(Intent(activity, SafeActivity::class.java))
            }
            8 -> {
                startActivity(Intent(activity, BankCardActivity::class.java))
            }
        }
    }
}
