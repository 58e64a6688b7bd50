/*
 * Handles a tap on a draw-color swatch: stores its position as the adapter's selection, passes
 * that index to the adapter's callback, which must be non-null, then rebinds all items to move the
 * selector ring.
 */
package app.collage.adapter;

import android.view.View;

public class DrawColorClickListener implements View.OnClickListener {

    public final DrawColorAdapter adapter;
    public final int position;

    public DrawColorClickListener(DrawColorAdapter adapter, int adapterPosition) {
        this.adapter = adapter;
        position = adapterPosition;
    }

    @Override
    public void onClick(View v) {

        adapter.selectedIndex = position;

        adapter.callback.onEvent(adapter.selectedIndex);

        adapter.notifyDataSetChanged();

    }

}
