/*
 * PuzzleView item-event listener that holds a GridActivity but declares no callback methods of its
 * own.
 */
package app.editor;

import com.xiaopo.flying.puzzle.PuzzleView;

import fcom.collage.imagevideo.GridActivity;

public class GridItemEventListener implements PuzzleView.OnItemEventListener {
    public final GridActivity activity;

    public GridItemEventListener(GridActivity activity) {
        this.activity = activity;
    }
}
