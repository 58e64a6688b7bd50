/*
 * Handles a tap on one background-image cell. It stores the position as the adapter's selection,
 * reports it to the adapter's callback, and then rebinds so the ring moves.
 */
package app.collage.adapter;

import android.view.View;

public class BgImageItemClickListener implements View.OnClickListener {
public final BgImageAdapter adapter;
public final int position;

public BgImageItemClickListener(BgImageAdapter adapter, int position) {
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
