package app.editor;

import android.view.View;
import android.widget.SeekBar;

import app.collage.editor.widget.ColorFilterFactory;
import fcom.collage.imagevideo.AdjustActivity;

/**
 * Red channel listener; the value label is visible only while the user drags.
 */
public  class RedChannelListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustActivity activity;

    public RedChannelListener(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.valueText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Centres the bar on zero, so with a max of 200 progress runs from -100 to +100.
        activity.redValue = progress - (activity.redSeek.getMax() / 2);
        activity.valueText.setText(String.valueOf(activity.redValue));
        // Only the red offset is passed; the other channels are zero, so this filter replaces any
        // earlier one.
        activity.imageView.setColorFilter(ColorFilterFactory.createColorFilter(activity.redValue, 0, 0, 0));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.valueText.setVisibility(View.GONE);
    }
}
