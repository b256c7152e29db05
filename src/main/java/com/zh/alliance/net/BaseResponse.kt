package com.zh.alliance.net

/**
 * 接口返回的外层：code、status、msg 与数据 data
 */
class BaseResponse<T>(
    val code: Int,
    val msg: String,
    val status: Int,
    val data: T
)
