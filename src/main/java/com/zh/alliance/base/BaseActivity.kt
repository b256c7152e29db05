/*
 * Abstract base for the app's activities. onCreate sets the layout from layoutId, then runs
 * initData, initView and start, and only after those attaches the retry listener. A subclass must
 * therefore assign mLayoutStatusView in one of those hooks for taps on it to rerun start. The
 * class also registers with EventBus on demand and unregisters on destroy, and redirects to login
 * based on a stored flag. It also offers keyboard helpers and forwards permission results to
 * EasyPermissions.
 */
package com.zh.alliance.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.classic.status.MultipleStatusView
import com.zh.alliance.MyApplication
import com.zh.alliance.api.BasicsString
import com.zh.alliance.ui.login.LoginActivity
import com.zh.alliance.utils.Preference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

abstract class BaseActivity: AppCompatActivity(), EasyPermissions.PermissionCallbacks {


    /**
     * 页面状态 例如 加载中 加载用 失败、空数据、重试
     */
    protected var mLayoutStatusView: MultipleStatusView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         // The content view is set first so that initData and initView already see inflated views.
         setContentView(layoutId())
        initData()
        initView()
        start()
        initListener()
    }

/**
  * 初始化数据
 * */
    abstract fun initData()
 /**
  * 初始化控件
 * */
    abstract fun initView()
 /**
  * 设置布局Id
 * */
    abstract fun layoutId():Int


    abstract fun start()

    /**
     * Open so subclasses can replace the retry action; the default reruns start.
     */
    open val mRetryClickListener: View.OnClickListener = View.OnClickListener { start() }

    /**
     * EventBus 初始化注册
     */
    @Subscribe
    fun initEventBus() {
        // The guard lets initEventBus run more than once, since EventBus throws on a second
        // register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        //点击
        mLayoutStatusView?.apply {
            setOnClickListener(mRetryClickListener)
        }
    }

    /**
     * 弹出键盘
     *
     * @param mEditText EditText
     * @param mContext  Context
     */
    fun openKeyBord(mEditText: EditText, mContext: Context) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * 关闭键盘
     *
     * @param mEditText EditText
     * @param mContext  Context
     */
    fun closeKeyBord(mEditText: EditText, mContext: Context) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }


    @Subscribe
    override fun onDestroy() {
        super.onDestroy()
        // The finished activity is handed to the leak watcher only when getRefWatcher returns
        // non-null.
        MyApplication.getRefWatcher(this)?.watch(this)
        //注销
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

    //  判断是否登录
    fun  isLogin(){
        var islogin by Preference(BasicsString.isLoginKey,true)
        // Only a stored false opens LoginActivity; this activity is not finished and stays beneath
        // it.
        if (!islogin){
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)

    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Log.i("EasyPermissions", "获取成功的权限${perms}")
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        var sb = StringBuffer()
        for (str in perms) {
            sb.append(str)
            sb.append("\n")
        }
        // Drops the last appended newline, so the text ends at the final permission name.
        sb.replace(sb.length - 1, sb.length, "")
        //提示用户开启权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)){
            Toast.makeText(this, "已拒绝权限${sb}并不再询问", Toast.LENGTH_SHORT).show()
            AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要${sb}权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("好")
                    .setNegativeButton("不行")
                    .build()
                    .show()
        }
    }



}
