/*
 * Dialog that shows a red-packet amount and closes on its button. getInstance sets the values
 * straight on the new instance and gives it an empty arguments Bundle.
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
 * 邀请红包弹窗，显示红包金额
 */
class HongbaoDialog : DialogFragment() {

    private var mContent: String? = null
    private var mMoney: String = ""

    companion object {
        fun getInstance(content: String?, money: String): HongbaoDialog {
            val dialog = HongbaoDialog()
            dialog.arguments = Bundle()
            dialog.mContent = content
            dialog.mMoney = money
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_hongbao, container, false)
        // The amount is shown as given after a ￥ sign, so "5.00" becomes ￥5.00.
        view.findViewById<TextView>(R.id.hongbao_money).text = "￥$mMoney"
        // Closing only dismisses; no result is reported.
        view.findViewById<Button>(R.id.hongbao_close).setOnClickListener { dismiss() }
        return view
    }
}
