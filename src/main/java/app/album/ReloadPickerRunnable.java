package app.album;

import android.view.View;

import app.editor.adapter.PickerAdapter;

import fcom.collage.imagevideo.SelectActivity;

import java.util.List;

/**
 * Rebuilds the picker adapter from the shared cached views, sized to their count.
 */
public class ReloadPickerRunnable implements Runnable{
    @Override
    public void run() {
        PickerAdapter adapter = SelectActivity.puzzleAdapter;
        List<c.j.a.b.d_2> layouts = c.k.a.a_2.C(SelectActivity.cachedViews.size());
        List<View> views = SelectActivity.cachedViews;
        adapter.layouts = layouts;
        adapter.views = views;
        adapter.notifyDataSetChanged();
    }

    public ReloadPickerRunnable(VideoPickerFragment fragment) {
    }
}
