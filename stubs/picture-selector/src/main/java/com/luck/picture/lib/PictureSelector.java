/*
 * Stand-in for the PictureSelector library (com.luck.picture.lib, not served at this API).
 * Instead of the library's own gallery screen it opens the system picker
 * (Intent.ACTION_GET_CONTENT, see PictureSelectionModel.forResult), and obtainMultipleResult turns
 * the returned content Uris into LocalMedia backed by local copies in the app's cache dir, so
 * getPath()/getCutPath() are plain readable files. create() remembers the application context and
 * the last request's settings for that, because obtainMultipleResult only receives the Intent.
 */
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Crops by a fixed centre cut with no crop screen, unlike the library, which lets the user choose
 * the area in uCrop. The returned paths name cached copies rather than the media's own location.
 */
public final class PictureSelector {

    private static final int MAX_CROP_SIDE = 2048;

    private static Context appContext;
    private static PictureSelectionModel lastRequest;

    private final WeakReference<Fragment> fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Fragment fragment) {
        appContext = fragment.requireContext().getApplicationContext();
        return new PictureSelector(fragment);
    }

    /** Starts a request for images (PictureMimeType.ofImage()) or videos (ofVideo()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    Fragment getFragment() {
        return fragment.get();
    }

    static void rememberRequest(PictureSelectionModel request) {
        lastRequest = request;
    }

    /**
     * Copies every item the system picker returned (data.getData() and data.getClipData()) into
     * the cache dir. Returns an empty list for a null Intent.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        if (appContext == null) {
            throw new IllegalStateException("PictureSelector.create() was never called");
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        int max = lastRequest != null ? lastRequest.getMaxSelectNum() : 0;
        // If the picker returns 12 items and the last request allowed 9, only the first nine are
        // copied. With no remembered request, max is 0 and nothing is cut.
        if (max > 0 && uris.size() > max) {
            uris = uris.subList(0, max);
        }

        File dir = new File(appContext.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create " + dir);
        }
        ContentResolver resolver = appContext.getContentResolver();
        long stamp = System.currentTimeMillis();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            MimeTypeMap types = MimeTypeMap.getSingleton();
            String mime = resolver.getType(uri);
            String extension = mime != null ? types.getExtensionFromMimeType(mime) : null;
            if (mime == null) {
                // A file:// Uri has no provider to ask; go by its name's extension.
                extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mime = extension != null ? types.getMimeTypeFromExtension(extension.toLowerCase()) : null;
            }
            if (mime == null) {
                mime = lastRequest != null && lastRequest.getMimeType() == PictureMimeType.ofVideo()
                        ? "video/*" : "image/*";
            }
            if (extension != null && extension.isEmpty()) {
                extension = null;
            }
            File copy = new File(dir, "media_" + stamp + "_" + i + (extension != null ? "." + extension : ""));
            try {
                copy(resolver, uri, copy);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + uri, e);
            }
            String cutPath = copy.getPath();
            if (mime.startsWith("image/") && lastRequest != null && lastRequest.isCropEnabled()) {
                cutPath = crop(copy, lastRequest);
            }
            result.add(new LocalMedia(copy.getPath(), cutPath, mime));
        }
        return result;
    }

    private static void copy(ContentResolver resolver, Uri uri, File target) throws IOException {
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("No stream for " + uri);
            }
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Cuts the centre of the image to the requested aspect ratio (the whole image when no ratio was
     * given) and writes it as JPEG at the requested quality. Falls back to the original file when
     * the image cannot be decoded or written.
     */
    private static String crop(File source, PictureSelectionModel request) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_CROP_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return source.getPath();
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        int ratioX = request.getAspectRatioX();
        int ratioY = request.getAspectRatioY();
        if (ratioX > 0 && ratioY > 0) {
            cropHeight = (int) ((long) width * ratioY / ratioX);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = (int) ((long) height * ratioX / ratioY);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
        File target = new File(source.getParentFile(), "crop_" + source.getName() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, request.getCropQuality(), out)) {
                return source.getPath();
            }
        } catch (IOException e) {
            return source.getPath();
        }
        return target.getPath();
    }
}
