package app.editor;

import android.view.View;
import android.widget.SeekBar;

import collage.export.ColorFilterFactory;
import fcom.collage.imagevideo.AdjustActivity;

/**
 * Contrast slider of AdjustActivity; the value label shows only while the user drags.
 */
public  class AdjustContrastSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustActivity activity;

    public AdjustContrastSeekListener(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The label appears when the drag begins and is hidden again when it stops.
        activity.valueText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Centres the bar on zero; with a max of 200 the range is -100 to +100.
        activity.contrastValue = progress - (activity.contrastSeek.getMax() / 2);
        // For example, progress 40 with max 200 shows -60.
        activity.valueText.setText(String.valueOf(activity.contrastValue));
        // Only contrast is set, so brightness, saturation and hue are reset to zero.
        activity.previewImage.setColorFilter(ColorFilterFactory.buildColorFilter(0, activity.contrastValue, 0, 0));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // GONE, not INVISIBLE, so the hidden label frees its layout space.
        activity.valueText.setVisibility(View.GONE);
    }
}
