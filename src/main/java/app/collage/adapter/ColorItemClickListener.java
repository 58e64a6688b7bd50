package app.collage.adapter;

import android.view.View;

/**
 * Click handler for one color cell; it keeps the position the cell had when it was bound.
 */
public class ColorItemClickListener implements View.OnClickListener {

    public final ColorAdapter adapter;
    public final int position;

    // The constructor accepts references to both the adapter and the position
    public ColorItemClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Selection is set before the callback and the refresh so the rebind highlights the tapped
        // item.
        adapter.selectedIndex = position;
        // The callback gets only the position. The receiver must use the same ordering as the
        // adapter.
        adapter.callback.onEvent(position);
        adapter.notifyDataSetChanged();
    }
}
