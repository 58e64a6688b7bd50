/*
 * Handles a tap on a sticker: stores its position as the adapter's selection, sends that index to
 * the adapter's StickerCallback, then rebinds all items so the highlight moves.
 */
package app.collage.adapter;

import android.view.View;

public class StickerClickListener implements View.OnClickListener {

    public final StickerAdapter adapter;
    public final int position;

    public StickerClickListener(StickerAdapter adapter, int adapterPosition) {
        this.adapter = adapter;
        position = adapterPosition;
    }

    @Override
    public void onClick(View v) {

        adapter.selectedIndex = position;

        adapter.callback.onStickerClick(adapter.selectedIndex);

        adapter.notifyDataSetChanged();

    }

}
