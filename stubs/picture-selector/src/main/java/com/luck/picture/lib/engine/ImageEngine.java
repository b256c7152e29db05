/*
 * Stand-in for the PictureSelector library (com.luck.picture.lib, not served at this API):
 * the image loader an app supplies. The system picker used by this stand-in draws its own
 * thumbnails, so the engine is accepted but not called.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);
}
