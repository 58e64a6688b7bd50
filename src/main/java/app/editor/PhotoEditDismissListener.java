/*
 * Dialog button listener that closes the dialog on any button; the PhotoEditActivity passed in is
 * not kept.
 */
package app.editor;

import android.content.DialogInterface;

import fcom.collage.imagevideo.PhotoEditActivity;

public class PhotoEditDismissListener implements DialogInterface.OnClickListener {
    public PhotoEditDismissListener(PhotoEditActivity activity) {

    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
