/*
 * Exercises the 我的 tab of a signed-in user: the user info it shows, each entry in its list, logout
 * and the head-image upload. mineTab starts MainActivity, switches to the tab and keeps the
 * activity in main, so every test calls it before open or before reading main. open taps an entry
 * by its position and follows the intent it starts, returning the new screen. The server state is
 * arranged beforehand through Api calls such as credit, refer, checkin and setPayPassword. Each
 * expected number is therefore traced from those calls. The small Activity extensions read and
 * type text, and submit returns the toast shown right after a click.
 */
package com.zh.alliance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zh.alliance.api.BasicsString
import com.zh.alliance.ui.MainActivity
import com.zh.alliance.ui.home.activity.PayUrlActivity
import com.zh.alliance.ui.login.LoginActivity
import com.zh.alliance.ui.mine.MineFragment
import com.zh.alliance.utils.PreferencesUtil

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 7 and 8: the 我的 tab of the signed-in app, its entries and the head image. */
@RunWith(RobolectricTestRunner::class)
class MineTest {

    /**
     * This is lateinit and is set only by mineTab, so reading it before mineTab runs throws.
     */
    private lateinit var main: MainActivity

    /** Starts the app and opens the 我的 tab. */
    private fun mineTab(): MineFragment {
        main = launch<MainActivity>()
        main.findViewById<View>(R.id.tab_mine).performClick()
        // Idling the main looper runs the tab switch's fragment transaction, so the MineFragment
        // exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
    }

    /** Taps the tab's entry at [position] and starts the screen it asks for. */
    private fun MineFragment.open(position: Int): Activity {
        // Drains every intent already started, so the nextStarted after the tap is the one this
        // tap produced and not a leftover from an earlier screen.
        while (nextStarted() != null) Unit
        row(requireView().findViewById(R.id.mhomeRecyclerView), position).findViewById<View>(R.id.item).performClick()
        return follow(nextStarted()!!)
    }

