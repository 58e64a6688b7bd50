/*
 * Shares one album image through the system chooser, using the album fragment from the adapter's
 * callback both to build the content URI and to start the chooser.
 */
package app.collage.adapter;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import app.album.AlbumImageFragment;

import java.io.File;

public class PhotoShareListener implements View.OnClickListener {
    public final PhotoAlbumAdapter adapter;
    public final int position;
    public final String path;

    public PhotoShareListener(PhotoAlbumAdapter adapter, int position, String path) {
        this.adapter = adapter;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // share the image file through the system chooser
        AlbumImageFragment fragment = adapter.callback.fragment;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", "Video Maker");
        intent.setType("image/*");
        File file = new File(path);
        // FileProvider turns the path into a content URI under the app's provider authority and
        // throws IllegalArgumentException if the file lies outside the paths that provider
        // exposes.
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(fragment.context, "fcom.collage.imagevideo.provider", file));
        // Without this read grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivity(Intent.createChooser(intent, "Where to Share?"));
    }
}
