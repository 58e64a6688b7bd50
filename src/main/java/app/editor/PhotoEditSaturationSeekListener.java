/*
 * Applies the saturation seek bar to the photo editor: each change centres the progress on zero,
 * updates the value label and applies a saturation-only colour filter to both image views. The
 * label is visible only while the thumb is being dragged.
 */
package app.editor;

import android.graphics.ColorFilter;
import android.view.View;
import android.widget.SeekBar;

import collage.export.ColorFilterFactory;

import fcom.collage.imagevideo.PhotoEditActivity;

public class PhotoEditSaturationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Centres the range on zero: with a maximum of 200, progress 0 gives -100, progress 100
        // gives 0 and progress 150 gives 50.
        activity.saturationValue = progress - activity.saturationSeek.getMax() / 2;
        activity.valueText.setText(String.valueOf(activity.saturationValue));
        // Only the saturation argument is non-zero; setColorFilter replaces any earlier filter, so
        // a hue filter already on these views is lost.
        ColorFilter saturationFilter = ColorFilterFactory.buildColorFilter(0, 0, activity.saturationValue, 0);
        activity.mainImageView.setColorFilter(saturationFilter);
        // Both views get the same filter object so they stay in step.
        activity.photoView.setColorFilter(saturationFilter);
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

    public PhotoEditSaturationSeekListener(PhotoEditActivity activity) {
        this.activity = activity;
    }
}
