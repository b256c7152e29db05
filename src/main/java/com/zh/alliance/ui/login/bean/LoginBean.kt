/*
 * Plain mutable holder for a user's open id, session key, numeric id, name and token.
 */
package com.zh.alliance.ui.login.bean

class LoginBean(
    var openid: String,
    var sessionkey: String,
    var userid: Int,
    var username: String,
    var token: String
)
