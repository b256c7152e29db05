package stub.api

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Rules of the stub server that no screen reaches. */
class ApiServerTest {

    companion object {
        private val server = ApiServer.start()
        private val client = OkHttpClient()

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    private fun post(route: String, body: String, token: String = ""): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + route + "?token=" + token)
            .post(RequestBody.create(MediaType.parse("application/json"), body)).build()
        return client.newCall(request).execute().use { JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    private fun token(name: String): String {
        post("register", """{"username":"$name","phone":"13800000000","password":"pw123","code":""}""")
        return post("login", """{"username":"$name","password":"pw123"}""").getAsJsonObject("data").get("token").asString
    }

    @Test
    fun anOrderStaysUnpaidAndAnUnknownInviteCodeIsRefused() {
        val token = token("order1")
        val order = post("order", """{"goods_id":1,"num":2}""", token)
        assertEquals(1, order.get("code").asInt)
        val url = order.getAsJsonObject("data").get("url").asString
        val page = client.newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.string() }
        assertTrue(page.contains("订单未支付"))
        val info = post("user_info", "{}", token).getAsJsonObject("data")
        assertEquals("0.00", info.get("money").asString)
        assertEquals(0.0, info.get("stock").asDouble, 0.0)

        val refused = post("register", """{"username":"order2","phone":"13800000001","password":"pw123","code":"NOSUCH"}""")
        assertEquals(0, refused.get("code").asInt)
        assertEquals("邀请码不存在", refused.get("msg").asString)
    }
}
