/*
 * Passes the padding seek bar value on to the puzzle view's piece padding and updates the percent
 * label on every change. Both drag start and drag stop do nothing.
 */
package app.editor;

import android.widget.SeekBar;

import fcom.collage.imagevideo.GridActivity;

public class GridPaddingSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final GridActivity activity;

    public GridPaddingSeekListener(GridActivity gridActivity) {
        this.activity = gridActivity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Piece padding is kept even: an odd value progress becomes progress+1, so 3 gives 4.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows the unrounded value, so it can read 3 % while the padding applied is 4.
        this.activity.piecePaddingPercent.setText(progress + " %");
        if (progress % 2 == 0) {
            this.activity.puzzleView.setPiecePadding(progress);
            return;
        }
        this.activity.puzzleView.setPiecePadding(progress + 1);
    }
}
