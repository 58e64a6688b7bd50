package app.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import fcom.collage.imagevideo.GridActivity;
import fcom.collage.imagevideo.R;

/**
 * Tints both dialog buttons with the accent colour.
 */
public class GridExitDialogShowListener implements DialogInterface.OnShowListener {
    public final GridActivity activity;
    public final AlertDialog dialog;

    @Override
    public void onShow(DialogInterface arg0) {
        // The buttons exist only once the dialog is showing; -2 is BUTTON_NEGATIVE and -1 is
        // BUTTON_POSITIVE.
        Button negativeButton = dialog.getButton(-2);
        negativeButton.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        Button positiveButton = dialog.getButton(-1);
        positiveButton.setTextColor(activity.getResources().getColor(R.color.colorAccent));
    }

    public GridExitDialogShowListener(GridActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
