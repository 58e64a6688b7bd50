package app.editor;

import android.view.View;
import android.widget.SeekBar;

import collage.export.ColorFilterFactory;
import fcom.collage.imagevideo.AdjustActivity;

/**
 * Saturation slider of AdjustActivity; the label is visible only while the user is dragging.
 */
public class AdjustSaturationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustActivity activity;

    public AdjustSaturationSeekListener(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The label shows while dragging, so each saturation change can be seen as it happens.
        this.activity.valueText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Centres the bar on zero; with a max of 200 progress maps to -100 through +100.
        this.activity.saturationValue = progress - (this.activity.saturationSeek.getMax() / 2);
        // getMax() / 2 is integer division. With an odd max of 201 the offset is 100, so the range
        // becomes -100 to +101.
        this.activity.valueText.setText(String.valueOf(this.activity.saturationValue));
        // Only saturation is passed, so the other values are zero in the new filter.
        this.activity.previewImage.setColorFilter(ColorFilterFactory.buildColorFilter(0, 0, this.activity.saturationValue, 0));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // GONE rather than INVISIBLE, so the label takes no space between drags.
        this.activity.valueText.setVisibility(View.GONE);
    }
}
