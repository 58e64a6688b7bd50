/*
 * Gives the positive and negative buttons of an AlbumVideoFragment dialog the colorAccent colour
 * once shown; getButton returns null before the dialog is created, so this cannot run earlier.
 */
package app.album;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fcom.collage.imagevideo.R;

public class VideoDialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final AlbumVideoFragment fragment;

    public VideoDialogShowListener(AlbumVideoFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(fragment.getResources().getColor(R.color.colorAccent));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(fragment.getResources().getColor(R.color.colorAccent));
    }
}
