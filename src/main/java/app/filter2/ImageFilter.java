/*
 * Common contract for the filters: take a bitmap, return the filtered bitmap.
 */
package app.filter2;

import android.graphics.Bitmap;

public interface ImageFilter {

    Bitmap apply(Bitmap image);
}
