/*
 * Dialog button handler for VideoCropActivity that only dismisses the dialog; the activity passed
 * to the constructor is not stored.
 */
package app.editor;

import android.content.DialogInterface;

import fcom.collage.imagevideo.VideoCropActivity;

public class VideoCropDismissListener implements DialogInterface.OnClickListener {
    public VideoCropDismissListener(VideoCropActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
