package app.collage.adapter;

import android.view.View;

import app.editor.MusicPlaybackListener;

public class AudioItemClickListener implements View.OnClickListener {

    public final AudioAdapter adapter;
    public final int position;

    // The constructor accepts references to both the adapter and the position
    public AudioItemClickListener(AudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Tapping the already selected item pauses it, any other item starts playing
        ((MusicPlaybackListener) adapter.listener).handleAction(position, adapter.selectedPosition == position ? "pause" : "new");
        // Selection moves even on a pause, so the item stays highlighted while paused.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
