/*
 * Stand-in for the html-textview library (org.sufficientlysecure.htmltextview, not served at this
 * API): an Html.ImageGetter that loads <img> sources over HTTP.
 *
 * getDrawable returns an empty UrlDrawable at once; an ImageGetterAsyncTask fetches the image on a
 * background thread (relative sources are resolved against baseUrl), decodes it, and on the main
 * thread puts it into the UrlDrawable with its bounds (scaled to the container's width when
 * matchParentWidth) and sets the container's text again so the spans are measured anew.
 * compressImage re-encodes the fetched image as JPEG at qualityImage before showing it.
 */
package org.sufficientlysecure.htmltextview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Fetches each <img> source on one shared pool of three daemon threads and hands the bitmap to the
 * view's UI thread with View.post. The library's ImageGetterAsyncTask extends AsyncTask instead. A
 * source that fails to load only logs a warning. Its UrlDrawable keeps zero bounds, so the image
 * takes no space in the text.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    protected TextView container;
    protected String baseUrl;
    protected boolean matchParentWidth;
    protected boolean compressImage = false;
    protected int qualityImage = 50;

    public HtmlHttpImageGetter(TextView textView) {
        this(textView, null, false);
    }

    public HtmlHttpImageGetter(TextView textView, String baseUrl) {
        this(textView, baseUrl, false);
    }

    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.container = textView;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();
        new ImageGetterAsyncTask(urlDrawable, this, container, matchParentWidth, compressImage, qualityImage)
                .getImage(source);
        return urlDrawable;
    }

    /** The drawable handed to the text at once; it draws whatever is put into it later. */
    public static class UrlDrawable extends BitmapDrawable {

        protected Drawable drawable;

        public UrlDrawable() {
            super((Resources) null, (Bitmap) null);
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    /** Fetches one image and fills a UrlDrawable with it. */
    public static class ImageGetterAsyncTask {

        private static final String TAG = "HtmlHttpImageGetter";
        private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable task) {
                Thread thread = new Thread(task, "html-image-getter");
                thread.setDaemon(true);
                return thread;
            }
        });

        private final WeakReference<UrlDrawable> drawableRef;
        private final HtmlHttpImageGetter getter;
        private final WeakReference<View> containerRef;
        private final boolean matchParentWidth;
        private final boolean compressImage;
        private final int qualityImage;

        public ImageGetterAsyncTask(UrlDrawable d, HtmlHttpImageGetter getter, View container,
                                    boolean matchParentWidth, boolean compressImage, int qualityImage) {
            this.drawableRef = new WeakReference<>(d);
            this.getter = getter;
            this.containerRef = new WeakReference<>(container);
            this.matchParentWidth = matchParentWidth;
            this.compressImage = compressImage;
            this.qualityImage = qualityImage;
        }

        /** Starts loading url in the background; failures are logged and leave the drawable as it is. */
        public void getImage(final String url) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = fetch(url);
                    final View container = containerRef.get();
                    if (bitmap == null || container == null) {
                        return;
                    }
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            show(bitmap, container);
                        }
                    });
                }
            });
        }

        private Bitmap fetch(String source) {
            URLConnection connection = null;
            try {
                URL url = getter.baseUrl != null ? new URL(new URL(getter.baseUrl), source) : new URL(source);
                connection = url.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                Bitmap bitmap;
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap != null && compressImage) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, qualityImage, out);
                    byte[] bytes = out.toByteArray();
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
                return bitmap;
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Cannot load image " + source, e);
                return null;
            } finally {
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
        }

        private void show(Bitmap bitmap, View container) {
            UrlDrawable urlDrawable = drawableRef.get();
            if (urlDrawable == null) {
                return;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int available = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (matchParentWidth && available > 0 && width > 0) {
                height = Math.round(height * (available / (float) width));
                width = available;
            }
            Drawable image = new BitmapDrawable(container.getResources(), bitmap);
            image.setBounds(0, 0, width, height);
            urlDrawable.setBounds(0, 0, width, height);
            urlDrawable.setDrawable(image);
            if (container instanceof TextView) {
                TextView textView = (TextView) container;
                textView.setText(textView.getText());
            }
            container.invalidate();
        }
    }
}
