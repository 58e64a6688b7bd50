/*
 * Changes a bitmap's brightness in place: pixels are copied out as ARGB ints, run through the
 * native brightness routine with the stored value, and written back.
 */
package app.filter.impl;

import android.graphics.Bitmap;

import app.filter2.ImageFilter;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

public class BrightnessFilter implements ImageFilter {

    public int brightness = 0;

    public BrightnessFilter(int percent) {
        this.brightness = percent;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int brightness = this.brightness;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        NativeImageProcessor.doBrightness(pixels, brightness, width, height);

        // The same bitmap object is returned; setPixels on an immutable bitmap throws
        // IllegalStateException.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


}
