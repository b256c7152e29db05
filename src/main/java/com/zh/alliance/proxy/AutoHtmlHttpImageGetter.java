/*
 * Image getter for HTML text views that returns a placeholder drawable at once, showing the app
 * logo at its intrinsic size. The inherited async task then fetches the real image into that
 * placeholder. getDrawable builds the placeholder through getDefaultUrlDrawable, which takes the
 * logo from getDefaultDrawable, and subclasses can reuse both.
 */
package com.zh.alliance.proxy;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zh.alliance.R;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;

public class AutoHtmlHttpImageGetter extends HtmlHttpImageGetter {

    public AutoHtmlHttpImageGetter(TextView textView) {
        super(textView);
    }

    @SuppressWarnings("unused")
    public AutoHtmlHttpImageGetter(TextView textView, String baseUrl) {
        super(textView, baseUrl);
    }

    public AutoHtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        super(textView, baseUrl, matchParentWidth);
    }

    @Override
    public Drawable getDrawable(String url) {
        UrlDrawable urlDrawable = getDefaultUrlDrawable();
        // The task later fills this same UrlDrawable using the settings held by the parent getter,
        // so the returned object must be the one passed here.
        new ImageGetterAsyncTask(urlDrawable, this, this.container, this.matchParentWidth, this.compressImage, this.qualityImage).getImage(url);
        return urlDrawable;
    }

    public UrlDrawable getDefaultUrlDrawable() {
        UrlDrawable urlDrawable = new UrlDrawable();

        Drawable loadingImage = getDefaultDrawable();
        if (loadingImage != null) {
            urlDrawable.setDrawable(loadingImage);
            //Force size
            urlDrawable.setBounds(0, 0, loadingImage.getIntrinsicWidth(), loadingImage.getIntrinsicHeight());
        }
        return urlDrawable;
    }

    /**
     * 设置默认
     * @return Drawable
     */
    public Drawable getDefaultDrawable() {
        Drawable loadingImage = ContextCompat.getDrawable(container.getContext(), R.mipmap.logo);
        if (loadingImage != null) {
            // Bounds must be set here or the drawable draws into an empty rectangle.
            loadingImage.setBounds(0, 0, loadingImage.getIntrinsicWidth(), loadingImage.getIntrinsicHeight());
        }
        return loadingImage;
    }
}
