/*
 * Tints the negative and positive buttons of an alert dialog with the accent colour. It must be
 * set as that dialog's show listener so it runs once the buttons exist.
 */
package app.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fcom.collage.imagevideo.PhotoEditActivity;
import fcom.collage.imagevideo.R;

public class DialogButtonColorListener implements DialogInterface.OnShowListener {
    public final PhotoEditActivity activity;
    /**
     * Dialog whose buttons are coloured; the DialogInterface passed to onShow is ignored in favour
     * of this reference.
     */
    public final AlertDialog dialog;

    public DialogButtonColorListener(PhotoEditActivity photoEditActivity, AlertDialog alertDialog) {
        this.activity = photoEditActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Buttons only exist after show(), so this cannot run earlier.
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.activity.getResources().getColor(R.color.colorAccent));
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.activity.getResources().getColor(R.color.colorAccent));
    }
}
