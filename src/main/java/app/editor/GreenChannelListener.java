package app.editor;

import android.view.View;
import android.widget.SeekBar;

import app.collage.editor.widget.ColorFilterFactory;
import fcom.collage.imagevideo.AdjustActivity;

/**
 * Green channel listener; the value label shows only while the user drags.
 */
public  class GreenChannelListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustActivity activity;

    public GreenChannelListener(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.valueText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Centres the bar on zero; with a max of 200 the range is -100 to +100.
        activity.greenValue = progress - (activity.greenSeek.getMax() / 2);
        activity.valueText.setText(String.valueOf(activity.greenValue));
        // Only green is set, so red, blue and alpha offsets are reset to zero.
        activity.imageView.setColorFilter(ColorFilterFactory.createColorFilter(0, activity.greenValue, 0, 0));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.valueText.setVisibility(View.GONE);
    }
}
