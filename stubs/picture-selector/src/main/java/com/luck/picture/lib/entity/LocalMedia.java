/*
 * Stand-in for the PictureSelector library (com.luck.picture.lib, not served at this API):
 * one picked item. path is a readable local copy; cutPath is the cropped copy when cropping was
 * asked for, else the same as path.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String cutPath;
    private String mimeType;

    public LocalMedia() {
    }

    public LocalMedia(String path, String cutPath, String mimeType) {
        this.path = path;
        this.cutPath = cutPath;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        return "LocalMedia{path=" + path + ", cutPath=" + cutPath + ", mimeType=" + mimeType + "}";
    }
}
