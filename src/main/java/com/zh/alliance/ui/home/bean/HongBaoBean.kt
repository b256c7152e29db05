/*
 * Holds a single money amount, kept as a String rather than a number.
 */
package com.zh.alliance.ui.home.bean

class HongBaoBean(
    var money: String
)
