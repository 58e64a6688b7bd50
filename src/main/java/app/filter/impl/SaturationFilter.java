/*
 * Changes a bitmap's saturation in place: its ARGB pixels are copied out, processed by the native
 * saturation routine with the stored value, then written back.
 */
package app.filter.impl;

import android.graphics.Bitmap;

import app.filter2.ImageFilter;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

public class SaturationFilter implements ImageFilter {

    public float saturation;

    public SaturationFilter(float value) {
        this.saturation = value;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        float saturation = this.saturation;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        NativeImageProcessor.doSaturation(pixels, saturation, width, height);

        // The input bitmap itself is returned; an immutable bitmap makes setPixels throw
        // IllegalStateException.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
