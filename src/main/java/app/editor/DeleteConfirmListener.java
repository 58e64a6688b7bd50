/*
 * Dialog button listener that keeps the album activity and a message string, and on a click checks
 * that the activity reference is non-null.
 */
package app.editor;

import android.content.DialogInterface;

import fcom.collage.imagevideo.MyAlbumActivity;

import java.util.Objects;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MyAlbumActivity activity;
    public final String message;

    public DeleteConfirmListener(MyAlbumActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Objects.requireNonNull(activity);
        throw null;
    }
}
