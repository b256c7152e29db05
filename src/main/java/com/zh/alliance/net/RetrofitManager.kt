/*
 * Builds the shared ApiService and the JSON request bodies for its subclasses. The service lives
 * in the companion, so every instance reuses it until the base URL changes. Every request goes
 * through one OkHttpClient whose interceptor appends the saved login token. Replies are parsed by
 * the custom GsonConverterFactory with the Int-aware Gson below.
 */
package com.zh.alliance.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zh.alliance.api.ApiService
import com.zh.alliance.api.BasicsString
import com.zh.alliance.api.UrlConstant
import com.zh.alliance.net.converter.GsonConverterFactory
import com.zh.alliance.net.converter.IntNullAdapter
import com.zh.alliance.utils.PreferencesUtil

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Retrofit 的创建与请求体工具，MineModel 继承它
 */
open class RetrofitManager {

    fun getService(): ApiService {
        // 接口地址可由系统属性 api.base.url 指定，默认 UrlConstant.BASE_URL
        val baseUrl = System.getProperty("api.base.url", UrlConstant.BASE_URL)
        // Rebuilds on the first call, or whenever the property names a different URL, for example
        // after a test points api.base.url at a local server.
        if (service == null || baseUrl != serviceUrl) {
            service = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
            serviceUrl = baseUrl
        }
        return service!!
    }

    /**
     * 把参数表转成 JSON 请求体
     */
    fun Map<String, Any>.toJsonBody(): RequestBody {
        // Uses the same Gson as the replies; an empty map gives the body {}.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(this))
    }

    companion object {

        private var service: ApiService? = null
        private var serviceUrl: String? = null

        /**
         * Registered for both int and Integer, so every Int field, nullable or not, goes through
         * IntNullAdapter.
         */
        private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntNullAdapter())
            .registerTypeAdapter(Int::class.javaObjectType, IntNullAdapter())
            .create()

        /**
         * 每个请求都带上登录保存的 token
         */
        private val client: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                // The token is read at each request, not when the client is built, so a token
                // saved after login applies to the next call.
                val token = PreferencesUtil.getString(BasicsString.TokenKey, "")
                // addQueryParameter appends, so .../api/order?goods_id=1 becomes ...&token=... and
                // any token already in the URL stays.
                val url = request.url().newBuilder().addQueryParameter("token", token).build()
                chain.proceed(request.newBuilder().url(url).build())
            }
            .build()
    }
}
