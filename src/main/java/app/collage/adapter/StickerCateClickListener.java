/*
 * Selects the tapped sticker category in its adapter, passes the position to the adapter's
 * callback, then rebinds all rows so the sticker selector ring moves to it.
 */
package app.collage.adapter;

import android.view.View;

public class StickerCateClickListener implements View.OnClickListener {

    public final StickerCateAdapter adapter;
    public final int position;

    // The constructor accepts references to both the adapter and the position
    public StickerCateClickListener(StickerCateAdapter adapter, int position) {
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
