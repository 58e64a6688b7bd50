package app.editor;

import android.content.Intent;
import android.view.View;

import fcom.collage.imagevideo.VideoCropActivity;

/**
 * Confirms the trim from the slider's selected range.
 */
public class VideoCropConfirmListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    @Override
    public void onClick(View view) {
        VideoCropActivity videoCropActivity = activity;
        int i = VideoCropActivity.DEFAULT_FLAG;
        // Playback is paused before either finishing or trimming.
        videoCropActivity.pausePlayer();
        // Nothing trimmed: hand back the original path
        if (activity.rangeSlider.getSelectedMin() == activity.rangeSlider.getMin() && activity.rangeSlider.getSelectedMax() == activity.rangeSlider.getMax()) {
            Intent intent = new Intent();
            intent.putExtra("TRIM_VIDEO_PATH", activity.inputPath);
            // -1 is RESULT_OK, returned together with the untouched input path.
            activity.setResult(-1, intent);
            activity.finish();
            return;
        }
        // Any narrowed range starts an actual trim.
        VideoCropActivity.trimVideo(activity);
    }

    public VideoCropConfirmListener(VideoCropActivity activity) {
        this.activity = activity;
    }
}
