/*
 * Reloads the layout picker with layouts for the number of cached preview views and hands it those
 * views, then asks it to redraw.
 */
package app.album;

import android.view.View;

import app.collage.image.CollageUtils;
import app.collage.editor.layout.PickerAdapter;

import fcom.collage.imagevideo.SelectActivity;
import lib.puzzle.core.model.PuzzleLayout;

import java.util.List;

public class RefreshPickerRunnable implements Runnable{
    @Override
    public void run() {
        PickerAdapter adapter = SelectActivity.puzzleAdapter;
        // The count comes from cachedViews; with 3 cached views, getLayouts(3) is called.
        List<PuzzleLayout> layouts = CollageUtils.getLayouts(SelectActivity.cachedViews.size());
        List<View> views = SelectActivity.cachedViews;
        adapter.layouts = layouts;
        // The adapter gets the shared list itself, so later changes to cachedViews show up in it.
        adapter.views = views;
        adapter.notifyDataSetChanged();
    }

    /**
     * The handler argument is ignored.
     */
    public RefreshPickerRunnable(VideoPickerFragment.ItemRemovedHandler listener) {
    }
}
