package app.editor;

import android.view.View;
import android.widget.SeekBar;

import app.collage.editor.widget.ColorFilterFactory;
import fcom.collage.imagevideo.AdjustActivity;

/**
 * Blue channel listener; the label is visible only while the user is dragging.
 */
public class BlueChannelListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustActivity activity;

    public BlueChannelListener(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.valueText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Centres the bar on zero; with a max of 200 progress maps to -100 through +100.
        this.activity.blueValue = progress - (this.activity.blueSeek.getMax() / 2);
        this.activity.valueText.setText(String.valueOf(this.activity.blueValue));
        // Only blue is passed, so the other channel offsets are zero in the new filter.
        this.activity.imageView.setColorFilter(ColorFilterFactory.createColorFilter(0, 0, this.activity.blueValue, 0));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.valueText.setVisibility(View.GONE);
    }
}
