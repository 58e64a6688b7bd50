/*
 * Ends the photo edit screen when the dialog button it is attached to is pressed.
 */
package app.editor;

import android.content.DialogInterface;

import fcom.collage.imagevideo.PhotoEditActivity;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final PhotoEditActivity activity;

    public ExitDialogClickListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is not checked, so any button using this listener closes the screen.
        this.activity.finish();
    }
}
