/*
 * Shares one album video through the system chooser, building a content URI for its file with the
 * album fragment's context.
 */
package app.collage.adapter;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import app.album.AlbumVideoFragment;

import java.io.File;

public class VideoShareListener implements View.OnClickListener {
    public final VideoAlbumAdapter adapter;
    public final int position;
    public final String path;

    public VideoShareListener(VideoAlbumAdapter adapter, int position, String path) {
        this.adapter = adapter;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // share the video file through the system chooser
        AlbumVideoFragment fragment = adapter.callback.fragment;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", "Video Maker");
        intent.setType("video/*");
        File file = new File(path);
        // getUriForFile throws IllegalArgumentException for a file outside the paths configured
        // for this provider authority.
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(fragment.context, "fcom.collage.imagevideo.provider", file));
        // Grants receivers temporary read access to the content URI; without it they could not
        // open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivity(Intent.createChooser(intent, "Where to Share?"));
    }
}
