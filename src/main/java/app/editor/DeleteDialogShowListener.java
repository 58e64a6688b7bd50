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
        // -2 and -1 are BUTTON_NEGATIVE and BUTTON_POSITIVE. getButton returns null until the
        // dialog is shown, which is why this runs in onShow.
        dialog.getButton(-2).setTextColor(activity.getResources().getColor(R.color.colorAccent));
        dialog.getButton(-1).setTextColor(activity.getResources().getColor(R.color.colorAccent));
    }

}
