package com.zh.alliance.mvp.model.bean

/**
 * 签到返回：签到后的积分
 */
class qiandaoBean(
    var points: Float
)
