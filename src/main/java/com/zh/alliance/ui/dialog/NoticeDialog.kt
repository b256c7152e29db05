/*
 * Dialog that renders an HTML notice through HtmlGifTextViewProxy into notice_content and closes
 * on its button. getInstance sets the content on the instance and gives it an empty arguments
 * Bundle.
 */
package com.zh.alliance.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.DialogFragment

import com.zh.alliance.R
import com.zh.alliance.proxy.HtmlGifTextViewProxy

import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * 首页公告弹窗，内容为 HTML
 */
class NoticeDialog : DialogFragment() {

    private var mContent: String? = null

    companion object {
        fun getInstance(content: String?): NoticeDialog {
            val dialog = NoticeDialog()
            dialog.arguments = Bundle()
            dialog.mContent = content
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_notice, container, false)
        // A null content renders as an empty string.
        HtmlGifTextViewProxy(view.findViewById<HtmlTextView>(R.id.notice_content)).setContent(mContent ?: "")
        // Dismissing is the close button's only effect.
        view.findViewById<Button>(R.id.notice_close).setOnClickListener { dismiss() }
        return view
    }
}