    /** Registers a friend with the signed-in account's invite code (the token stays): the friend's name and the code. */
    private fun refer(): Pair<String, String> {
        // The code is read from the signed-in account's team data; registering the friend with it
        // makes the friend a first-level member of that account.
        val code = Api.call { getService().myTeam(emptyMap<String, Any>().toJsonBody()) }.code
        val friend = Api.newName()
        Api.call { getService().register(mapOf<String, Any>("username" to friend, "phone" to "13900000000", "password" to "123456", "code" to code).toJsonBody()) }
        return friend to code
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * The toast is read right after the click, which only holds for checks made on the device;
     * checks that need the server show their toast later, so callers poll instead.
     */
    private fun Activity.submit(id: Int = R.id.btnSubmit): String? {
        findViewById<View>(id).performClick()
        return latestToast()
    }

    @Test
    fun tabShowsUserInfoOpensKefuAndLogsOut() {
        val name = Api.signIn()
        // The expected values below follow from this setup: a 12.5 credit, one referral and one
        // check-in, with 12.5 shown as "12.50" to two decimals.
        Api.server.credit(name, 12.5)
        refer()
        Api.call { getService().checkin(emptyMap<String, Any>().toJsonBody()) }
        val mine = mineTab()
        // The name and the customer-service type both arrive from the server, and the test waits
        // for kefu_type so that entry 1 has a link to open.
        waitUntil { main.text(R.id.txtName) == name && PreferencesUtil.getValue(BasicsString.kefu_type, "") != "" }
        assertEquals(listOf("13800000000", "5.00", "5.00", "10.0", "12.50"),
            listOf(R.id.txtPhone, R.id.tv_money, R.id.tv_bonus, R.id.tv_jifen, R.id.tv_stock).map { main.text(it) })

        val kefu = mine.open(1)
        // Entry 1 opens PayUrlActivity, whose mUrl extra is the server's base URL followed by
        // html/kefu.
        assertEquals(Api.server.baseUrl() + "html/kefu", kefu.intent.getStringExtra(PayUrlActivity.mUrl))

        main.findViewById<View>(R.id.logout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Logout empties the whole preferences file rather than just the token, then starts
        // LoginActivity and finishes main.
        assertTrue(main.getSharedPreferences(PreferencesUtil.FILE_NAME, Context.MODE_PRIVATE).all.isEmpty())
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun teamShowsCodeLevelSumsAndMembers() {
        Api.signIn()
        val (friend, code) = refer()
        // The 30.0 credited to the friend shows as the first-level total; with no deeper referrals
        // the second and third levels stay 0.0. The member row shows name, level 1 and 30.00.
        Api.server.credit(friend, 30.0)
        val team = mineTab().open(0)
        val member = row(team.findViewById(R.id.teamRecycler), 0)
        assertEquals(listOf("我的推荐码:$code", "一级总额：30.0", "二级总额：0.0", "三级总额：0.0"),
            listOf(R.id.mycode, R.id.myone, R.id.mytow, R.id.mythree).map { team.text(it) })
        assertEquals(listOf(friend, "1", "30.00"), texts(member).take(3))
    }

    /** Sets the signed-in account's payment password, as the security screen does. */
    private fun setPayPassword(password: String) =
        Api.call { getService().usersafe(mapOf<String, Any>("pay_pass" to password, "pay_pass_repeat" to password, "current_pass" to "123456").toJsonBody()) }

    @Test
    fun withdrawalsCheckTheAmountThePasswordAndTheBalance() {
        val name = Api.signIn()
        refer() // 5.00 bonus
        setPayPassword("654321")
        val mine = mineTab()
        val plan = mine.open(2)
        // Entry 2 withdraws from the balance. An empty amount and a lone "." both count as no
        // amount. The amount 20 is above the balance, yet the wrong pay password is reported
        // first, so the password is checked before the balance.
        assertEquals("请填写金额", plan.submit())
        plan.type(R.id.moneytv, ".")
        assertEquals("请填写金额", plan.submit())
        plan.type(R.id.moneytv, "20")
        plan.type(R.id.password, "111111")
        plan.submit()
        waitUntil { latestToast() == "支付密码错误" }
        plan.type(R.id.password, "654321")
        plan.submit()
        waitUntil { latestToast() == "余额不足" }
        // After a 50.0 credit the same request of 20 passes; the success toast is shown and the
        // screen finishes.
        Api.server.credit(name, 50.0)
        plan.submit()
        waitUntil { latestToast() == "提现申请已提交" && plan.isFinishing }

        // Entry 3 withdraws the bonus, which is the 5.00 referral reward shown as "￥5.00元"; an
        // amount of 6 exceeds it and 5 is accepted.
        val bonus = mine.open(3)
        waitUntil { bonus.text(R.id.bonus) == "￥5.00元" }
        bonus.type(R.id.moneytv, ".")
        assertEquals("请填写金额", bonus.submit())
        bonus.type(R.id.moneytv, "5")
        // The password field is still empty here, and that is reported as a wrong pay password.
        bonus.submit()
        waitUntil { latestToast() == "支付密码错误" }
        bonus.type(R.id.password, "654321")
        bonus.type(R.id.moneytv, "6")
        bonus.submit()
        waitUntil { latestToast() == "余额不足" }
        bonus.type(R.id.moneytv, "5")
        bonus.submit()
        waitUntil { latestToast() == "提现申请已提交" && bonus.isFinishing }
    }

    @Test
    fun recordsShowRowsOrTheEmptyView() {
        val name = Api.signIn()
        val mine = mineTab()
        // The lsit_count view becomes visible once a list has loaded without rows.
        fun empty(screen: Activity) = waitUntil { screen.findViewById<View>(R.id.lsit_count).visibility == View.VISIBLE }
        // Entries 4 and 5 are reward and withdrawal records, and both are empty before any
        // referral or withdrawal.
        empty(mine.open(4))
        empty(mine.open(5))

        refer()
        Api.server.credit(name, 50.0)
        setPayPassword("654321")
        // The referral gives one reward row of +5.00, and a withdrawal of 20 against the 50.0
        // credit gives one withdrawal row of -20.00.
        Api.call { getService().withdrawal(mapOf<String, Any>("money" to 20, "password" to "654321").toJsonBody()) }
        val reward = mine.open(4)
        assertEquals(listOf("邀请奖励", "+5.00"), texts(row(reward.findViewById(R.id.teamRecycler), 0)).take(2))
        val withdrawals = mine.open(5)
        assertEquals("提现记录", withdrawals.text(R.id.title_tv))
        assertEquals(listOf("余额提现", "-20.00"), texts(row(withdrawals.findViewById(R.id.teamRecycler), 0)).take(2))
        // Entry 6 holds recharge records and stays empty, since nothing was recharged.
        val recharges = mine.open(6)
        assertEquals("充值记录", recharges.text(R.id.title_tv))
        empty(recharges)
    }

    @Test
    fun safeAndBankFormsCheckFieldsSubmitAndRefill() {
        Api.signIn()
        val mine = mineTab()
        // Entry 7 checks name, ID card and address in that order. After a submit, reopening it
        // shows the saved values read back from the server.
        val safe = mine.open(7)
        waitUntil { safe.text(R.id.phone) == "13800000000" }
        assertEquals("请填写用户", safe.submit())
        safe.type(R.id.name, "李四")
        assertEquals("请填写身份证", safe.submit())
        safe.type(R.id.idcard, "110101199001011234")
        assertEquals("请填写收件地址", safe.submit())
        safe.type(R.id.address, "北京市朝阳区一号")
        safe.submit()
        waitUntil { latestToast() == "提交成功" && safe.isFinishing }
        val safeAgain = mine.open(7)
        waitUntil { safeAgain.text(R.id.name) == "李四" }
        assertEquals(listOf("110101199001011234", "北京市朝阳区一号"), listOf(R.id.idcard, R.id.address).map { safeAgain.text(it) })

        // Entry 8 follows the same pattern with its three bank fields, each checked in order
        // before the submit.
        val bank = mine.open(8)
        assertEquals("请填写用户", bank.submit())
        bank.type(R.id.bank_name, "李四")
        assertEquals("请填写开户名称", bank.submit())
        bank.type(R.id.bank_card, "中国银行")
        assertEquals("请填写银行卡号", bank.submit())
        bank.type(R.id.back_number, "6222020000000000")
        bank.submit()
        // The screen's finishing is polled, and the success toast is read once it has finished.
        waitUntil { bank.isFinishing }
        assertEquals("提交成功", latestToast())
        val bankAgain = mine.open(8)
        waitUntil { bankAgain.text(R.id.back_number) == "6222020000000000" }
        assertEquals(listOf("李四", "中国银行"), listOf(R.id.bank_name, R.id.bank_card).map { bankAgain.text(it) })
    }

    @Test
    fun headImageIsPickedAndUploaded() {
        val name = Api.signIn()
        mineTab()
        main.findViewById<View>(R.id.imgHead).performClick()
        // Tapping the head image must start a picker for result that asks for any image type
        // through GET_CONTENT.
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("image/*", picker.type)

        val png = File(main.cacheDir, "head.png")
        // An 8x8 PNG in the cache directory is handed back as the picker's result.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png)
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // The upload is asynchronous, so the test polls the server for one recorded against this
        // user.
        waitUntil { Api.server.uploads(name).isNotEmpty() }
        // the picker's cropped copy arrives whole, as the form's image part
        val crop = File(main.cacheDir, "picture_selector").listFiles()!!.single { it.name.startsWith("crop_") }
        // The recorded filename and size must equal those of the crop_ file, which shows the
        // cropped file is sent unchanged as the image part.
        assertEquals("""{"image":{"filename":"${crop.name}","size":${crop.length()}}}""", Api.server.uploads(name).single())
    }
}
