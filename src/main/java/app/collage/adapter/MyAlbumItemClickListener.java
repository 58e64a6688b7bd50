/*
 * Opens a saved album item for sharing. It hides the delete menu item, starts ShareActivity with
 * the item's path and the origin tag "MY ALBUM", then asks the activity to show an interstitial
 * ad. The adapter's context and the host fragment's context must both be a MyAlbumActivity.
 */
package app.collage.adapter;

import android.content.Intent;
import android.view.View;

import app.album.AlbumImageFragment.PhotoAlbumHost;
import ui.ImageUtils;

import fcom.collage.imagevideo.MyAlbumActivity;
import fcom.collage.imagevideo.ShareActivity;

import java.util.Objects;

public class MyAlbumItemClickListener implements View.OnClickListener {

    public final PhotoAlbumAdapter adapter;
    public final int position;
    public final String path;

    // The constructor accepts references to the adapter, the position and the item path
    public MyAlbumItemClickListener(PhotoAlbumAdapter adapter, int position, String path) {
        this.adapter = adapter;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        ((MyAlbumActivity) adapter.context).deleteMenuItem.setVisible(false);
        PhotoAlbumHost host = adapter.callback;
        // Throws NullPointerException when the adapter has no host, before any activity is
        // started.
        Objects.requireNonNull(host);
        // The shared ImageUtils.albumTab is reset to 0 before ShareActivity starts.
        ImageUtils.albumTab = 0;
        Intent intent = new Intent(host.fragment.context, ShareActivity.class);
        intent.putExtra("SELECTED_PATH", path);
        intent.putExtra("FROM", "MY ALBUM");
        host.fragment.startActivity(intent);
        ((MyAlbumActivity) host.fragment.context).showInterstitialAd();
    }
}
