/*
 * Puts every adjust control back to its starting point. Brightness, contrast and saturation bars
 * go to their midpoints, the hue bar to 0, and each stored value to 0. The preview then shows the
 * image decoded again from imagePath.
 */
package app.editor;

import android.graphics.Bitmap;
import android.view.View;

import ui.ImageUtils;
import fcom.collage.imagevideo.AdjustActivity;

public class ResetAdjustClickListener implements View.OnClickListener {
    public final AdjustActivity activity;

    public ResetAdjustClickListener(AdjustActivity adjustActivity) {
        this.activity = adjustActivity;
    }

    @Override
    public void onClick(View view) {
        // The midpoint goes with a stored value of 0: a bar with max 200 is set to 100 while
        // brightnessValue becomes 0.
        this.activity.brightnessSeek.setProgress(this.activity.brightnessSeek.getMax() / 2);
        this.activity.brightnessValue = 0;
        this.activity.contrastSeek.setProgress(this.activity.contrastSeek.getMax() / 2);
        this.activity.contrastValue = 0;
        this.activity.saturationSeek.setProgress(this.activity.saturationSeek.getMax() / 2);
        this.activity.saturationValue = 0;
        this.activity.hueSeek.setProgress(0);
        this.activity.hueValue = 0;
        Bitmap bitmap = ImageUtils.decodeScaledFile(this.activity.imagePath, ImageUtils.getImageSize(this.activity.imagePath));
        this.activity.previewImage.setImageBitmap(bitmap);
    }
}
