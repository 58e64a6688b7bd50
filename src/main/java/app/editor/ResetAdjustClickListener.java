package app.editor;

import android.graphics.Bitmap;
import android.view.View;

import ui.ImageUtils;
import fcom.collage.imagevideo.AdjustActivity;

/**
 * Puts every slider back to neutral and reloads the original image.
 */
public class ResetAdjustClickListener implements View.OnClickListener {
    public final AdjustActivity activity;

    public ResetAdjustClickListener(AdjustActivity adjustActivity) {
        this.activity = adjustActivity;
    }

    @Override
    public void onClick(View view) {
        // Brightness, contrast and saturation are neutral at mid-range; hue is neutral at 0.
        this.activity.brightnessSeek.setProgress(this.activity.brightnessSeek.getMax() / 2);
        this.activity.brightnessValue = 0;
        AdjustActivity adjustActivity = this.activity;
        adjustActivity.contrastSeek.setProgress(adjustActivity.contrastSeek.getMax() / 2);
        this.activity.contrastValue = 0;
        AdjustActivity adjustActivity2 = this.activity;
        adjustActivity2.saturationSeek.setProgress(adjustActivity2.saturationSeek.getMax() / 2);
        this.activity.saturationValue = 0;
        this.activity.hueSeek.setProgress(0);
        this.activity.hueValue = 0;
        AdjustActivity adjustActivity3 = this.activity;
        // The image is decoded again from the file, so no filter stays applied to it.
        Bitmap bitmap = ImageUtils.decodeScaledFile(adjustActivity3.imagePath, ImageUtils.getImageSize(adjustActivity3.imagePath));
        this.activity.previewImage.setImageBitmap(bitmap);
    }
}
