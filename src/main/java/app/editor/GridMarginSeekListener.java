package app.editor;

import android.widget.FrameLayout;
import android.widget.SeekBar;

import fcom.collage.imagevideo.GridActivity;

/**
 * Sets the outer margin of the puzzle view from the seek bar.
 */
public class GridMarginSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final GridActivity activity;

    public GridMarginSeekListener(GridActivity gridActivity) {
        this.activity = gridActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.activity.marginPercent.setText(i + " %");
        float f = this.activity.getResources().getDisplayMetrics().density;
        // Odd values are rounded up to even; the label still shows the raw value.
        if (i % 2 != 0) {
            i++;
        }
        // dp to px with rounding; for example 6 at density 2.75 gives (int)(16.5 + 0.5), which is
        // 17 px.
        int i2 = (int) ((((float) i) * f) + 0.5f);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.activity.puzzleView.getLayoutParams();
        layoutParams.setMargins(i2, i2, i2, i2);
        this.activity.puzzleView.setLayoutParams(layoutParams);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Keeps the piece transforms while the margin changes.
        this.activity.puzzleView.setNeedResetPieceMatrix(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
