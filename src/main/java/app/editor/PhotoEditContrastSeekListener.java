/*
 * Live contrast preview for the photo editor. Each seek bar move stores a centred contrast value
 * on the activity, shows it in the value label and applies a contrast-only colour filter to the
 * main image and the photo view. The label is visible only during a drag.
 */
package app.editor;

import android.graphics.ColorFilter;
import android.view.View;
import android.widget.SeekBar;

import collage.export.ColorFilterFactory;
import fcom.collage.imagevideo.PhotoEditActivity;

public class PhotoEditContrastSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Centre the seek bar so its middle is zero
        activity.contrastValue = progress - (activity.contrastSeek.getMax() / 2);
        // For example, with a max of 100, progress 20 gives 20 - 50 = -30.
        activity.valueText.setText(String.valueOf(activity.contrastValue));
        // Brightness, saturation and hue are passed as zero, so any earlier brightness filter on
        // these views is replaced.
        ColorFilter contrastFilter = ColorFilterFactory.buildColorFilter(0, activity.contrastValue, 0, 0);
        activity.mainImageView.setColorFilter(contrastFilter);
        activity.photoView.setColorFilter(contrastFilter);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {activity.valueText.setVisibility(View.VISIBLE);}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {activity.valueText.setVisibility(View.GONE);}

    public PhotoEditContrastSeekListener(PhotoEditActivity activity) {
        this.activity = activity;
    }
}
