package app.editor;

import android.content.DialogInterface;

import fcom.collage.imagevideo.PhotoEditActivity;

public class PhotoEditDialogListener implements DialogInterface.OnClickListener {
    public PhotoEditDialogListener(PhotoEditActivity activity) {

    }

    /**
     * The activity argument is not kept. Any button only dismisses the dialog.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
