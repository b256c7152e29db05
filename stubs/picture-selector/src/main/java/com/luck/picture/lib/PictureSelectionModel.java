/*
 * Stand-in for the PictureSelector library (com.luck.picture.lib, not served at this API):
 * the chained options of one gallery request. The options the system picker can honour are kept
 * (media kind, how many items, cropping); the ones that only style the library's own gallery
 * screen, camera or compressor are accepted and ignored, each setter returning this object.
 */
package com.luck.picture.lib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {

    private static final String TAG = "PictureSelector";

    private final PictureSelector selector;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean cropEnabled;
    private int aspectRatioX;
    private int aspectRatioY;
    private int cropQuality = 90;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    // Options kept and used.

    public PictureSelectionModel maxSelectNum(int max) {
        this.maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        this.cropEnabled = enable;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel cutOutQuality(int quality) {
        this.cropQuality = Math.max(0, Math.min(100, quality));
        return this;
    }

    // Options of the library's own screens: accepted, not applicable to the system picker
    // (it draws its own thumbnails, so the image engine is not needed either).

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    /**
     * The minimum is never checked: the system picker may return fewer items, whereas the
     * library's gallery does not let the user confirm below it.
     */
    public PictureSelectionModel minSelectNum(int min) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean enable) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean enable) {
        return this;
    }

    public PictureSelectionModel isUseCustomCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean enable) {
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int max) {
        return this;
    }

    public PictureSelectionModel isReturnEmpty(boolean enable) {
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeWH(boolean enable) {
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean enable) {
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int orientation) {
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean enable) {
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel isOpenClickSound(boolean enable) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel queryMaxFileSize(float megabytes) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kilobytes) {
        return this;
    }

    /**
     * Opens the system picker for images or videos from the fragment; the result arrives in the
     * fragment's onActivityResult with this request code.
     */
    @SuppressWarnings("deprecation")
    public void forResult(int requestCode) {
        Fragment fragment = selector.getFragment();
        if (fragment == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType == PictureMimeType.ofVideo() ? "video/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The system picker takes no upper limit, unlike the library's gallery, which stops the
        // user at maxSelectNum. A bigger selection is only cut down when obtainMultipleResult
        // reads it, and single mode just leaves the multiple-choice extra off.
        if (selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // Only the latest request is kept, in a static field. If forResult is called again before
        // the first result is read, that result is read with the second request's limit, crop
        // setting and media kind.
        PictureSelector.rememberRequest(this);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No app can pick " + intent.getType(), e);
        }
    }

    int getMimeType() {
        return mimeType;
    }

    int getMaxSelectNum() {
        return maxSelectNum;
    }

    boolean isCropEnabled() {
        return cropEnabled;
    }

    int getAspectRatioX() {
        return aspectRatioX;
    }

    int getAspectRatioY() {
        return aspectRatioY;
    }

    int getCropQuality() {
        return cropQuality;
    }
}
