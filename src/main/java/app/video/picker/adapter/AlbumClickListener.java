/*
 * Forwards a tap on an album row to the adapter's listener, if one is set, with the holder's
 * position as read at tap time, which can be RecyclerView.NO_POSITION while the row is being
 * removed.
 */
package app.video.picker.adapter;

import android.view.View;

public class AlbumClickListener implements View.OnClickListener {
    public final AlbumAdapter.AlbumViewHolder holder;
    public final AlbumAdapter adapter;

    public AlbumClickListener(AlbumAdapter adapter, AlbumAdapter.AlbumViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onItemClick(view, holder.getAdapterPosition());
    }
}
