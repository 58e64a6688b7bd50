/*
 * Show listener that colours the negative and positive buttons of a SelectActivity AlertDialog
 * with the colorAccent resource.
 */
package app.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fcom.collage.imagevideo.R;
import fcom.collage.imagevideo.SelectActivity;

public class SelectDialogShowListener implements DialogInterface.OnShowListener {
    public final SelectActivity activity;
    public final AlertDialog dialog;

    public SelectDialogShowListener(SelectActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // AlertDialog only creates its buttons when it is shown, so getButton has to be called
        // here and not before show.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
    }
}
