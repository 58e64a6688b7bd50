/*
 * When the dialog's confirm button is pressed and the video file still exists, removes the entry
 * at position from the fragment's list and switches between the list and the empty view. It then
 * refreshes the adapter, looks up the video's MediaStore _ID by its file path and deletes that
 * row. The three fields hold what the dialog was built for and are read only in onClick.
 */
package app.album;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Confirm action that drops one video from the album list and its MediaStore row.
 */
public class VideoDeleteYesListener implements DialogInterface.OnClickListener {

    public final AlbumVideoFragment fragment;
    public final String path;
    public final int position;

    public VideoDeleteYesListener(AlbumVideoFragment fragment, String path, int position) {
        this.fragment = fragment;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(path);
        // If the file is missing, nothing happens: the list entry and the MediaStore row both
        // stay.
        if (file.exists()) {
            fragment.items.remove(position);
            // An empty list after the removal means the last video is gone, so the empty layout
            // replaces the list.
            if (fragment.items.size() <= 0) {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.emptyLayout.setVisibility(View.GONE);
            }
            fragment.adapter.notifyDataSetChanged();

            String[] projection = new String[]{MediaStore.Video.Media._ID};
            // Matches rows whose DATA column equals the path exactly; the path is passed as a
            // bound ? argument rather than put into the SQL text.
            String selection = MediaStore.Video.Media.DATA + " = ?";
            String[] selectionArgs = new String[]{path};
            Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = fragment.getActivity().getContentResolver();
            Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
            if (c != null) {
                // Only the first matching row is deleted; with no match, no row is touched.
                if (c.moveToFirst()) {
                    long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    Uri deleteUri = ContentUris.withAppendedId(queryUri, id);
                    contentResolver.delete(deleteUri, null, null);
                }
                // The cursor is closed whether or not a row matched.
                c.close();
            }
        }
    }
}
