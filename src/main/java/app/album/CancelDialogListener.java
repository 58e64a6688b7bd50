package app.album;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when a button is clicked; the fragment passed in is not stored.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(AlbumImageFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
