/*
 * Moves the shadow colour selection to the tapped swatch, reports its position to the adapter's
 * callback and rebinds all rows, so only that swatch shows the selector ring.
 */
package app.collage.adapter;

import android.view.View;

public class ShadowColorClickListener implements View.OnClickListener {

    public final ShadowColorAdapter adapter;
    public final int position;

    // The constructor accepts references to both the adapter and the position
    public ShadowColorClickListener(ShadowColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        adapter.listener.onEvent(position);
        adapter.notifyDataSetChanged();
    }
}
