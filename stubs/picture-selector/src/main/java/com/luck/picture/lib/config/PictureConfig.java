/*
 * Stand-in for the PictureSelector library (com.luck.picture.lib, not served at this API):
 * selection modes; MULTIPLE lets the system picker return several items.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
