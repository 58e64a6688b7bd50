/*
 * Tints the positive and negative buttons of the given AlertDialog with colorAccent. It runs on
 * show because getButton returns null until the dialog has been created, which showing it does.
 */
package app.album;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fcom.collage.imagevideo.R;

public class ImageDialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final AlbumImageFragment fragment;

    public ImageDialogShowListener(AlbumImageFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(fragment.getResources().getColor(R.color.colorAccent));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(fragment.getResources().getColor(R.color.colorAccent));
    }
}
