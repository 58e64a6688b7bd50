/*
 * Dialog button handler for GridActivity that only dismisses the dialog; the activity passed to
 * the constructor is not stored.
 */
package app.editor;

import android.content.DialogInterface;

import fcom.collage.imagevideo.GridActivity;

public class GridDismissListener implements DialogInterface.OnClickListener {
    public GridDismissListener(GridActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
