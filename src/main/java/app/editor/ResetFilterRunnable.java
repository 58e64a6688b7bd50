/*
 * Clears the colour adjustments on the photo edit screen. It zeroes the four stored values and
 * builds one filter from all-zero arguments, which it sets on both the main image and the photo
 * view.
 */
package app.editor;

import android.graphics.ColorFilter;

import collage.export.ColorFilterFactory;
import fcom.collage.imagevideo.PhotoEditActivity;

public class ResetFilterRunnable implements Runnable {
    public final PhotoEditActivity.ResetEffectTask task;

    public ResetFilterRunnable(PhotoEditActivity.ResetEffectTask resetEffectTask) {
        this.task = resetEffectTask;
    }

    @Override
    public void run() {
        this.task.activity.brightnessValue = 0;
        this.task.activity.contrastValue = 0;
        this.task.activity.saturationValue = 0;
        this.task.activity.hueValue = 0;
        // One filter object is shared by both views, so both show the same result.
        ColorFilter filter = ColorFilterFactory.buildColorFilter(0, 0, 0, 0);
        this.task.activity.mainImageView.setColorFilter(filter);
        this.task.activity.photoView.setColorFilter(filter);
    }
}
