/*
 * Stand-in for the PictureSelector library (com.luck.picture.lib, not served at this API):
 * SDK level check.
 */
package com.luck.picture.lib.tools;

import android.os.Build;

public final class SdkVersionUtils {

    private SdkVersionUtils() {
    }

    /** True on Android 10 (API 29) and later. */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
