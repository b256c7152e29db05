/*
 * Wraps an HtmlTextView to render HTML through a GlideImageGetter and to report taps on images.
 * setContent or setContent2 creates a new getter, styles the view, sets the HTML, which fills the
 * getter's list of image URLs, and installs the touch listener. That listener maps a tap to a text
 * offset, finds an ImageSpan there, and passes the URL list and the span to the ClickableImageSpan
 * callback.
 */
package com.zh.alliance.proxy;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.zh.alliance.R;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HtmlGifTextViewProxy {
    private static final String TAG = "Maoti_HtmlGifTextViewUtil";
    private Context mContext;
    private HtmlTextView mHtmlTextView;
    /**
     * DOWN and UP over an image are both consumed, but only UP fires the callback; anywhere else
     * false is returned and the view handles the event itself.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Touch points are in view coordinates, so removing padding and adding scroll
                // gives layout coordinates; x 50 with 20 left padding and no scroll becomes 30.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range at the offset returns the spans touching that position, and
                // only the first one found is reported.
                ImageSpan[] links = buffer.getSpans(off, off, ImageSpan.class);

                if (links.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        if (mClickableImageSpan != null){
                            mClickableImageSpan.onClick(mGlideImageGetter.getImgList(), links[0], off, off);
                        }

                    }
                    return true;

                }
            }
            return false;
        }
    };

    public void setTextSize(float textSize) {
        if (mHtmlTextView != null) {
            mHtmlTextView.setTextSize(textSize);
        }
    }

    public void setTextColor(@ColorInt int color) {
        if (mHtmlTextView != null) {
            mHtmlTextView.setTextColor(color);
        }
    }

    public void setLineSpacing(float add, float mult) {
        mHtmlTextView.setLineSpacing(add, mult);
    }

    private GlideImageGetter mGlideImageGetter;

    public HtmlGifTextViewProxy(HtmlTextView htmlTextView) {
        mContext = htmlTextView.getContext();
        mHtmlTextView = htmlTextView;
        // A no-op callback, so taps before setClickableImageSpan do nothing.
        mClickableImageSpan = new ClickableImageSpan() {
            @Override
            public void onClick(List<String> imgUrls, ImageSpan clickedImageSpan, int start, int end) {

            }
        };
    }

    /**
     * Sets size 17 and line spacing; setContent2 keeps the view's current values. Exceptions are
     * logged, and whatever was applied before the failure stays.
     */
    public void setContent(String html) {

        try {
            // A new getter per call resets the recorded image list to this HTML's images only.
            mGlideImageGetter = new GlideImageGetter(mContext, mHtmlTextView, null, true);

            mHtmlTextView.setTextSize(17);
            mHtmlTextView.setTextColor(mContext.getColor(R.color.color_black_bg));
            mHtmlTextView.setBackgroundColor(mContext.getColor(R.color.color_white));
            // setHtml calls the getter for each image, so the URL list is filled here, before any
            // tap can read it.
            mHtmlTextView.setHtml(html, mGlideImageGetter);
            mHtmlTextView.setLineSpacing(15, 1);
            mHtmlTextView.setLetterSpacing(0.03f);
            mHtmlTextView.setOnTouchListener(mOnTouchListener);
        } catch (Exception e) {
            Log.i(TAG, "Detail data is Error");
            e.printStackTrace();
        }
    }

    public void setContent2(String html) {

        try {
            mGlideImageGetter = new GlideImageGetter(mContext, mHtmlTextView, null, true);
            mHtmlTextView.setTextColor(mContext.getColor(R.color.color_black_bg));
            mHtmlTextView.setBackgroundColor(mContext.getColor(R.color.color_white));
            mHtmlTextView.setHtml(html, mGlideImageGetter);
            mHtmlTextView.setLetterSpacing(0.03f);
            mHtmlTextView.setOnTouchListener(mOnTouchListener);
        } catch (Exception e) {
            Log.i(TAG, "Detail data is Error");
            e.printStackTrace();
        }
    }

    private ClickableImageSpan mClickableImageSpan;

    public ClickableImageSpan getClickableImageSpan() {
        return mClickableImageSpan;
    }

    public void setClickableImageSpan(ClickableImageSpan clickListener) {
        mClickableImageSpan = clickListener;
    }

    /**
     * Receives the full list of image URLs in the order the getter received them, plus the tapped
     * span; start and end are both the tapped text offset.
     */
    public interface ClickableImageSpan {

        void onClick(List<String> imgUrls, ImageSpan clickedImageSpan, int start, int end);
    }

    /**
     * Valid only after setContent or setContent2; before that the getter is null.
     */
    public List<String> getImageUrls(){
        return mGlideImageGetter.getImgList();
    }

}
