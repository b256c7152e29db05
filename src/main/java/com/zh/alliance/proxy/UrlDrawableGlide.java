package com.zh.alliance.proxy;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.jetbrains.annotations.NotNull;

/***
 * This class is used by the upstream {@link Html.ImageGetter} class for each individual image. After
 * the image has been fetched, this drawable is populated and updated to have the right bounds. It
 * is also used to set the animation callback so the {@link View} can be redrawn when an animated
 * GIF is present.
 */
public class UrlDrawableGlide extends Drawable implements Drawable.Callback {

    // The drawable that we're really going to draw
    private GifDrawable mDrawable;
    /**
     * Defaults to empty so the target's contains check has a string before setUrl is called.
     */
    protected String url = "";
    protected Drawable mDefaultDrawable;

    public void setDefaultDrawable(Drawable defaultDrawable) {
        mDefaultDrawable = defaultDrawable;
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        // Until the GIF is set, the default drawable is drawn.
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        } else if (mDefaultDrawable != null) {
            mDefaultDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and color filter set before the GIF arrives are dropped; they reach neither the
        // placeholder nor the later GIF.
        if (mDrawable != null) {
            mDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (mDrawable != null) {
            mDrawable.setColorFilter(cf);
        }
    }

    @Override
    public int getOpacity() {
        // Reports PixelFormat.UNKNOWN until the GIF is set, even while the placeholder is drawn.
        return mDrawable != null ? mDrawable.getOpacity() : PixelFormat.UNKNOWN;
    }

    public void setDrawable(GifDrawable gifDrawable) {
        // The previous GIF is detached so its frames no longer trigger redraws through this
        // wrapper.
        if (mDrawable != null) {
            mDrawable.setCallback(null);
        }
        // GIF frames call back here and are passed on to this drawable's own callback; without
        // one, frame updates are dropped.
        gifDrawable.setCallback(this);
        mDrawable = gifDrawable;
    }

    @Override
    public void invalidateDrawable(@NotNull Drawable who) {
        if (getCallback() != null) {
            getCallback().invalidateDrawable(who);
        }
    }

    @Override
    public void scheduleDrawable(@NotNull Drawable who, @NotNull Runnable what, long when) {
        if (getCallback() != null) {
            getCallback().scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(@NotNull Drawable who, @NotNull Runnable what) {
        if (getCallback() != null) {
            getCallback().unscheduleDrawable(who, what);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
