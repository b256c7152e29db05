/*
 * Pairs an integer id with a title string, both reassignable later.
 */
package com.zh.alliance.ui.mine.bean

/**
 *Description:列表 公告 Bean id,标题
 */

class MailBean{
    var id = 0
    var title = ""

    constructor(id: Int, title: String) {
        this.id = id
        this.title = title
    }
}
