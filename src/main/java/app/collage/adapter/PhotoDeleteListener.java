/*
 * Asks the user to confirm deleting one album image. A click builds a non-cancelable dialog in the
 * album fragment's context. Yes hands the fragment, path and position to DeleteImageListener, No
 * goes to CancelDialogListener, and ImageDialogShowListener runs when the dialog appears.
 */
package app.collage.adapter;

import android.app.AlertDialog;
import android.view.View;

import app.album.AlbumImageFragment;
import app.album.CancelDialogListener;
import app.album.DeleteImageListener;
import app.album.ImageDialogShowListener;

import fcom.collage.imagevideo.R;

public class PhotoDeleteListener implements View.OnClickListener {
    public final PhotoAlbumAdapter adapter;
    public final int position;
    public final String path;

    public PhotoDeleteListener(PhotoAlbumAdapter adapter, int position, String path) {
        this.adapter = adapter;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // ask for confirmation before deleting the image
        AlbumImageFragment fragment = adapter.callback.fragment;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context, R.style.Alert_AppTheme);
        // setCancelable(false) blocks dismissal by the back key or an outside tap, so the dialog
        // closes only through Yes or No.
        builder.setMessage("Do you want to delete?").setCancelable(false)
                .setPositiveButton("Yes", new DeleteImageListener(fragment, path, position)).setNegativeButton("No", new CancelDialogListener(fragment));
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new ImageDialogShowListener(fragment, dialog));
        dialog.show();
    }
}
