/*
 * Pairs a name with an img string; the empty class body adds nothing.
 */
package com.zh.alliance.ui.home.bean

class ItemBean(
    var name: String,
    var img: String,

    ) {
}
