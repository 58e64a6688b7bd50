package app.editor.main.worker;

import androidx.work.Data;

import fcom.collage.imagevideo.bgtask.VCMNotificationWorker;

/**
 * Posted on the main looper for each FFmpeg "time=" line: shows the seconds written so far as a
 * percentage of the export's length in the worker's notification and as the work's progress.
 */
public class ProgressRunnable implements Runnable {
    public final VCMNotificationWorker worker;
    public final float seconds;

    public ProgressRunnable(VCMNotificationWorker worker, float seconds) {
        this.worker = worker;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        // The log callback is process-wide: lines of another FFmpeg run can arrive before this
        // worker has its export and notification, or after its own run has ended.
        if (worker.dataHolder == null || worker.notificationBuilder == null || worker.finished) {
            return;
        }
        // The raw seconds are kept next to the derived percent.
        worker.progress = seconds;
        // Capped because "time=" can exceed the measured length: 12 s of a 10 s export gives 100,
        // and 5 s gives 50.
        worker.progressPercent = Math.min(100, seconds * 100 / worker.dataHolder.duration);
        int percent = (int) worker.progressPercent;
        worker.notificationBuilder.setContentText("Progress " + percent + "%");
        worker.notificationBuilder.setProgress(100, percent, false);
        worker.notificationManager.notify(worker.notificationId, worker.notificationBuilder.build());
        // The work progress carries seconds, not the percent; ExportObserver reads them back under
        // "SECONDS".
        worker.setProgressAsync(new Data.Builder().putFloat("SECONDS", seconds).build());
    }
}
