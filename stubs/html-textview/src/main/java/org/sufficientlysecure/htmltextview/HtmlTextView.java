/*
 * Stand-in for the html-textview library (org.sufficientlysecure.htmltextview, not served at this
 * API): a TextView that renders an HTML string with the platform's Html.fromHtml, loading
 * <img> sources through the given Html.ImageGetter, with clickable links.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Renders with the platform Html.fromHtml and no tag handler, so tags it does not know are
 * ignored. The library instead formats through its own tag handler for lists, code blocks and
 * tables.
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Renders html (null shows nothing); imageGetter may be null to leave images out. */
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(Html.fromHtml(html != null ? html : "", Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
    }
}
