/*
 * Hosts three tabs in fl_container. Each fragment is created and added on its first selection,
 * then only hidden and shown, so it keeps its state across switches. HomeFragment gets this
 * activity as its ListenerBack, so home entries switch tabs through backItem. The companion keeps
 * the running instance from initData until onDestroy, for finishActivity.
 */
package com.zh.alliance.ui

import androidx.fragment.app.Fragment

import com.zh.alliance.R
import com.zh.alliance.base.BaseActivity
import com.zh.alliance.ui.about.AboutFragment1
import com.zh.alliance.ui.home.HomeFragment
import com.zh.alliance.ui.mine.MineFragment

import kotlinx.android.synthetic.main.activity_main.*

/**
 * 主页：首页 / 关于 / 我的 三个标签，标签第一次显示时创建其 Fragment
 */
class MainActivity : BaseActivity(), HomeFragment.ListenerBack {

    // Indexed by tab position; each title also serves as the fragment's tag in the
    // FragmentManager.
    private val mTitles = arrayOf("首页", "关于", "我的")

    private var mHomeFragment: HomeFragment? = null
    private var mAboutFragment: AboutFragment1? = null
    private var mMineFragment: MineFragment? = null

    companion object {
        private var mActivity: MainActivity? = null

        /**
         * 关闭正在运行的主页（去登录前调用）
         */
        fun finishActivity() {
            mActivity?.finish()
        }
    }

    override fun layoutId(): Int = R.layout.activity_main

    override fun initData() {
        mActivity = this
    }

    override fun initView() {
        tab_home.setOnClickListener { switchFragment(0) }
        tab_about.setOnClickListener { switchFragment(1) }
        tab_mine.setOnClickListener { switchFragment(2) }
        switchFragment(0)
    }

    override fun start() {
    }

    private fun switchFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Hiding every created fragment first leaves only the chosen one visible.
        listOfNotNull(mHomeFragment, mAboutFragment, mMineFragment).forEach { transaction.hide(it) }
        val shown: Fragment? = when (position) {
            0 -> mHomeFragment
            1 -> mAboutFragment
            else -> mMineFragment
        }
        if (shown != null) {
            transaction.show(shown)
        } else {
            val fragment = when (position) {
                // also keeps the new fragment, so the next selection of this tab shows it instead
                // of adding another.
                0 -> HomeFragment.getInstance(mTitles[0], this).also { mHomeFragment = it }
                1 -> AboutFragment1.getInstance(mTitles[1]).also { mAboutFragment = it }
                else -> MineFragment.getInstance(mTitles[2]).also { mMineFragment = it }
            }
            // position must be 0, 1 or 2 here, since it indexes mTitles; any other value above
            // already picks the mine tab.
            transaction.add(R.id.fl_container, fragment, mTitles[position])
        }
        // Commits without throwing even after the activity has saved its state.
        transaction.commitAllowingStateLoss()
        tab_home.isSelected = position == 0
        tab_about.isSelected = position == 1
        tab_mine.isSelected = position == 2
    }

    /**
     * 首页条目跳转到对应标签
     */
    override fun backItem(position: Int) {
        switchFragment(position)
    }

    override fun onDestroy() {
        super.onDestroy()
        // An older instance destroyed after a newer one's initData must not clear the newer one.
        if (mActivity == this) {
            mActivity = null
        }
    }
}
