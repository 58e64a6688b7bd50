package app.filter.impl;

import android.graphics.Bitmap;

import app.filter2.ImageFilter;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

public class ColorOverlayFilter implements ImageFilter {

    public ColorOverlayFilter(int percent, float r, float g, float b) {
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        // Percent and channel weights are fixed here, so every instance produces the same overlay.
        final float rgbPercent = 100;
        int i = (int) rgbPercent;
        float r = 0.2f;
        float g = 0.2f;
        float b = 0.1f;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // The native call changes the array in place. setPixels then copies it into the input
        // bitmap, which must be mutable.
        NativeImageProcessor.doColorOverlay(pixels, i, r, g, b, width, height);

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
