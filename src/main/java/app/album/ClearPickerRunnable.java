package app.album;

import android.view.View;

import app.editor.adapter.PickerAdapter;

import fcom.collage.imagevideo.SelectActivity;

import java.util.ArrayList;
import java.util.List;

public class ClearPickerRunnable implements Runnable{
    @Override
    public void run() {
        // Resets the shared picker adapter to zero layouts and an empty view list, then redraws.
        PickerAdapter adapter = SelectActivity.puzzleAdapter;
        List<c.j.a.b.d_2> layouts = c.k.a.a_2.C(0);
        ArrayList<View> views = new ArrayList<>();
        adapter.layouts = layouts;
        adapter.views = views;
        // Both fields are swapped before the single notify, so the adapter never redraws with
        // mismatched lists.
        adapter.notifyDataSetChanged();
    }

    public ClearPickerRunnable(VideoPickerFragment.LoadTask task) {
    }
}
