/*
 * Holds one owned-goods record: goods id and name, picture, quantity, order number, a current and
 * total day count, and four time strings. Every field is filled by the single constructor and can
 * be reassigned afterwards.
 */
package com.zh.alliance.ui.mine.bean

/**
 *Description:我的商品
 */

class MyproductBean{
    var id = 0 //id
    var userid = 0 //userid
    var goodsid = 0 //商品id
    var goodsname = "" //商品名称
    var pic = ""
    var goods_num = 0//商品数量
    var order_sn = ""//订单
    /**
     * stock and amount are stored as given, and nothing here keeps stock within amount.
     */
    var stock = 0 //当前天数
    var amount = 0//总天数
    /**
     * All four times stay raw strings, with no parsing or format check.
     */
    var start_time = ""//开始时间
    var end_time = ""//结束时间
    var created_at = "" //生成时间
    var updated_at = ""//更新时间

    constructor(id: Int, userid: Int, goodsid: Int, goodsname: String, pic: String, goods_num: Int, order_sn: String, stock: Int, amount: Int, start_time: String, end_time: String, created_at: String, updated_at: String) {
        this.id = id
        this.userid = userid
        this.goodsid = goodsid
        this.goodsname = goodsname
        this.pic = pic
        this.goods_num = goods_num
        this.order_sn = order_sn
        this.stock = stock
        this.amount = amount
        this.start_time = start_time
        this.end_time = end_time
        this.created_at = created_at
        this.updated_at = updated_at
    }


}
