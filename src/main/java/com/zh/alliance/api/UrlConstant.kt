/*
 * API base address; its trailing slash lets relative endpoint paths append beneath it.
 */
package com.zh.alliance.api

 object UrlConstant {
    const val BASE_URL = "https://api.service.example/api/"
}
