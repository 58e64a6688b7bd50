package collage.export;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * A video cell of the collage. It loops its video through the platform's MediaPlayer and keeps
 * its own sound flag.
 */
public class CustomVideoView extends VideoView implements MediaPlayer.OnPreparedListener {
    /** false means this video is muted. */
    public boolean soundOn = true;
    public MediaPlayer mediaPlayer;

    public CustomVideoView(Context context) {
        super(context);
        // The view listens for its own prepare.
        setOnPreparedListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        // Set on each prepare, so every new video loops.
        mp.setLooping(true);
        // soundOn is applied here because setVolume needs a prepared player.
        setVolume(soundOn ? 1.0f : 0.0f, soundOn ? 1.0f : 0.0f);
        start();
    }

    /** Whether the player is prepared, so its volume can be set. */
    public boolean isReady() {
        return mediaPlayer != null;
    }

    public void setVolume(float left, float right) {
        // Fails before onPrepared because mediaPlayer is still null; check isReady first.
        mediaPlayer.setVolume(left, right);
    }

    /** Carries on playing with the new settings. */
    public void applyChanges() {
        start();
    }

    /** Shows the current frame again without changing the playing state. */
    public void refresh() {
        seekTo(getCurrentPosition());
    }
}
