/*
 * Tints the negative and positive buttons of a grid-screen alert dialog with the accent colour
 * when that dialog appears. The dialog to tint is passed in at construction, and the onShow
 * argument is not used.
 */
package app.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fcom.collage.imagevideo.GridActivity;
import fcom.collage.imagevideo.R;

public class GridExitDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Used only to look up the colour resource.
     */
    public final GridActivity activity;
    public final AlertDialog dialog;

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons exist only once the dialog is showing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
    }

    public GridExitDialogShowListener(GridActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
