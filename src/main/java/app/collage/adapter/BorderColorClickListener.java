/*
 * Handles a tap on one border-color swatch. It stores the position as the adapter's selection,
 * passes that index to the BorderColorCallback, and then rebinds so the ring moves.
 */
package app.collage.adapter;

import android.view.View;

public class BorderColorClickListener implements View.OnClickListener {
    public final BorderColorAdapter adapter;
    public final int position;

    public BorderColorClickListener(BorderColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        adapter.listener.onEvent(adapter.selectedPosition);
        adapter.notifyDataSetChanged();
    }
}
