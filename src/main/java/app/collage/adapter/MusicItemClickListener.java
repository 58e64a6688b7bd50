package app.collage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.editor.MusicPlaybackListener;

import java.util.Objects;

/**
 * The add button on an audio row hands the chosen track back to the calling activity and closes
 * it.
 */
public class MusicItemClickListener implements View.OnClickListener {

    public final AudioAdapter adapter;
    public final int position;

    // The constructor accepts references to both the adapter and the position
    public MusicItemClickListener(AudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Only works when the adapter's listener is a MusicPlaybackListener. requireNonNull stops
        // early with a clear error if it is null.
        MusicPlaybackListener playbackListener = (MusicPlaybackListener) adapter.listener;
        Objects.requireNonNull(playbackListener);

        Intent intent = new Intent();
        // The extras read the item's path and title fields under the keys "music_path" and
        // "music_name". Whoever receives the result reads those keys.
        intent.putExtra("music_path", playbackListener.parent.musicActivity.musicItems.get(position).path);
        intent.putExtra("music_name", playbackListener.parent.musicActivity.musicItems.get(position).title);
        // The result is set before finish() so the caller receives RESULT_OK with these extras.
        playbackListener.parent.musicActivity.setResult(Activity.RESULT_OK, intent);
        playbackListener.parent.musicActivity.finish();
    }
}
