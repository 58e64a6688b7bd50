/*
 * Applies the hue seek bar to the photo editor: each change stores the value, updates the value
 * label and applies a hue-only colour filter to both image views. The label is visible only while
 * the thumb is being dragged.
 */
package app.editor;

import android.graphics.ColorFilter;
import android.view.View;
import android.widget.SeekBar;

import collage.export.ColorFilterFactory;

import fcom.collage.imagevideo.PhotoEditActivity;

public class PhotoEditHueSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used unshifted, so hue runs from 0 up to the bar's maximum.
        activity.hueValue = progress;
        activity.valueText.setText(String.valueOf(activity.hueValue));
        // Only the hue argument is non-zero; setColorFilter replaces any earlier filter, so a
        // saturation filter already on these views is lost.
        ColorFilter hueFilter = ColorFilterFactory.buildColorFilter(0, 0, 0, activity.hueValue);
        activity.mainImageView.setColorFilter(hueFilter);
        // Both views get the same filter object so they stay in step.
        activity.photoView.setColorFilter(hueFilter);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The label only appears while dragging.
        activity.valueText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.valueText.setVisibility(View.GONE);
    }

    public PhotoEditHueSeekListener(PhotoEditActivity activity) {
        this.activity = activity;
    }
}
