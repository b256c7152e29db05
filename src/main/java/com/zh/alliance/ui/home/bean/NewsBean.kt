/*
 * Carries one page of a paginated list: page counters and URL strings, plus data entries that each
 * hold only an id and a title.
 */
package com.zh.alliance.ui.home.bean

import java.util.ArrayList

class NewsBean (
    var current_page: Int,
    var data: ArrayList<dataBean>,
    var first_page_url: String,
    var from: Int,
    var last_page: String,
    var last_page_url: String,
    var next_page_url: String,
    var path: String,
    var per_page: Int,
    var prev_page_url: String,
    var to: Int,
    var total: Int
) {
    class dataBean(
        var id:Int,
        var title:String
    ){

    }
}
