/*
 * Wraps one page of items in data, with page numbers, counts and neighbouring-page URLs alongside.
 */
package com.zh.alliance.ui.mine.bean

class ListBean<T>  // json 返回 data 是集合时
    (var current_page: Int, var data: List<T>, var first_page_url: String, var from: Int, var last_page: Int, var last_page_url: String, var next_page_url: String, var path: String, var per_page: Int, var prev_page_url: String, var to: Int, var total: Int)
