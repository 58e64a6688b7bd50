/*
 * Dialog button handler for SelectActivity that only dismisses the dialog; the activity passed to
 * the constructor is not stored.
 */
package app.editor;

import android.content.DialogInterface;

import fcom.collage.imagevideo.SelectActivity;

public class SelectDismissListener implements DialogInterface.OnClickListener {
    public SelectDismissListener(SelectActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
