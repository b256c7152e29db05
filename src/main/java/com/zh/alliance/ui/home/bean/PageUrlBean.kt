/*
 * Holds three plain string fields, lottery, host and kefu, with no behaviour.
 */
package com.zh.alliance.ui.home.bean

class PageUrlBean(
    var lottery:String,
    var host:String,
    var kefu:String
) {
}
