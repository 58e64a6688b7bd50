/*
 * Exit-confirmation button handler for the grid screen that releases the activity's videos and
 * only then finishes the activity.
 */
package app.editor;

import android.content.DialogInterface;

import fcom.collage.imagevideo.GridActivity;

public class GridExitDialogListener implements DialogInterface.OnClickListener {
    public final GridActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.releaseVideos();
        activity.finish();
    }

    public GridExitDialogListener(GridActivity activity) {
        this.activity = activity;
    }
}
