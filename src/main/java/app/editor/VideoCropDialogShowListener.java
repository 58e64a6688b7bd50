/*
 * Tints the negative and positive buttons of a video-crop alert dialog with the accent colour when
 * it appears. The dialog to tint is passed in at construction, and the onShow argument is not
 * used.
 */
package app.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fcom.collage.imagevideo.R;
import fcom.collage.imagevideo.VideoCropActivity;

public class VideoCropDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Used only to look up the colour resource.
     */
    public final VideoCropActivity activity;
    public final AlertDialog dialog;

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons exist only once the dialog is showing, hence onShow.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
    }

    public VideoCropDialogShowListener(VideoCropActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
