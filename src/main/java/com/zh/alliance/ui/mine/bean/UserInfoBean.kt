/*
 * Carries a user's account figures across Android component boundaries as a Parcelable. The Parcel
 * constructor reads the twelve fields in the order writeToParcel writes them and passes them to
 * the field-by-field constructor, and CREATOR rebuilds instances through that Parcel constructor.
 */
package com.zh.alliance.ui.mine.bean

import android.os.Parcel
import android.os.Parcelable

class UserInfoBean : Parcelable {
    var nickname = "" //用户昵称
    var money = "" //余额
    var bonus = "" //分红
    /**
     * A String, separate from the Float can_bonus below; each is parcelled in its own slot.
     */
    var can_bounus = ""
    var stock = 0f //股权
    var phone = ""  //电话
    var bank_name = ""//银行名称
    var can_bonus = 0f //分红金额
    var create = ""
    var points = 0f
    var total_money = ""//总金额
    var stock_num = 0f //股权数

    /**
     * Reads must mirror writeToParcel exactly: strings and floats alternate, so reading one type
     * where the other was written shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        nickname = "${parcel.readString()}",
        money = "${parcel.readString()}",
        bonus = "${parcel.readString()}",
        can_bounus = "${parcel.readString()}",
        stock = parcel.readFloat(),
        phone = "${parcel.readString()}",
        bank_name = "${parcel.readString()}",
        can_bonus = parcel.readFloat(),
        create = "${parcel.readString()}",
        points = parcel.readFloat(),
        total_money = "${parcel.readString()}",
        stock_num = parcel.readFloat()
    ) {

    }

    /**
     * The property defaults above are assigned first and then overwritten here.
     */
    constructor(
        nickname: String,
        money: String,
        bonus: String,
        can_bounus: String,
        stock: Float,
        phone: String,
        bank_name: String,
        can_bonus: Float,
        create: String,
        points: Float,
        total_money: String,
        stock_num: Float
    ) {
        this.nickname = nickname
        this.money = money
        this.bonus = bonus
        this.can_bounus = can_bounus
        this.stock = stock
        this.phone = phone
        this.bank_name = bank_name
        this.can_bonus = can_bonus
        this.create = create
        this.points = points
        this.total_money = total_money
        this.stock_num = stock_num
    }

    /**
     * Any field added, removed or reordered here must change the same way in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        parcel.writeString(money)
        parcel.writeString(bonus)
        parcel.writeString(can_bounus)
        parcel.writeFloat(stock)
        parcel.writeString(phone)
        parcel.writeString(bank_name)
        parcel.writeFloat(can_bonus)
        parcel.writeString(create)
        parcel.writeFloat(points)
        parcel.writeString(total_money)
        parcel.writeFloat(stock_num)
    }

    /**
     * Zero declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the companion is exposed as the static field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<UserInfoBean> {
        override fun createFromParcel(parcel: Parcel): UserInfoBean {
            return UserInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<UserInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
