/*
 * Holds a response code that screens share through the companion.
 */
package com.zh.alliance.ui.event

class MessgsEvent {

    companion object {
        /**
         * 登录过期（token 失效）时接口返回的 code
         */
        val login_overdue = 401
    }
}
