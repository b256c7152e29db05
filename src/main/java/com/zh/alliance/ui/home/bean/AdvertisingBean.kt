/*
 * Holds an advertisement's url and id, both required by its only constructor.
 */
package com.zh.alliance.ui.home.bean

class AdvertisingBean {
    var url = ""
    var id = 0

    constructor(url: String, id: Int) {
        this.url = url
        this.id = id
    }
}
