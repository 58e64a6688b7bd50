/*
 * Ratio picker callback that sets an aspect ratio on GridActivity's collageFrame and a maximum on
 * marginSeek. Positions 6, 7, 15 and 16 use fixed ratios; all other positions read a "w:h" entry
 * from ratioSpecs. Every position resets collageFrame to centred wrap-content layout params.
 */
package app.editor;

import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.collage.editor.callbacks.ItemSelectCallback;
import fcom.collage.imagevideo.GridActivity;

import java.util.Objects;

/**
 * Maps a picked ratio position to a margin limit and a canvas aspect ratio.
 */
public  class RatioSelectListener implements ItemSelectCallback {
    public final GridActivity grid;
    public final String[] ratioSpecs;

    public RatioSelectListener(GridActivity grid, String[] ratioSpecs) {
        this.grid = grid;
        this.ratioSpecs = ratioSpecs;
    }

    @Override
    public void onEvent(int selectedPos) {
        int widthVal;
        int heightVal;
        // these positions use fixed ratios instead of a "w:h" entry
        if (selectedPos == 6 || selectedPos == 7 || selectedPos == 15 || selectedPos == 16) {
            // These zeros are never passed on, because the fixed-ratio branches below set their
            // own ratio.
            heightVal = 0;
            widthVal = 0;
        } else {
            // For example, the entry "4:5" gives widthVal 4 and heightVal 5. An entry without a
            // colon, or with a non-numeric part, throws here. A position at or past
            // ratioSpecs.length throws ArrayIndexOutOfBoundsException, even before the log branch
            // is reached.
            String[] parts = ratioSpecs[selectedPos].split(":");
            widthVal = Integer.valueOf(parts[0]);
            heightVal = Integer.valueOf(parts[1]);
        }
        // Positions past 16 only log, and keep the current ratio and margin limit.
        boolean knownPosition = true;
        // Margin limits by position: 70 for 0, 1 and 3; 60 for 8 to 10; 50 for 2, 5 and 11 to 14;
        // 40 for 4; 30 for the fixed-ratio positions.
        if (selectedPos == 0 || selectedPos == 1) {
            grid.marginSeek.setMax(70);
        } else if (selectedPos == 2 || selectedPos == 5) {
            grid.marginSeek.setMax(50);
        } else if (selectedPos == 3) {
            grid.marginSeek.setMax(70);
        } else if (selectedPos == 4) {
            grid.marginSeek.setMax(40);
        } else if (selectedPos == 6 || selectedPos == 7 || selectedPos == 15 || selectedPos == 16) {
            grid.marginSeek.setMax(30);
        } else if (selectedPos == 8 || selectedPos == 9 || selectedPos == 10) {
            grid.marginSeek.setMax(60);
        } else if (selectedPos == 11 || selectedPos == 12) {
            grid.marginSeek.setMax(50);
        } else if (selectedPos == 13 || selectedPos == 14) {
            grid.marginSeek.setMax(50);
        } else {
            Log.e("ratio", " else position :: ");
            knownPosition = false;
        }
        if (knownPosition) {
            if (selectedPos == 6) {
                grid.collageFrame.setAspectRatio(103, 39);
            } else if (selectedPos == 7) {
                grid.collageFrame.setAspectRatio(5, 2);
            } else if (selectedPos == 15) {
                grid.collageFrame.setAspectRatio(3, 1);
            } else if (selectedPos == 16) {
                // 40 by 100 is the only fixed ratio that is taller than it is wide.
                grid.collageFrame.setAspectRatio(40, 100);
            } else {
                grid.collageFrame.setAspectRatio(widthVal, heightVal);
            }
            // The layout listener is added only after a new ratio has been set.
            GridActivity.addLayoutListener(this.grid);
        }
        // The layout params are replaced for unhandled positions too.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        grid.collageFrame.setLayoutParams(layoutParams);
        Objects.requireNonNull(this.grid);
    }
}
