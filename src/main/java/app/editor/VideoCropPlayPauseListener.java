/*
 * Toggles the trim preview. If the activity's wasPlaying flag is set, it delegates to pausePlayer.
 * Otherwise it sets the flag, starts the player and switches the button to the pause icon.
 */
package app.editor;

import android.view.View;

import fcom.collage.imagevideo.R;
import fcom.collage.imagevideo.VideoCropActivity;

public class VideoCropPlayPauseListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    @Override
    public void onClick(View view) {
        if (activity.wasPlaying) {
            activity.pausePlayer();
            return;
        }
        activity.wasPlaying = true;
        activity.player.setPlaying(true);
        activity.playButton.setImageResource(R.drawable.ic_pause);
    }

    public VideoCropPlayPauseListener(VideoCropActivity activity) {
        this.activity = activity;
    }
}
