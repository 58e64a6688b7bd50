/*
 * Darkens a bitmap's edges by drawing the vignette drawable over it. The drawable is decoded and
 * stretched to the bitmap's size on each call, then drawn onto a canvas over the input, which is
 * changed and returned.
 */
package app.filter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.filter2.ImageFilter;

import fcom.collage.imagevideo.R;

public class VignetteFilter implements ImageFilter {

    public Context context;
    public int alpha = 0;

    public VignetteFilter(final Context context, int percent) {
        this.context = context;
        this.alpha = percent;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        Bitmap vignette = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.vignette), bitmap.getWidth(), bitmap.getHeight(), true);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Paint alpha runs from 0 to 255 and the percent is used as the raw alpha, e.g. 50 draws
        // at about 20% opacity.
        paint.setAlpha(alpha);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(vignette, 0, 0, paint);
        return bitmap;
    }


}
