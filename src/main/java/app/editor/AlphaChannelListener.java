package app.editor;

import android.view.View;
import android.widget.SeekBar;

import app.collage.editor.widget.ColorFilterFactory;
import fcom.collage.imagevideo.AdjustActivity;

/**
 * Alpha listener; unlike the colour channels the value is not centred and runs from 0 to max.
 */
public class AlphaChannelListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustActivity activity;

    public AlphaChannelListener(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.valueText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.alphaValue = progress;
        this.activity.valueText.setText(String.valueOf(progress));
        // Only alpha is set, so the RGB offsets are reset to zero in the new filter.
        this.activity.imageView.setColorFilter(ColorFilterFactory.createColorFilter(0, 0, 0, this.activity.alphaValue));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.valueText.setVisibility(View.GONE);
    }
}
