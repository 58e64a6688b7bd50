package app.album;

import android.content.DialogInterface;

/**
 * Dismisses the dialog on any button click; the AlbumVideoFragment passed in is not kept.
 */
public class VideoCancelDialogListener implements DialogInterface.OnClickListener {

    public VideoCancelDialogListener(AlbumVideoFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
