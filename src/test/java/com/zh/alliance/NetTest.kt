/*
 * Checks the network layer against a local HttpServer instead of the shared stub. Each test puts a
 * JSON body per endpoint into replies and reads what MineModel's observables and DefaultObserver
 * produce. startServer points the api.base.url property at this server, and stopServer points it
 * back at Api.server, so later tests reach the shared stub again. result waits until an observable
 * emits or fails and wraps the outcome in a Result.
 */
package com.zh.alliance

import com.sun.net.httpserver.HttpServer
import com.zh.alliance.api.BasicsString
import com.zh.alliance.mvp.model.DefaultObserver
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.net.BaseResponse
import com.zh.alliance.net.converter.ApiException
import com.zh.alliance.ui.mine.bean.UserInfoBean
import com.zh.alliance.utils.Preference
import com.zh.alliance.utils.PreferencesUtil

import io.reactivex.Observable

import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetTest {

    /**
     * Keyed by the last path segment, so "/api/withdrawal" uses "withdrawal"; an endpoint with no
     * entry is answered with "{}".
     */
    private val replies = HashMap<String, String>()
    /**
     * The server's handler thread appends to this list while the test thread reads it, so it has
     * to be a concurrent list.
     */
    private val requests = CopyOnWriteArrayList<String>()
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            requests += ex.requestURI.toString()
            val body = (replies[ex.requestURI.path.substringAfterLast('/')] ?: "{}").toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("api.base.url", "http://127.0.0.1:${server.address.port}/api/")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.setProperty("api.base.url", Api.server.baseUrl())
    }

    private fun <T> result(observable: Observable<T>): Result<T> {
        var result: Result<T>? = null
        // Either callback sets result, and the poll covers delivery on another thread.
        observable.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        waitUntil { result != null }
        return result!!
    }

    @Test
    fun tokenIsSentWithEveryRequest() {
        PreferencesUtil.saveValue(BasicsString.TokenKey, "tok-42")
        replies["withdrawal"] = """{"code":1,"status":200,"msg":"ok","data":"done"}"""
        assertEquals("done", result(MineModel().withdrawal(10f, "")).getOrThrow().data)
        // The token from preferences travels as a token query parameter, and this must be the only
        // request made.
        assertEquals(listOf("/api/withdrawal?token=tok-42"), requests)
    }

    @Test
    fun refusedAndExpiredRepliesFail() {
        // A reply with code 0 becomes an ApiException that carries the reply's msg.
        replies["withdrawal"] = """{"code":0,"status":400,"msg":"余额不足","data":null}"""
        val refused = result(MineModel().withdrawal(10f, "")).exceptionOrNull()
        assertTrue(refused is ApiException)
        assertEquals("余额不足", refused!!.message)

        PreferencesUtil.saveValue(BasicsString.TokenKey, "old")
        var name by Preference("name", "")
        name = "张三"
        // A 401 reply fails with its msg and also clears the stored token and the name preference,
        // so both read back as "".
        replies["user_info"] = """{"code":401,"status":401,"msg":"token失效","data":null}"""
        assertEquals("token失效", result(MineModel().userInfo()).exceptionOrNull()!!.message)
        assertEquals("", PreferencesUtil.getString(BasicsString.TokenKey, ""))
        assertEquals("", name)
    }

    @Test
    fun defaultObserverReportsRefusalsAndNetworkFailures() {
        val errors = CopyOnWriteArrayList<String>()
        val observer = object : DefaultObserver<UserInfoBean>() {
            override fun onSuccess(result: BaseResponse<UserInfoBean>) {}
            override fun onException(code: Int, eMsg: String) { errors += "$code $eMsg" }
        }
        replies["user_info"] = """{"code":0,"status":400,"msg":"余额不足","data":null}"""
        MineModel().userInfo().subscribe(observer)
        waitUntil { errors.size == 1 }
        // Nothing listens on port 1, so the connection fails. DefaultObserver then reports code 2
        // with its network message, while a refusal reports the reply's own code and msg.
        System.setProperty("api.base.url", "http://127.0.0.1:1/api/") // nothing listens there
        MineModel().userInfo().subscribe(observer)
        waitUntil { errors.size == 2 }
        assertEquals(listOf("0 余额不足", "2 网络连接出现了问题"), errors)
    }

    @Test
    fun emptyDataArrayAndNullOrStringIntsAreTolerated() {
        // When data is an empty array it decodes to null instead of failing.
        replies["user_info"] = """{"code":1,"status":200,"msg":"ok","data":[]}"""
        val empty = result(MineModel().userInfo()).getOrThrow()
        assertEquals("ok", empty.msg)
        assertNull(empty.data)

        // For alipay and wxpay, both null and the string "5" decode to 0.
        replies["goods_detail"] = """{"code":1,"status":200,"msg":"ok","data":{"url":"u","content":"c","bonus":"1","alipay":null,"wxpay":"5"}}"""
        val luck = result(MineModel().goodsDetail(1)).getOrThrow().data
        assertEquals(listOf(0, 0), listOf(luck.alipay, luck.wxpay))
    }

    @Test
    fun valueSavedByPreferencesUtilIsReadByPreference() {
        // Values written through PreferencesUtil must be read back through the Preference
        // delegate, so its defaults of true and "" are never used here.
        PreferencesUtil.saveValue(BasicsString.isLoginKey, false)
        PreferencesUtil.saveValue(BasicsString.TokenKey, "t")
        val isLogin by Preference(BasicsString.isLoginKey, true)
        val token by Preference(BasicsString.TokenKey, "")
        assertEquals(false, isLogin)
        assertEquals("t", token)
    }
}
