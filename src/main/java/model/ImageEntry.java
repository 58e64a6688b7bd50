/*
 * Plain data holder with three public strings and a bitmap.
 */
package model;

import android.graphics.Bitmap;

public class ImageEntry {
    public String title, artist, path;
    public Bitmap albumArt;
}
