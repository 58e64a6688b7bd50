/*
 * Recolors both buttons of an AlertDialog with the activity's accent color once the dialog
 * appears. It reads the buttons from the dialog given to the constructor, not from the callback
 * argument, so it must be set as the show listener of that same dialog.
 */
package app.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fcom.collage.imagevideo.MyAlbumActivity;
import fcom.collage.imagevideo.R;

public class DeleteDialogShowListener implements DialogInterface.OnShowListener {
    public final MyAlbumActivity activity;
    public final AlertDialog dialog;

    public DeleteDialogShowListener(MyAlbumActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onShow(DialogInterface dialogInterface) {
        // getButton returns null until the dialog is shown, which is why this runs in onShow.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
    }

}
