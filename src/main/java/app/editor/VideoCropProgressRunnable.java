package app.editor;

import app.base.util.text.FileUtils;
import fcom.collage.imagevideo.VideoCropActivity;

/**
 * Turns elapsed trim seconds into the progress dialog text.
 */
public class VideoCropProgressRunnable implements Runnable {
    public final VideoCropActivity activity;
    public final float progress;

    @Override
    public void run() {
        // The divisor is the trimmed length in seconds (selected end minus start). For example,
        // 15 s of a 10 s to 40 s range gives 50, which is shown as 52.
        double percent = progress * 100.0 / (activity.selectedMaxMs / 1000.0F - activity.rangeSlider.getSelectedMin());
        activity.progressPercent = percent;
        // Shown percentage is capped at 100
        if (percent + 2.0d > 100.0d) {
            activity.progressPercent = 100.0d;
        } else {
            activity.progressPercent = percent + 2.0d;
        }
        // %.0f rounds to a whole number, for example "Trim Video ... 52%".
        activity.progressDialog.setMessage(FileUtils.builderWith("Trim Video ... ").append(String.format("%.0f", activity.progressPercent)).append("%").toString());
    }

    public VideoCropProgressRunnable(VideoCropActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }
}
