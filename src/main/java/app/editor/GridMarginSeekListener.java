/*
 * Applies the margin seek bar to the puzzle view. The label shows the raw percent, while the value
 * is rounded up to even, converted from dp to pixels and set as an equal margin on all four sides.
 */
package app.editor;

import android.widget.FrameLayout;
import android.widget.SeekBar;

import fcom.collage.imagevideo.GridActivity;

public class GridMarginSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final GridActivity activity;

    public GridMarginSeekListener(GridActivity gridActivity) {
        this.activity = gridActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.marginPercent.setText(progress + " %");
        float density = this.activity.getResources().getDisplayMetrics().density;
        if (progress % 2 != 0) {
            progress++;
        }
        // The 0.5 makes the int cast round to nearest: progress 3 becomes 4, and at density 2.75
        // that gives 11.5, cast to 11 pixels.
        int margin = (int) ((progress * density) + 0.5f);
        // The cast assumes puzzleView sits inside a FrameLayout; other parent params would throw
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.activity.puzzleView.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);
        this.activity.puzzleView.setLayoutParams(layoutParams);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.puzzleView.setNeedResetPieceMatrix(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
