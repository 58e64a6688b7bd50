package app.editor.main.worker;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import app.editor.ProgressUpdater;
import fcom.collage.imagevideo.GridActivity;

/**
 * Follows the export worker for the collage screen: its progress fills the progress dialog, and
 * when the work ends ShareActivity opens with the MP4 ("GRIDV"). While the screen is in the
 * background (the dialog's "continue in background") nothing is delivered; on return it gets the
 * latest state.
 */
public class ExportObserver implements Observer<WorkInfo> {
    public final GridActivity gridActivity;

    public ExportObserver(GridActivity gridActivity) {
        this.gridActivity = gridActivity;
    }

    @Override
    public void onChanged(WorkInfo info) {
        // Nothing to show until WorkManager reports a state for the work.
        if (info == null) {
            return;
        }
        if (!info.getState().isFinished()) {
            // Seconds written so far. This is 0 when the worker has not reported any progress yet.
            new ProgressUpdater(gridActivity, info.getProgress().getFloat("SECONDS", 0)).run();
            return;
        }
        // Dismissed on every finished state, before the share screen or the toast.
        gridActivity.progressView.dismiss();
        if (info.getState() == WorkInfo.State.SUCCEEDED) {
            gridActivity.openShare(info.getOutputData().getString("SELECTED_PATH"), "GRIDV");
        } else {
            Toast.makeText(gridActivity, "Could not create the video collage", Toast.LENGTH_SHORT).show();
        }
    }
}
