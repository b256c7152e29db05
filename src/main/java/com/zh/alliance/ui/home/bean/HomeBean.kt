/*
 * Groups one Home record, a list of Banner entries, one Version record and a download string into
 * a single mutable holder. The nested classes carry data only, with no logic or validation, and
 * every property is a non-null var.
 */
package com.zh.alliance.ui.home.bean

class HomeBean(
    var home: Home,
    var banner: List<Banner>,
    var version: Version,
    var down_url: String
) {
    class Home(
        var id: Int,
        var title: String,
        var content: String,
        var url: String,
        var created_at: String,
        var updated_at: String,
        var type: Int
    )

    class Banner(
        var image: String,
        var title: String,
        var content: String
    )

    class Version(
        var id: Int,
        var name: String,
        var content: String,
        var number: Int,
        var is_use: Int,
        var type: String,
        var url: String,
        var created_at: String,
        var updated_at: String
    )
}
