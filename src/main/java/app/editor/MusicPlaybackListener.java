package app.editor;

import android.util.Log;

import app.editor.callbacks.MusicItemListener;
import fcom.collage.imagevideo.MusicActivity;

/**
 * Handles play and pause taps from the music list; position is the track position.
 */
public class MusicPlaybackListener implements MusicItemListener {
    public final MusicActivity.MusicLoader parent;

    @Override
    public void handleAction(int position, String action) {
        Log.e("music", " pos :: " + position);
        Log.e("music", " from :: " + action);
        // Only a "pause" action while the player is playing pauses it; any other action plays
        // track position.
        if (!action.equals("pause") || !parent.musicActivity.mediaPlayer.isPlaying()) {
            parent.musicActivity.playMusic(position);
        } else if (parent.musicActivity.mediaPlayer.isPlaying()) {
            parent.musicActivity.mediaPlayer.pause();
        } else {
            parent.musicActivity.mediaPlayer.start();
        }
    }

    public MusicPlaybackListener(MusicActivity.MusicLoader musicLoader) {
        this.parent = musicLoader;
    }
}
