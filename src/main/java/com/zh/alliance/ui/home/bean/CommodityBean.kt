/*
 * Models one paged commodity response. The paging fields describe where this page sits, data
 * carries its items, and stock holds a second list of the same DataBean type. DataBean is the row
 * model that CommodityAdapter binds, reading title, money, ar_buy, limit_buy and image.
 */
package com.zh.alliance.ui.home.bean

class CommodityBean {
    var current_page = 0
    var data = ArrayList<DataBean>()
    var first_page_url = ""
    var from = 0
    var last_page = 0
    var last_page_url = ""
    var next_page_url = ""
    var path = ""
    var per_page = 0
    var to = 0
    var total = 0
    var prev_page_url = ""
    var stock = ArrayList<DataBean>()

    /**
     * The parameter order differs from the field order: stock comes second here though it is
     * declared last, so positional calls must follow this list.
     */
    constructor(
        current_page: Int,
        stock: ArrayList<DataBean>,
        data: ArrayList<DataBean>,
        first_page_url: String,
        from: Int,
        last_page: Int,
        last_page_url: String,
        next_page_url: String,
        path: String,
        per_page: Int,
        to: Int,
        total: Int,
        prev_page_url: String
    ) {
        // Field initializers run first, so every field ends up with the constructor's value, not
        // the empty default.
        this.current_page = current_page
        this.stock = stock
        this.data = data
        this.first_page_url = first_page_url
        this.from = from
        this.last_page = last_page
        this.last_page_url = last_page_url
        this.next_page_url = next_page_url
        this.path = path
        this.per_page = per_page
        this.to = to
        this.total = total
        this.prev_page_url = prev_page_url
    }


    class DataBean {
        var id = 0
        var title = ""
        var url = ""
        var content = ""
        /**
         * money, ar_buy and limit_buy are whole numbers; the adapter prints them as they are,
         * after a text prefix.
         */
        var money = 0
        var ar_buy = 0
        var limit_buy = 0
        var type = 0
        var created_at = ""
        var updated_at = ""
        var pay_type = 0
        var image = ""

        /**
         * Takes all twelve fields in declaration order.
         */
        constructor(
            id: Int,
            title: String,
            url: String,
            content: String,
            money: Int,
            ar_buy: Int,
            limit_buy: Int,
            type: Int,
            created_at: String,
            updated_at: String,
            pay_type: Int,
            image:String
        ) {
            this.id = id
            this.title = title
            this.url = url
            this.content = content
            this.money = money
            this.ar_buy = ar_buy
            this.limit_buy = limit_buy
            this.type = type
            this.created_at = created_at
            this.updated_at = updated_at
            this.pay_type = pay_type
            this.image = image
        }
    }

}
