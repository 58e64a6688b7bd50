/*
 * Handles a tap on a border item: stores its position as the adapter's selection, reports it
 * through the adapter's callback, then rebinds all items so the highlight moves.
 */
package app.collage.adapter;

import android.view.View;

public class BorderClickListener implements View.OnClickListener {

    public final BorderAdapter adapter;
    public final int position;

    public BorderClickListener(BorderAdapter adapter, int adapterPosition) {
        this.adapter = adapter;
        position = adapterPosition;
    }

    @Override
    public void onClick(View v) {

        adapter.selectedIndex = position;

        adapter.callback.onBorderSelected(adapter.selectedIndex);

        adapter.notifyDataSetChanged();

    }

}
