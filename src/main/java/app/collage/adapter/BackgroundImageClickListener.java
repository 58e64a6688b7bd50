/*
 * Handles a tap on one background image. It marks the position as the adapter's selection, passes
 * the position to the adapter's callback, then rebinds every row so the selector ring follows.
 */
package app.collage.adapter;

import android.view.View;

public class BackgroundImageClickListener implements View.OnClickListener {

    public final BackgroundImageAdapter adapter;
    public final int position;

    // The constructor accepts references to both the adapter and the position
    public BackgroundImageClickListener(BackgroundImageAdapter adapter, int position) {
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
