/*
 * Holds one item's detail: an id, title, content, url, timestamps as strings and a numeric type.
 * The constructor fills every field, and its parameters follow the field order.
 */
package com.zh.alliance.ui.home.bean

class DetailBean {
    var id = 0
    var title = ""
    var content = ""
    var url = ""
    var created_at = ""
    var updated_at = ""
    var type = 0

    constructor(
        id: Int,
        title: String,
        content: String,
        url: String,
        created_at: String,
        updated_at: String,
        type: Int
    ) {
        this.id = id
        this.title = title
        this.content = content
        this.url = url
        this.created_at = created_at
        this.updated_at = updated_at
        this.type = type
    }
}
