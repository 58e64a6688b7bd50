/*
 * Reloads the layout picker with layouts for the current number of cached preview views and hands
 * it those views, then asks it to redraw.
 */
package app.album;

import android.view.View;

import app.collage.image.CollageUtils;
import app.collage.editor.layout.PickerAdapter;

import fcom.collage.imagevideo.SelectActivity;
import lib.puzzle.core.model.PuzzleLayout;

import java.util.List;

public class ReloadPickerRunnable implements Runnable{
    @Override
    public void run() {
        PickerAdapter adapter = SelectActivity.puzzleAdapter;
        // With 2 cached views, getLayouts(2) is called.
        List<PuzzleLayout> layouts = CollageUtils.getLayouts(SelectActivity.cachedViews.size());
        List<View> views = SelectActivity.cachedViews;
        adapter.layouts = layouts;
        // The adapter gets the shared list itself, not a copy.
        adapter.views = views;
        adapter.notifyDataSetChanged();
    }

    /**
     * The fragment argument is ignored.
     */
    public ReloadPickerRunnable(VideoPickerFragment fragment) {
    }
}
