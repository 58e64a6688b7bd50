/*
 * Click handler that sends a tap on the video crop screen's back control into the activity's
 * normal back-press handling.
 */
package app.editor;

import android.view.View;

import fcom.collage.imagevideo.VideoCropActivity;

public class VideoCropBackClickListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    @Override
    public void onClick(View view) {activity.onBackPressed();}

    public VideoCropBackClickListener(VideoCropActivity activity) {
        this.activity = activity;
    }
}
