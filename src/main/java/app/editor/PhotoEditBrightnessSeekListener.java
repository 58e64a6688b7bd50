/*
 * Live brightness preview for the photo editor. Each seek bar move stores a centred brightness
 * value on the activity and shows it in the value label. It then applies a colour filter with only
 * brightness set to both the main image and the photo view. The label is visible only while the
 * user is dragging.
 */
package app.editor;

import android.graphics.ColorFilter;
import android.view.View;
import android.widget.SeekBar;

import collage.export.ColorFilterFactory;
import fcom.collage.imagevideo.PhotoEditActivity;

public class PhotoEditBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, with a max of 200 the progress range 0..200 maps to -100..100, so progress
        // 150 gives 50.
        // Centre the seek bar so its middle is zero
        activity.brightnessValue = progress - (activity.brightnessSeek.getMax() / 2);
        activity.valueText.setText(String.valueOf(activity.brightnessValue));
        // Contrast, saturation and hue are passed as zero, so this filter replaces any earlier one
        // on these views rather than adding to it.
        ColorFilter brightnessFilter = ColorFilterFactory.buildColorFilter(activity.brightnessValue, 0, 0, 0);
        activity.mainImageView.setColorFilter(brightnessFilter);
        // Both views get the same filter object, so they stay in step.
        activity.photoView.setColorFilter(brightnessFilter);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {activity.valueText.setVisibility(View.VISIBLE);}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {activity.valueText.setVisibility(View.GONE);}

    public PhotoEditBrightnessSeekListener(PhotoEditActivity activity) {
        this.activity = activity;
    }
}
