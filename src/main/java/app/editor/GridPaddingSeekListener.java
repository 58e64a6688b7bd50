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
     * Piece padding is kept even: an odd value i becomes i+1, so 3 gives 4.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.activity.piecePaddingPercent.setText(i + " %");
        if (i % 2 == 0) {
            this.activity.puzzleView.setPiecePadding(i);
            return;
        }
        this.activity.puzzleView.setPiecePadding(i + 1);
    }
}
