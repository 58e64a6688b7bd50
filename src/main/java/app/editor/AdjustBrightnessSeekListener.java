package app.editor;

import android.view.View;
import android.widget.SeekBar;

import collage.export.ColorFilterFactory;
import fcom.collage.imagevideo.AdjustActivity;

/**
 * Brightness slider of AdjustActivity; the value label is visible only while the user drags.
 */
public  class AdjustBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Every callback reads and writes fields on this activity, so it must stay alive while the bar
     * is in use.
     */
    public final AdjustActivity activity;

    public AdjustBrightnessSeekListener(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The label is shown as the drag begins, so each value set in onProgressChanged can be
        // seen while dragging.
        activity.valueText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Centres the bar on zero, so with a max of 200 progress runs from -100 to +100.
        activity.brightnessValue = progress - (activity.brightnessSeek.getMax() / 2);
        // The label shows the centred value. For example, progress 150 with max 200 shows 50.
        activity.valueText.setText(String.valueOf(activity.brightnessValue));
        // Only the brightness is passed; the other values are zero, so this filter replaces any
        // earlier one.
        activity.previewImage.setColorFilter(ColorFilterFactory.buildColorFilter(activity.brightnessValue, 0, 0, 0));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // GONE rather than INVISIBLE, so the label takes no layout space between drags.
        activity.valueText.setVisibility(View.GONE);
    }
}
