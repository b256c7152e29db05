/*
 * CommonAdapter uses the returned layout id both as the view type and as the layout it inflates.
 */
package com.zh.alliance.view.recyclerview

/**
 * 多布局条目：按数据与位置给出布局
 */
interface MultipleType<in T> {
    fun getLayoutId(item: T, position: Int): Int
}
