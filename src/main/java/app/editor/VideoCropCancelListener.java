/*
 * Dialog button handler that abandons the trim: it returns RESULT_CANCELED and finishes the video
 * crop activity.
 */
package app.editor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import fcom.collage.imagevideo.VideoCropActivity;

public class VideoCropCancelListener implements DialogInterface.OnClickListener {
    public final VideoCropActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // The extra is present but empty, so a caller reading it gets a blank string rather than
        // null.
        intent.putExtra("TRIM_VIDEO_PATH", "");
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }

    public VideoCropCancelListener(VideoCropActivity activity) {
        this.activity = activity;
    }
}
