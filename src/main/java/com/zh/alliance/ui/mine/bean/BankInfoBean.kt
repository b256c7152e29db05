/*
 * Carries a payee name, bank name and card number as strings, written out through
 * java.io.Serializable.
 */
package com.zh.alliance.ui.mine.bean

import java.io.Serializable

class BankInfoBean : Serializable{
    var payee:String = "" //收款人姓名
    var bank_name:String = "" //收款银行
    var bank_card:String = "" //收款账号


    constructor(payee:String,bank_name:String,bank_card:String){
        this.payee = payee
        this.bank_name = bank_name
        this.bank_card = bank_card
    }


}
