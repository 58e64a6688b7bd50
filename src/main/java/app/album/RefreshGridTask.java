package app.album;

import android.view.View;

import app.collage.image.CollageUtils;

import app.collage.editor.layout.PickerAdapter;
import lib.puzzle.core.model.PuzzleLayout;
import fcom.collage.imagevideo.SelectActivity;

import java.util.List;

/**
 * Rebuilds the collage previews from the static cachedViews; the fragment argument is ignored.
 * Must run on the UI thread, which puzzleList.post ensures.
 */
public class RefreshGridTask implements Runnable {
    public RefreshGridTask(ImagePickerFragment fragment) {
    }

    public void run() {
        PickerAdapter pickerAdapter = SelectActivity.puzzleAdapter;
        // The layout list is chosen by the number of cached views, so it has to be read from the
        // same list the adapter gets.
        List<PuzzleLayout> list = CollageUtils.getLayouts(SelectActivity.cachedViews.size());
        List<View> cachedViews = SelectActivity.cachedViews;
        pickerAdapter.layouts = list;
        pickerAdapter.views = cachedViews;
        pickerAdapter.notifyDataSetChanged();
    }
}
