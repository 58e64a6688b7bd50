/*
 * Tints a bitmap in place by copying its pixels out, passing them with the stored percent and r,
 * g, b values to the native color-overlay routine, and writing them back.
 */
package app.filter.impl;

import android.graphics.Bitmap;

import app.filter2.ImageFilter;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

public class ColorOverlayFilter implements ImageFilter {

    public int percent;
    public float r;
    public float g;
    public float b;

    public ColorOverlayFilter(int percent, float r, float g, float b) {
        this.percent = percent;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        NativeImageProcessor.doColorOverlay(pixels, percent, r, g, b, width, height);

        // The input bitmap itself is returned, so it must be mutable or setPixels throws
        // IllegalStateException.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
