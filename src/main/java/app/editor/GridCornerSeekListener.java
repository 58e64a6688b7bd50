/*
 * Corner slider for GridActivity. Each progress change writes the value as a percent label and
 * passes the same raw value to puzzleView.setPieceRadian.
 */
package app.editor;

import android.widget.SeekBar;

import fcom.collage.imagevideo.GridActivity;

public class GridCornerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final GridActivity activity;

    public GridCornerSeekListener(GridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 25 shows as "25 %", while the puzzle view receives the unscaled
        // 25.
        activity.cornerPercent.setText(progress + " %");
        activity.puzzleView.setPieceRadian(progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
