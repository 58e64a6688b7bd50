/*
 * Resets the layout picker to what getLayouts returns for zero selected items, with an empty list
 * of preview views, and asks the adapter to redraw.
 */
package app.album;

import android.view.View;

import app.collage.image.CollageUtils;
import app.collage.editor.layout.PickerAdapter;

import fcom.collage.imagevideo.SelectActivity;
import lib.puzzle.core.model.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class ClearPickerRunnable implements Runnable{
    @Override
    public void run() {
        PickerAdapter adapter = SelectActivity.puzzleAdapter;
        // A count of 0 is passed, the opposite of the refresh runnables, which pass the number of
        // cached views.
        List<PuzzleLayout> layouts = CollageUtils.getLayouts(0);
        ArrayList<View> views = new ArrayList<>();
        adapter.layouts = layouts;
        // A new empty list is assigned, so SelectActivity.cachedViews is not changed here.
        adapter.views = views;
        adapter.notifyDataSetChanged();
    }

    /**
     * The handler argument is ignored.
     */
    public ClearPickerRunnable(VideoPickerFragment.ItemRemovedHandler listener) {
    }
}
