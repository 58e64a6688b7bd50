package app.editor;

import android.util.Log;

import app.editor.callbacks.MusicItemListener;
import fcom.collage.imagevideo.MusicActivity;

/**
 * Handles play and pause taps from the music list; type is the track position.
 */
public class MusicPlaybackListener implements MusicItemListener {
    public final MusicActivity.MusicLoader parent;

    @Override
    public void handleAction(int type, String text) {
        Log.e("music", " pos :: " + type);
        Log.e("music", " from :: " + text);
        // Only a "pause" action while the player is playing pauses it; any other action plays
        // track type.
        if (!text.equals("pause") || !parent.musicActivity.mediaPlayer.isPlaying()) {
            parent.musicActivity.playMusic(type);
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
