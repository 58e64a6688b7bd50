/*
 * Confirms the video trim. It pauses playback, then checks the range slider. If the range is
 * untouched, it returns the original input path as RESULT_OK at once; if either handle has moved,
 * it hands off to the activity's static trimVideo.
 */
package app.editor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import fcom.collage.imagevideo.VideoCropActivity;

public class VideoCropConfirmListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    @Override
    public void onClick(View view) {
        activity.pausePlayer();
        // Nothing trimmed: hand back the original path
        if (activity.rangeSlider.getSelectedMin() == activity.rangeSlider.getMin() && activity.rangeSlider.getSelectedMax() == activity.rangeSlider.getMax()) {
            Intent intent = new Intent();
            intent.putExtra("TRIM_VIDEO_PATH", activity.inputPath);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        // For example, a slider from 0 to 60 with 0 to 45 selected reaches this call.
        VideoCropActivity.trimVideo(activity);
    }

    public VideoCropConfirmListener(VideoCropActivity activity) {
        this.activity = activity;
    }
}
