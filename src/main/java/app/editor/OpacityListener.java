/*
 * Opacity slider for PhotoEditActivity. Each progress value is shown as text and set as the shape
 * image's alpha, and then the view is redrawn.
 */
package app.editor;

import android.widget.SeekBar;

import fcom.collage.imagevideo.PhotoEditActivity;

public  class OpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditActivity activity;

    public OpacityListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.adjustOpacityText.setText(String.valueOf(progress));
        // Progress is used as the alpha without scaling, so the slider's max sets the strongest
        // opacity.
        activity.shapeImage.setAlpha(progress);
        activity.shapeImage.invalidate();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
