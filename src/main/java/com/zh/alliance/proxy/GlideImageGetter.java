/*
 * Extends the HTML image getter so GIF sources are loaded by Glide as animated drawables, while
 * all other sources go through the parent's placeholder-and-async path. Each getter stores itself
 * as a tag on its TextView. The static get looks it up, and a loaded GIF's wrapper uses it as
 * callback so frame invalidations redraw the TextView. Every source passed to getDrawable is also
 * recorded in call order, GIF or not, for click handling.
 */
package com.zh.alliance.proxy;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zh.alliance.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"ALL", "AlibabaAvoidManuallyCreateThread", "JavaDoc"})
public class GlideImageGetter extends AutoHtmlHttpImageGetter implements Drawable.Callback {

    private static final String TAG = "Maoti_GlideImageGetter";
    protected final Context mContext;
    protected final TextView mTextView;
    protected final Set<ImageGetterViewTarget> mTargets;

    // Glide target for one GIF: receives the loaded GifDrawable, sizes it and swaps it into the
    // UrlDrawableGlide already returned to the text.
    public class ImageGetterViewTarget extends ViewTarget<TextView, GifDrawable> {

        private final UrlDrawableGlide mDrawable;
        private Request request;
        private boolean mLocalGif = false;

        public ImageGetterViewTarget(TextView view, UrlDrawableGlide drawable) {
            super(view);
            mTargets.add(this);
            mDrawable = drawable;
            // GIFs whose URL contains this asset path keep their intrinsic size instead of being
            // scaled.
            mLocalGif = drawable.getUrl().contains("android_asset/emjj");
        }

        @Override
        public void onResourceReady(@NotNull GifDrawable gifDrawable, Transition<? super GifDrawable> transition) {
            Rect rect;
            if (mLocalGif) {
                rect = new Rect(0, 0, gifDrawable.getIntrinsicWidth(), gifDrawable.getIntrinsicHeight());
            } else if (gifDrawable.getIntrinsicWidth() > 100) {
                // 按控件宽度等比缩放
                float multiple;
                // Both branches scale to the view width and keep the aspect ratio. A 400x300 GIF
                // in a 1000-wide view gives multiple 2.5 and 1000x750, and a 2000x1000 one gives
                // multiple 2 and 1000x500.
                float w;
                float h;
                if (gifDrawable.getIntrinsicWidth() >= getView().getWidth()) {
                    multiple = (float) gifDrawable.getIntrinsicWidth() / getView().getWidth();
                    w = gifDrawable.getIntrinsicWidth() / multiple;
                    h = gifDrawable.getIntrinsicHeight() / multiple;
                } else {
                    multiple = (float) getView().getWidth() / gifDrawable.getIntrinsicWidth();
                    w = gifDrawable.getIntrinsicWidth() * multiple;
                    h = gifDrawable.getIntrinsicHeight() * multiple;
                }
                rect = new Rect(0, 0, Math.round(w), Math.round(h));
            } else {
                // Remote GIFs 100 pixels wide or less are simply doubled, so 80x60 becomes
                // 160x120.
                rect = new Rect(0, 0, gifDrawable.getIntrinsicWidth() * 2, gifDrawable.getIntrinsicHeight() * 2);
            }
            gifDrawable.setBounds(rect);
            // Dropping the placeholder makes the wrapper draw only the GIF from now on.
            mDrawable.setDefaultDrawable(null);
            mDrawable.setBounds(rect);
            mDrawable.setDrawable(gifDrawable);

            if (!gifDrawable.isRunning()) {
                // The wrapper forwards the GIF's invalidations to this getter, found through the
                // view tag, which invalidates the TextView; the GIF is then set to loop forever.
                mDrawable.setCallback(get(getView()));
                gifDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);
                gifDrawable.start();
            }

            // Setting the same text again makes the TextView lay out anew, so the image span takes
            // the new bounds.
            getView().setText(getView().getText());
            getView().invalidate();
        }

        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public void setRequest(@Nullable Request request) {
            this.request = request;
        }
    }

    private List<String> mImgList = Collections.emptyList();

    public GlideImageGetter(Context context, TextView view) {
        super(view);
        mContext = context;
        mTextView = view;
        // Each ImageGetterViewTarget adds itself to this set when created.
        mTargets = new HashSet<>();
        // The tag lets get(View) find this getter from the view alone.
        mTextView.setTag(R.id.drawable_tag, this);
    }

    public GlideImageGetter(Context context, TextView view, String baseUri, boolean matchParentWidth) {
        super(view, baseUri, matchParentWidth);
        mContext = context;
        mTextView = view;
        mTargets = new HashSet<>();
        mTextView.setTag(R.id.drawable_tag, this);
    }

    public static GlideImageGetter get(View view) {
        return (GlideImageGetter) view.getTag(R.id.drawable_tag);
    }

    public void clear() {
        GlideImageGetter getter = get(mTextView);
        if (getter == null)
            return;
        for (ImageGetterViewTarget target : getter.mTargets) {
        }
    }

    @Override
    public Drawable getDrawable(String source) {
        // The initial list is the immutable shared empty list, so a fresh ArrayList replaces it
        // before the first add.
        if (mImgList.size() == 0) mImgList = new ArrayList<>();
        mImgList.add(source);
        // Any source containing ".gif" anywhere goes to Glide; the placeholder is returned now and
        // filled by the target when the GIF arrives.
        if (source.contains(".gif")) {
            UrlDrawableGlide drawable = new UrlDrawableGlide();
            Drawable loadingImage = getDefaultDrawable();
            if (loadingImage != null) {
                drawable.setDefaultDrawable(loadingImage);
                // Force size
                drawable.setBounds(0, 0, loadingImage.getIntrinsicWidth(), loadingImage.getIntrinsicHeight());
            }
            drawable.setUrl(source);
            ImageGetterViewTarget target = new ImageGetterViewTarget(mTextView, drawable);
            Glide.with(mContext)
                    .asGif()
                    //让图片拥有动画属性
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(source)
                    .into(target);
            return drawable;
        } else {
            return super.getDrawable(source);
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        mTextView.invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
    }

    public List<String> getImgList() {
        return mImgList;
    }

}
