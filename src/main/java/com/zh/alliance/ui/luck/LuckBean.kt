/*
 * Plain mutable holder for url, content and bonus text plus integer alipay and wxpay values.
 */
package com.zh.alliance.ui.luck

class LuckBean (
    var url:String,
    var content:String,
    var bonus:String,
    var alipay:Int,
    var wxpay:Int){

}
