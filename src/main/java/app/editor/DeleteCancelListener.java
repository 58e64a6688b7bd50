/*
 * Dialog button listener that dismisses the dialog for any button; the activity argument is
 * accepted but never stored.
 */
package app.editor;

import android.content.DialogInterface;

import fcom.collage.imagevideo.MyAlbumActivity;

public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public DeleteCancelListener(MyAlbumActivity activity) {

    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
