/*
 * Plain mutable holder for eleven string fields: profile details such as country, gender, city and
 * nickname, plus ids and tokens.
 */
package com.zh.alliance.ui.login.bean

class LoginPostBean(
    var country: String,
    var unionid: String,
    var gender: String,
    var city: String,
    var openid: String,
    var icon: String,
    var userID: String,
    var token: String,
    var refresh_token: String,
    var provice: String,
    var nickname: String
)
