/*
 * Confirms deletion of one album video before anything is removed. A click builds a non-cancelable
 * dialog with the album video fragment reached through the adapter's callback. Yes passes the
 * fragment, path and position to VideoDeleteYesListener, No goes to VideoCancelDialogListener, and
 * VideoDialogShowListener runs when the dialog shows.
 */
package app.collage.adapter;

import android.app.AlertDialog;
import android.view.View;

import app.album.AlbumVideoFragment;
import app.album.VideoCancelDialogListener;
import app.album.VideoDeleteYesListener;
import app.album.VideoDialogShowListener;

import fcom.collage.imagevideo.R;

public class VideoDeleteListener implements View.OnClickListener {
    public final VideoAlbumAdapter adapter;
    public final int position;
    public final String path;

    public VideoDeleteListener(VideoAlbumAdapter adapter, int position, String path) {

        this.adapter = adapter;
        this.position = position;
        this.path = path;

    }

    @Override
    public void onClick(View v) {
        // ask for confirmation before deleting the video
        AlbumVideoFragment fragment = adapter.callback.fragment;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context, R.style.Alert_AppTheme);
        // Because the dialog cannot be cancelled, back presses and outside taps do not dismiss it;
        // only the two buttons do.
        builder.setMessage("Do you want to delete?").setCancelable(false)
                .setPositiveButton("Yes", new VideoDeleteYesListener(fragment, path, position)).setNegativeButton("No", new VideoCancelDialogListener(fragment));
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new VideoDialogShowListener(fragment, dialog));
        dialog.show();

    }
}
