package app.collage.adapter;

import android.view.View;

/**
 * Click handler for one text-color cell: it stores the selection, notifies ColorClickListener, then
 * rebinds.
 */
public class TextColorClickListener implements View.OnClickListener {
    public final TextColorAdapter adapter;
    public final int position;

    public TextColorClickListener(TextColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        // The callback runs before notifyDataSetChanged, so the listener can read the new
        // selection first.
        adapter.listener.onEvent(adapter.selectedPosition);
        adapter.notifyDataSetChanged();
    }
}
