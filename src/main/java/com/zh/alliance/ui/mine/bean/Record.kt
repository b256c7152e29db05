/*
 * Holds one page of records with the same paging fields as ListBean, fixed to nested Data rows.
 */
package com.zh.alliance.ui.mine.bean

/**
 * from, path and to have defaults, so callers may omit them.
 */
class Record(var current_page: Int, var data: List<Data>, var first_page_url: String, var from: Int = 0, var last_page: Int, var last_page_url: String, var next_page_url: String, var path: String = "", var per_page: Int, var prev_page_url: String, var to: Int = 0, var total: Int) {
    /**
     * Each row keeps all seven values, price included, as strings.
     */
    class Data(var name: String, var value: String, var created_at: String, var status: String, var desc: String, var price:String ,var goodsname: String)
}
