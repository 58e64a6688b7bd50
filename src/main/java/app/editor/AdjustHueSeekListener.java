package app.editor;

import android.view.View;
import android.widget.SeekBar;

import collage.export.ColorFilterFactory;
import fcom.collage.imagevideo.AdjustActivity;

/**
 * Hue slider of AdjustActivity; unlike the other three the value is not centred and runs from 0 to max.
 */
public class AdjustHueSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustActivity activity;

    public AdjustHueSeekListener(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The label is visible only between the start and the stop of a drag.
        this.activity.valueText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // There is no offset, so progress 0 gives hue 0 and the maximum progress gives the maximum
        // hue.
        this.activity.hueValue = progress;
        // The label shows the same number that is stored in hueValue.
        this.activity.valueText.setText(String.valueOf(progress));
        // Only hue is set, so the other three are reset to zero in the new filter.
        this.activity.previewImage.setColorFilter(ColorFilterFactory.buildColorFilter(0, 0, 0, this.activity.hueValue));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // GONE removes the label from the layout until the next drag.
        this.activity.valueText.setVisibility(View.GONE);
    }
}
