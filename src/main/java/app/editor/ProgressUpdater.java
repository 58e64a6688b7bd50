/*
 * Runnable that turns ratio into a percent of GridActivity.durationMs, adds 2, caps the result at
 * 100 and shows it on progressView.
 */
package app.editor;

import fcom.collage.imagevideo.GridActivity;

public class ProgressUpdater implements Runnable {
    public final float ratio;
    public final GridActivity owner;

    public ProgressUpdater(GridActivity activity, float ratio) {
        this.owner = activity;
        this.ratio = ratio;
    }

    @Override
    public void run() {
        GridActivity host = this.owner;
        // For example, ratio 5 with durationMs 20000 gives 5 * 100 / 20 = 25, which becomes 27
        // after the +2 below.
        host.progress = this.ratio * 100.0 / (host.durationMs / 1000.0F);
        double progress = host.progress;
        double raised = progress + 2.0d;

        // The cap means a result of 99 shows as 100, not 101.
        if (raised > 100.0d) {
            this.owner.progress = 100.0d;
        } else {
            this.owner.progress = progress + 2.0d;
        }
        this.owner.progressView.setProgress(this.owner.progress);
    }
}
