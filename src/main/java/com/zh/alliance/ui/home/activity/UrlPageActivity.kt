package com.zh.alliance.ui.home.activity

/**
 * 网页页面（标题 + WebView）即 PayUrlActivity
 */
typealias UrlPageActivity = PayUrlActivity

/**
 * 客服网页，同 PayUrlActivity
 */
typealias KeFuH5Activity = PayUrlActivity
