/*
 * Payment-method dialog that shows the amount and the gift and hides the two optional methods
 * unless they are enabled. Each choice is reported to the ListenerBack as the position the dialog
 * was opened with plus the method number, and then the dialog dismisses itself. All values come in
 * through getInstance and are set directly on the instance.
 */
package com.zh.alliance.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.zh.alliance.R

/**
 * 选择支付方式：0 余额，1 微信，2 支付宝，3 银行卡，4 客服
 */
class PayDialog : DialogFragment() {

    private var mListener: ListenerBack? = null
    private var mPosition = 0
    private var mPayType = 0
    private var mMoney = ""
    private var mRmb = ""
    private var mAlipay = 0
    private var mWxpay = 0

    companion object {
        fun getInstance(listener: ListenerBack, position: Int, payType: Int, money: String, rmb: String, alipay: Int, wxpay: Int): PayDialog {
            val dialog = PayDialog()
            dialog.arguments = Bundle()
            dialog.mListener = listener
            dialog.mPosition = position
            dialog.mPayType = payType
            dialog.mMoney = money
            dialog.mRmb = rmb
            dialog.mAlipay = alipay
            dialog.mWxpay = wxpay
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_pay, container, false)
        view.findViewById<TextView>(R.id.pay_money).text = "￥$mMoney"
        view.findViewById<TextView>(R.id.pay_rmb).text = "赠送：$mRmb"
        // 微信、支付宝仅在开启时可选
        view.findViewById<View>(R.id.pay_wx).visibility = if (mWxpay == 1) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.pay_alipay).visibility = if (mAlipay == 1) View.VISIBLE else View.GONE
        // Maps each button's view id to the type reported; for example, tapping pay_bank calls
        // PayType(mPosition, 3).
        val types = mapOf(R.id.pay_balance to 0, R.id.pay_wx to 1, R.id.pay_alipay to 2, R.id.pay_bank to 3, R.id.pay_kefu to 4)
        for ((id, type) in types) {
            view.findViewById<Button>(id).setOnClickListener {
                // mPosition is passed back unchanged so the caller knows which item the payment is
                // for; with no listener, the tap only dismisses.
                mListener?.PayType(mPosition, type)
                dismiss()
            }
        }
        return view
    }

    interface ListenerBack {
        fun PayType(position: Int, type: Int)
    }
}
