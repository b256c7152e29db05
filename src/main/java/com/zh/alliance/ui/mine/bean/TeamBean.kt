/*
 * Groups a team's member list, three float totals and an invite code.
 */
package com.zh.alliance.ui.mine.bean

/**
 *Description:团队人数
 */

class TeamBean{
    var users: ArrayList<UserBean> = ArrayList()
    var one_money = 0f//一星人数
    var two_money = 0f//二星人数
    var three_money = 0f//三星人数
    var code = "" //邀请码

    /**
     * The given list is stored as-is, replacing the empty default.
     */
    constructor(
        users: ArrayList<UserBean>,
        one_money: Float,
        two_money: Float,
        three_money: Float,
        code: String
    ) {
        this.users = users
        this.one_money = one_money
        this.two_money = two_money
        this.three_money = three_money
        this.code = code
    }

    /**
     * Each member keeps money as a string and level as an unchecked integer.
     */
    class UserBean(var id:Int,var username:String,var code:String,var money:String,var created_at:String,var level:Int)

}
