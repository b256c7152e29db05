package com.zh.alliance.ui.mine.bean

/**
 *Description:安全信息 手机号 实名 银行卡 地址 冻结数量 数量 生成时间
 */

class SafeInfoBean{
    var phone = ""//账号
    var real_name = ""//实名认证 已完成 name人名 未认证 去认证
    var card_id = ""//绑定银行卡 已完成 namecard user id
    var address = ""//收货地址 已完成 地址信息
    /**
     * Both counts are strings, empty by default, so parse before doing arithmetic.
     */
    var stock = ""//冻结数量
    var stock_num = ""//普通数量
    var created_at = ""//生成期数 yyyy-
    /**
     * Arguments follow field order; all seven are required.
     */
    constructor(phone: String, real_name: String, card_id: String, address: String, stock: String, stock_num: String, created_at: String) {
        this.phone = phone
        this.real_name = real_name
        this.card_id = card_id
        this.address = address
        this.stock = stock
        this.stock_num = stock_num
        this.created_at = created_at
    }


}
