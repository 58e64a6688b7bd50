/*
 * Changes a bitmap's contrast in place: its ARGB pixels are copied to an array, processed by the
 * native contrast routine with the stored value, then written back.
 */
package app.filter.impl;

import android.graphics.Bitmap;

import app.filter2.ImageFilter;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

public class ContrastFilter implements ImageFilter {

    public float contrast = 0;

    public ContrastFilter(float value) {
        this.contrast = value;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        float contrast = this.contrast;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        NativeImageProcessor.doContrast(pixels, contrast, width, height);

        // The input bitmap itself is returned; setPixels on an immutable bitmap throws
        // IllegalStateException.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
