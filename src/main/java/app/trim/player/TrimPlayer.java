package app.trim.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * Player of the trim screen: holds a SimpleExoPlayer and tells its listener the video's length once
 * it is known, then the position every PROGRESS_INTERVAL_MS while playing.
 */
public class TrimPlayer implements VideoListener {

    /** Told the length once, then the playing position. */
    public interface Listener {
        void onFirstTimeUpdate(long duration);

        void onProgressUpdate(long currentPosition);
    }

    /**
     * Ten position updates a second.
     */
    public static final long PROGRESS_INTERVAL_MS = 100;

    public SimpleExoPlayer player;
    public Listener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean firstTimeSent;

    public final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // C.TIME_UNSET until the media's length is known; nothing is reported before then.
            long duration = player.getDuration();
            if (duration != C.TIME_UNSET && listener != null) {
                // The flag makes sure the length is sent only once.
                if (!firstTimeSent) {
                    firstTimeSent = true;
                    listener.onFirstTimeUpdate(duration);
                }
                if (isPlaying()) {
                    listener.onProgressUpdate(player.getCurrentPosition());
                }
            }
            // Polls until the length is known, then only while playing.
            if (!firstTimeSent || isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public TrimPlayer(Context context) {
        player = ExoPlayerFactory.newSimpleInstance(context);
        // Polling starts at once, so the length is reported as soon as the player knows it.
        handler.post(updateProgress);
    }

    public boolean isPlaying() {
        // Play-when-ready counts as playing, even while the player is buffering.
        return player.getPlayWhenReady();
    }

    public void setPlaying(boolean playing) {
        player.setPlayWhenReady(playing);
        if (playing) {
            // Removing first keeps one poll loop running; posting twice would double the update
            // rate.
            handler.removeCallbacks(updateProgress);
            handler.post(updateProgress);
        }
    }

    /** The first picture is up: the length is known by now, so it is sent at once. */
    @Override
    public void onRenderedFirstFrame() {
        handler.removeCallbacks(updateProgress);
        handler.post(updateProgress);
    }

    public void cleanUp() {
        handler.removeCallbacks(updateProgress);
        // A run still in progress finds no listener and reports nothing.
        listener = null;
    }
}
