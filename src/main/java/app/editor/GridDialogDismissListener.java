/*
 * Dialog button handler that only dismisses the dialog it belongs to; the grid activity passed to
 * the constructor is not stored.
 */
package app.editor;

import android.content.DialogInterface;

import fcom.collage.imagevideo.GridActivity;

public class GridDialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}

    public GridDialogDismissListener(GridActivity activity) {}
}
