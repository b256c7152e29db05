/*
 * Drives the login and register screens through their own views and checks toasts, started intents
 * and stored preferences after each step. The first test plants a stale token so that a protected
 * home entry is refused. It then walks the login form from empty fields to a wrong password and
 * finally the right one. The second test walks the register form's checks in order, its
 * password-visibility toggle, and then a taken name followed by a fresh one. Toasts are read as
 * the latest one shown, so each assertion depends on the click just before it.
 */
package com.zh.alliance

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

import com.zh.alliance.ui.MainActivity
import com.zh.alliance.ui.login.LoginActivity
import com.zh.alliance.ui.login.RegisterActivity
import com.zh.alliance.utils.PreferencesUtil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Login, reached as the app reaches it when the server refuses a token, and registration. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun refusedTokenLeadsToLoginWhichChecksInputAndSignsIn() {
        val name = Api.signIn()
        // Overwriting the token that signIn stored makes the next authenticated request fail, and
        // that failure is what sends MainActivity to login.
        PreferencesUtil.saveValue("TokenKey", "stale")
        val main = launch<MainActivity>()
        tapHomeEntry(main, 5) // 每日签到 needs a login
        val intent = waitStarted()
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        assertTrue(latestToast()!!.contains("token"))
        assertTrue(main.isFinishing)
        // getValue returns the "gone" default only when the key is absent, so these two lines
        // check that the flag and the token were removed, not merely emptied.
        assertEquals("gone", PreferencesUtil.getValue("isLoginKey", "gone"))
        assertEquals("gone", PreferencesUtil.getValue("TokenKey", "gone"))

        val login = follow(intent)
        val account = login.findViewById<EditText>(R.id.editPhoneNumber)
        val password = login.findViewById<EditText>(R.id.editPassword)
        val submit = login.findViewById<View>(R.id.btnSubmit)
        // Both fields are empty here, and the account is checked before the password, so the
        // account message comes first.
        submit.performClick()
        assertEquals("请输入账号", latestToast())
        account.setText(name)
        submit.performClick()
        assertEquals("请输入密码", latestToast())
        password.setText("wrong1")
        submit.performClick()
        // The wrong password needs a server round trip, so the toast is polled; afterwards the
        // token must still be empty.
        waitUntil { latestToast() == "账号或密码错误" }
        assertEquals("", PreferencesUtil.getString("TokenKey", ""))
        password.setText("123456")
        submit.performClick()
        // With the password that signIn used, a token is stored, MainActivity is started and the
        // login screen finishes itself.
        assertEquals(MainActivity::class.java.name, waitStarted().component!!.className)
        assertTrue(PreferencesUtil.getString("TokenKey", "").isNotEmpty())
        assertTrue(login.isFinishing)
    }

    @Test
    fun registerChecksInputTogglesPasswordAndRegisters() {
        // The server is touched without any sign-in, so registration runs with no stored token.
        Api.server
        launch<LoginActivity>().findViewById<View>(R.id.register_tv).performClick()
        val intent = waitStarted()
        assertEquals(RegisterActivity::class.java.name, intent.component!!.className)
        val register = follow(intent)
        fun field(id: Int) = register.findViewById<EditText>(id)
        val submit = register.findViewById<View>(R.id.btnSubmit)

        // The checks run in this order: password length ("1234" fails and "12345" passes), then
        // phone (ten digits fail and eleven pass), then the account format (a name without a birth
        // date fails).
        field(R.id.user_password).setText("1234")
        submit.performClick()
        assertEquals("请输入5位以上的密码", latestToast())
        field(R.id.user_password).setText("12345")
        field(R.id.user_phone).setText("1380000000")
        submit.performClick()
        assertEquals("请输入正确手机号", latestToast())
        field(R.id.user_phone).setText("13800000000")
        field(R.id.user_name).setText("张三")
        submit.performClick()
        assertEquals("请输入账号格式:姓名+生日（如：张三19901106）", latestToast())

        // The eye view switches the password between masked and plain text, and a second click
        // masks it again.
        val eye = register.findViewById<View>(R.id.line_layout)
        assertTrue(field(R.id.user_password).transformationMethod is PasswordTransformationMethod)
        eye.performClick()
        assertTrue(field(R.id.user_password).transformationMethod is HideReturnsTransformationMethod)
        eye.performClick()
        assertTrue(field(R.id.user_password).transformationMethod is PasswordTransformationMethod)

        // The name that signIn registered is already taken, so registration is refused and the
        // screen stays open; a new name succeeds and closes it.
        field(R.id.user_name).setText(Api.signIn())
        submit.performClick()
        waitUntil { latestToast() == "注册失败" }
        assertFalse(register.isFinishing)
        field(R.id.user_name).setText(Api.newName())
        submit.performClick()
        waitUntil { latestToast() == "注册成功" }
        assertTrue(register.isFinishing)
    }
}
